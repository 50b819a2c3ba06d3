/*
 * Turns the two log request objects into JSON strings using Gson. Dates are written in a fixed
 * year-month-day, hour-minute-second text pattern. Posting the string is left to the caller.
 */
package com.valtero.http.api;

import com.valtero.http.request.SimulationBaseDataLogRequest;
import com.valtero.http.request.SimulationFileDataLogRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 模拟投递日志上传的请求体；调用方自行带上 Context 头 post 到 SimulationBaseDataLog / SimulationFileDataLog
 */
public class UploadFileApi {

    private static Gson gson() {
        // A new Gson is built on each call; Date fields are formatted with this pattern in the
        // default time zone.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    /**
     * 基础日志（设备、版本、出错时间）的JSON
     */
    public static String uploadBaseString(SimulationBaseDataLogRequest request) {
        return gson().toJson(request);
    }

    /**
     * 错误文件内容的JSON
     */
    public static String UploadFileDataString(SimulationFileDataLogRequest request) {
        return gson().toJson(request);
    }
}
