/*
 * Fetches the complete site list from the base-data service with one call. The request is turned
 * into JSON by a Gson with a fixed date pattern and posted through HttpUtils.doPost. A 200 reply
 * is parsed back into the response type, while other statuses give an empty response carrying the
 * HTTP code, and a null request returns null.
 */
package com.valtero.http.api;

import com.valtero.http.request.GetCompleteSiteRequest;
import com.valtero.http.response.GetCompleteSiteResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SiteCanDeliverApi {

    private static final String getUrl = "http://app.svc.recruit.example:18888/BaseDataService/GetCompleteSite";

    public static GetCompleteSiteResponse getCompleteSite(GetCompleteSiteRequest request){
        GetCompleteSiteResponse response = null;
        if(request == null){
            response = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            builder.setDateFormat(dateFormat);
            // Unlike the resume calls, nulls are not serialized here, so unset request fields are
            // left out of the JSON entirely.
            Gson gson = builder.create();
            String json = gson.toJson(request);
            HttpUtils.RequestResult result = HttpUtils.doPost(getUrl, json);
            if(result.getStatusCode() == 200){
                String resultJson = result.getResult();
                response = gson.fromJson(resultJson, GetCompleteSiteResponse.class);
            }else{
                response = new GetCompleteSiteResponse();
                // For a 500 reply, the returned response's result code reads 500.
                response.getResult().setCode(result.getStatusCode());
            }
        }
        return response;
    }

}
