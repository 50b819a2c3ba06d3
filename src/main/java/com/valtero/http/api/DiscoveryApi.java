/*
 * Fetches one article's details by posting the request as JSON to getAritical and turning the
 * reply into a GetArticalResponse. getArtical builds its own Gson with a "yyyy-MM-dd HH:mm:ss"
 * date pattern, serializes the request, and sends it through the blocking HttpUtils.doPost. On
 * status 200 it parses the body; on any other status it builds an empty response that carries the
 * status code.
 */
package com.valtero.http.api;

import com.valtero.http.request.GetArticalRequest;
import com.valtero.http.response.GetArticalResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 资讯接口
 */
public class DiscoveryApi {


    private static final String getAritical = "http://api.example:18888/InfoService/GetArtical";

    /**
     * 获取资讯详情
     */
    public static GetArticalResponse getArtical (GetArticalRequest request) {
        GetArticalResponse response = null;
        if (request == null){
            return  null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(request);
        HttpUtils.RequestResult requestResult = HttpUtils.doPost(getAritical, json);
        // Only exactly 200 is parsed. A 404 or a 500 skips the body entirely.
        if (requestResult.getStatusCode() == 200) {
            String result = requestResult.getResult();
            response = gson.fromJson(result, GetArticalResponse.class);
        } else {
            response = new GetArticalResponse();
            response.getResult().setCode(requestResult.getStatusCode());
        }
        return response;
    }
}
