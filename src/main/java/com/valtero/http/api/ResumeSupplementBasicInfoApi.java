/*
 * Saves and fetches the supplementary basic information of a resume through two static calls. Each
 * call serializes its request with a Gson that uses a fixed date pattern and explicit nulls, and
 * posts it through HttpUtils.doPost, which returns the reply directly. A 200 reply is parsed into
 * the matching response type, and any other status yields a fresh response whose result code holds
 * that HTTP status. A null request returns null without sending anything. The two calls share no
 * state, so a get issued after a save sees only what the server stored.
 */
package com.valtero.http.api;

import com.valtero.http.request.GetSupplementResumeBaseRequest;
import com.valtero.http.request.GetSupplementResumeBaseResponse;
import com.valtero.http.request.SaveSupplementResumeBaseRequest;
import com.valtero.http.request.SaveSupplementResumeBaseResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 补充基本信息的请求
 */
public class ResumeSupplementBasicInfoApi {
    /**
     * Endpoints for the two calls: SAVE_URI serves saveResumeBase and GET_URI serves
     * getResumeBase.
     */
    private static final String SAVE_URI = "http://app.svc.recruit.example:18888/ResumeService/SaveSupplementResumeBase";
    private static final String GET_URI = "http://app.svc.recruit.example:18888/ResumeService/GetSupplementResumeBase";

    /**
     * Returns null, a parsed reply, or an error-coded empty response; callers check the result
     * code before relying on the other fields.
     */
    public static SaveSupplementResumeBaseResponse saveResumeBase(SaveSupplementResumeBaseRequest saveSupplementResumeBaseRequest){
        SaveSupplementResumeBaseResponse saveSupplementResumeBaseResponse = null;
        if(saveSupplementResumeBaseRequest == null){
            saveSupplementResumeBaseResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            builder.setDateFormat(dateFormat);
            // Null fields are sent explicitly, so a field left unset in the request reaches the
            // server as JSON null rather than being absent.
            builder.serializeNulls();
            Gson gson = builder.create();
            String jsonSaveRequest = gson.toJson(saveSupplementResumeBaseRequest);
            HttpUtils.RequestResult requestResult = HttpUtils.doPost(SAVE_URI, jsonSaveRequest);
            if(requestResult.getStatusCode() == 200){
                String result = requestResult.getResult();
                saveSupplementResumeBaseResponse = gson.fromJson(result, SaveSupplementResumeBaseResponse.class);
            }else{
                saveSupplementResumeBaseResponse = new SaveSupplementResumeBaseResponse();
                // For a non-200 reply such as 503, the caller gets a new
                // SaveSupplementResumeBaseResponse whose result code is 503.
                saveSupplementResumeBaseResponse.getResult().setCode(requestResult.getStatusCode());
            }
        }
        return saveSupplementResumeBaseResponse;
    }

    /**
     * Fetch counterpart of saveResumeBase with identical handling; its request and response types
     * both come from the request package, as the imports show.
     */
    public static GetSupplementResumeBaseResponse getResumeBase(GetSupplementResumeBaseRequest getSupplementResumeBaseRequest){
        GetSupplementResumeBaseResponse getSupplementResumeBaseResponse = null;
        if(getSupplementResumeBaseRequest == null){
            getSupplementResumeBaseResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            builder.setDateFormat(dateFormat);
            builder.serializeNulls();
            Gson gson = builder.create();
            String jsonSaveRequest = gson.toJson(getSupplementResumeBaseRequest);
            HttpUtils.RequestResult requestResult = HttpUtils.doPost(GET_URI, jsonSaveRequest);
            if(requestResult.getStatusCode() == 200){
                String result = requestResult.getResult();
                getSupplementResumeBaseResponse = gson.fromJson(result, GetSupplementResumeBaseResponse.class);
            }else{
                getSupplementResumeBaseResponse = new GetSupplementResumeBaseResponse();
                getSupplementResumeBaseResponse.getResult().setCode(requestResult.getStatusCode());
            }
        }
        return getSupplementResumeBaseResponse;
    }

}
