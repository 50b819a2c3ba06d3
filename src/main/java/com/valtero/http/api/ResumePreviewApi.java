/*
 * Client calls for four resume-service operations: fetching a resume preview, fetching a user's
 * submit record, and reading and saving a work status. Each static method follows the same path. A
 * null request returns null and nothing is sent. Otherwise the request is turned into JSON by a
 * Gson set up with a fixed date pattern and explicit nulls, and posted with HttpUtils.doPost. The
 * reply body is then parsed into the matching response type by that same Gson, while a status
 * other than 200 yields a new response whose result code carries the HTTP status. The methods
 * share only the endpoint constants, so they can be called in any order.
 */
package com.valtero.http.api;

import com.valtero.http.request.GetResumePreviewRequest;
import com.valtero.http.request.GetResumeWorkStatusRequest;
import com.valtero.http.request.GetUserResumeSubmitRecordRequest;
import com.valtero.http.request.SaveResumeWorkStatusRequest;
import com.valtero.http.response.GetResumePreviewResponse;
import com.valtero.http.response.GetResumeWorkStatusResponse;
import com.valtero.http.response.GetUserResumeSubmitRecordResponse;
import com.valtero.http.response.SaveResumeWorkStatusResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ResumePreviewApi {
    /**
     * Endpoint constants, one per method; each is read only by the method of matching purpose, so
     * moving an operation means changing just its constant.
     */
    private static final String GET_PREVIEW_URI = "http://app.svc.recruit.example:18888/ResumeService/GetResumePreview";
    private static final String GET_SUBMIT_RECORD_URI = "http://app.svc.recruit.example:18888/UserDataService/GetUserResumeSubmitRecord";
    private static final String GET_WORK_STATUS_URI = "http://app.svc.recruit.example:18888/ResumeService/GetResumeWorkStatus";
    private static final String SAVE_WORK_STATUS_URI = "http://app.svc.recruit.example:18888/ResumeService/SaveResumeWorkStatus";
    /**
     * Posts a preview request and returns the parsed preview. A null request gives null. A 200
     * reply becomes the parsed response, while a 404 reply gives an otherwise empty response whose
     * result code is 404. Callers therefore need to check that code, not just null, to spot an
     * HTTP failure.
     */
    public static GetResumePreviewResponse getResumePerview(GetResumePreviewRequest getResumePreviewRequest){
        GetResumePreviewResponse getResumePreviewResponse = null;
        // Null request short-circuits: no call to HttpUtils is made and null is returned, so
        // callers must handle both null and an error-coded response.
        if(getResumePreviewRequest == null){
            getResumePreviewResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            // A Date field is written in year-month-day then 24-hour time to the second. The same
            // Gson parses the reply, so reply dates must use this pattern too, or fromJson throws
            // instead of returning.
            builder.setDateFormat(dateFormat);
            // serializeNulls makes unset request fields appear as JSON null rather than being left
            // out, so the server receives every field of the request type.
            builder.serializeNulls();
            Gson gson = builder.create();
            String jsonPreviewRequest = gson.toJson(getResumePreviewRequest);
            // The reply comes back from the call itself, so this method waits for the whole
            // exchange before it can return.
            HttpUtils.RequestResult requestResult = HttpUtils.doPost(GET_PREVIEW_URI, jsonPreviewRequest);
            // Only exactly 200 counts as success; other 2xx codes such as 204 take the error
            // branch.
            if(requestResult.getStatusCode() == 200){
                String result = requestResult.getResult();
                getResumePreviewResponse = gson.fromJson(result, GetResumePreviewResponse.class);
            }else{
                // The HTTP status is stored as the result code of a fresh response, e.g. a 500
                // reply gives result code 500, so HTTP failures and server-reported codes are read
                // from the same field.
                getResumePreviewResponse = new GetResumePreviewResponse();
                getResumePreviewResponse.getResult().setCode(requestResult.getStatusCode());
            }
        }
        return getResumePreviewResponse;
    }

    /**
     * Same flow as the preview call, posted to the submit-record endpoint and parsed as a
     * submit-record response.
     */
    public static GetUserResumeSubmitRecordResponse getResumeSubmitRecord(GetUserResumeSubmitRecordRequest getUserResumeSubmitRecordRequest) {
        GetUserResumeSubmitRecordResponse getUserResumeSubmitRecordResponse = null;
        if(getUserResumeSubmitRecordRequest == null){
            getUserResumeSubmitRecordResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            builder.setDateFormat(dateFormat);
            builder.serializeNulls();
            Gson gson = builder.create();
            String jsonSubmitRecordRequest = gson.toJson(getUserResumeSubmitRecordRequest);
            HttpUtils.RequestResult requestResult = HttpUtils.doPost(GET_SUBMIT_RECORD_URI, jsonSubmitRecordRequest);
            if(requestResult.getStatusCode() == 200){
                String result = requestResult.getResult();
                getUserResumeSubmitRecordResponse = gson.fromJson(result, GetUserResumeSubmitRecordResponse.class);
            }else{
                getUserResumeSubmitRecordResponse = new GetUserResumeSubmitRecordResponse();
                getUserResumeSubmitRecordResponse.getResult().setCode(requestResult.getStatusCode());
            }
        }
        return getUserResumeSubmitRecordResponse;
    }


    /**
     * Reads the work status with the same null, success and error-code handling as the preview
     * call.
     */
    public static GetResumeWorkStatusResponse getResumeWorkStatus(GetResumeWorkStatusRequest getResumeWorkStatusRequest) {
        GetResumeWorkStatusResponse getResumeWorkStatusResponse = null;
        if(getResumeWorkStatusRequest == null){
            getResumeWorkStatusResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            builder.setDateFormat(dateFormat);
            builder.serializeNulls();
            Gson gson = builder.create();
            String jsonStatusRequest = gson.toJson(getResumeWorkStatusRequest);
            HttpUtils.RequestResult requestResult = HttpUtils.doPost(GET_WORK_STATUS_URI, jsonStatusRequest);
            if(requestResult.getStatusCode() == 200){
                String result = requestResult.getResult();
                getResumeWorkStatusResponse = gson.fromJson(result, GetResumeWorkStatusResponse.class);
            }else{
                getResumeWorkStatusResponse = new GetResumeWorkStatusResponse();
                getResumeWorkStatusResponse.getResult().setCode(requestResult.getStatusCode());
            }
        }
        return getResumeWorkStatusResponse;
    }

    /**
     * Saves a work status. On a non-200 reply the returned object holds only the HTTP code in its
     * result, with no other fields filled from the server.
     */
    public static SaveResumeWorkStatusResponse saveResumeWorkStatus(SaveResumeWorkStatusRequest saveResumeWorkStatusRequest) {
        SaveResumeWorkStatusResponse saveResumeWorkStatusResponse = null;
        if(saveResumeWorkStatusRequest == null){
            saveResumeWorkStatusResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            builder.setDateFormat(dateFormat);
            builder.serializeNulls();
            Gson gson = builder.create();
            String jsonSaveStatusRequest = gson.toJson(saveResumeWorkStatusRequest);
            HttpUtils.RequestResult requestResult = HttpUtils.doPost(SAVE_WORK_STATUS_URI, jsonSaveStatusRequest);
            if(requestResult.getStatusCode() == 200){
                String result = requestResult.getResult();
                saveResumeWorkStatusResponse = gson.fromJson(result, SaveResumeWorkStatusResponse.class);
            }else{
                saveResumeWorkStatusResponse = new SaveResumeWorkStatusResponse();
                saveResumeWorkStatusResponse.getResult().setCode(requestResult.getStatusCode());
            }
        }
        return saveResumeWorkStatusResponse;
    }

}
