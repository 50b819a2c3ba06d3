/*
 * Adds or edits, fetches, and deletes resume work-experience entries on the resume service. Every
 * call takes the same route. A null request returns null at once. Otherwise a Gson with a fixed
 * date pattern and explicit nulls turns the request into JSON, HttpUtils.doPost sends it to the
 * operation's endpoint, and a 200 reply is parsed back with that Gson. Other statuses produce a
 * blank response of the expected type whose result code is the HTTP status. Each Gson is built per
 * call, so no state passes between the three operations.
 */
package com.valtero.http.api;

import com.valtero.http.request.DeleteResumeWorkExpRequest;
import com.valtero.http.request.GetResumeWorkExpRequest;
import com.valtero.http.request.SaveResumeWorkExpRequest;
import com.valtero.http.response.DeleteResumeWorkExpResponse;
import com.valtero.http.response.GetResumeWorkExpResponse;
import com.valtero.http.response.SaveResumeWorkExpResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ResumeWorkExpApi {
    /**
     * One endpoint per operation: SAVE_URI for adding or editing, GET_URI for fetching and
     * DELETE_URI for deleting.
     */
    private static final String SAVE_URI = "http://app.svc.recruit.example:18888/ResumeService/SaveResumeWorkExp";
    private static final String GET_URI = "http://app.svc.recruit.example:18888/ResumeService/GetResumeWorkExp";
    private static final String DELETE_URI = "http://app.svc.recruit.example:18888/ResumeService/DeleteResumeWorkExp";
    /**
     * 添加或修改工作经验的请求
     */
    public static SaveResumeWorkExpResponse SaveResumeWorkExp(SaveResumeWorkExpRequest saveResumeWorkExpRequest){
        // Left unassigned here; every branch below assigns it, which the compiler checks before
        // the return.
        SaveResumeWorkExpResponse saveResumeWorkExpResponse;
        if(saveResumeWorkExpRequest == null){
            saveResumeWorkExpResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            // Date fields in the request and in the parsed reply use year-month-day then 24-hour
            // time to the second; a reply date in another form makes fromJson throw.
            builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            builder.serializeNulls();
            Gson gson = builder.create();
            String jsonSaveRequest = gson.toJson(saveResumeWorkExpRequest);
            HttpUtils.RequestResult requestResult = HttpUtils.doPost(SAVE_URI, jsonSaveRequest);
            // Only status 200 is parsed. The body is expected to match SaveResumeWorkExpResponse,
            // and Gson ignores any JSON members the class lacks.
            if(requestResult.getStatusCode() == 200){
                String result = requestResult.getResult();
                saveResumeWorkExpResponse = gson.fromJson(result, SaveResumeWorkExpResponse.class);
            }else{
                // For a 503 reply, the caller gets a new response whose result code is 503, with
                // its other fields left as the constructor sets them.
                saveResumeWorkExpResponse = new SaveResumeWorkExpResponse();
                saveResumeWorkExpResponse.getResult().setCode(requestResult.getStatusCode());
            }
        }
        return saveResumeWorkExpResponse;
    }
    /**
     * 获取工作经验的请求
     */
    public static GetResumeWorkExpResponse getResumeWork(GetResumeWorkExpRequest getResumeWorkExpRequest){
        // Fetch path mirrors the save path; only the endpoint and the target response type differ.
        GetResumeWorkExpResponse getResumeWorkExpResponse = null;
        if(getResumeWorkExpRequest == null){
            getResumeWorkExpResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            builder.serializeNulls();
            Gson gson = builder.create();
            String json = gson.toJson(getResumeWorkExpRequest);
            HttpUtils.RequestResult requestResult = HttpUtils.doPost(GET_URI, json);
            if(requestResult.getStatusCode() == 200){
                String result = requestResult.getResult();
                getResumeWorkExpResponse = gson.fromJson(result, GetResumeWorkExpResponse.class);
            }else{
                getResumeWorkExpResponse = new GetResumeWorkExpResponse();
                getResumeWorkExpResponse.getResult().setCode(requestResult.getStatusCode());
            }
        }
        return getResumeWorkExpResponse;
    }
    /**
     * 删除工作经验
     */
    public static DeleteResumeWorkExpResponse deleteResumeWork(DeleteResumeWorkExpRequest deleteResumeWorkExpRequest){
        // Deletion follows the same pattern, so a non-200 delete is reported through the result
        // code set below.
        DeleteResumeWorkExpResponse deleteResumeWorkExpResponse = null;
        if(deleteResumeWorkExpRequest == null){
            deleteResumeWorkExpResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            builder.serializeNulls();
            Gson gson = builder.create();
            String jsonRequest = gson.toJson(deleteResumeWorkExpRequest);
            HttpUtils.RequestResult requestResult = HttpUtils.doPost(DELETE_URI, jsonRequest);
            // A 200 reply is parsed as the delete response; any server-side outcome is read from
            // that parsed body.
            if(requestResult.getStatusCode() == 200){
                String result = requestResult.getResult();
                deleteResumeWorkExpResponse = gson.fromJson(result, DeleteResumeWorkExpResponse.class);
            }else{
                deleteResumeWorkExpResponse = new DeleteResumeWorkExpResponse();
                deleteResumeWorkExpResponse.getResult().setCode(requestResult.getStatusCode());
            }
        }
        return deleteResumeWorkExpResponse;
    }
}
