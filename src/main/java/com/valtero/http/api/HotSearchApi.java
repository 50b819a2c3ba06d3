/*
 * Fetches hot search keywords by posting the request as JSON to getUrl through the blocking
 * HttpUtils.doPost. On status 200 the reply is parsed into a GetHotSearchKeywordsResponse.
 * Otherwise the method returns an empty response carrying the HTTP status, and a null request
 * returns null.
 */
package com.valtero.http.api;

import com.valtero.http.request.GetHotSearchKeywordsRequest;
import com.valtero.http.response.GetHotSearchKeywordsResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class HotSearchApi {

    private static final String getUrl = "http://api.example:18888/SearchService/GetHotSearchKeywords";

    /**
     * Each category constant is a distinct power of two, so several can be OR-ed into one mask and
     * tested with &. For example, Campus | Interview is 2 | 16 = 18.
     */
    public static final int Social = 1;
    public static final int Campus = 2;
    public static final int Practice = 4;
    public static final int Forum = 8;
    public static final int Interview = 16;

    public static GetHotSearchKeywordsResponse getHotSearchKeywords(GetHotSearchKeywordsRequest request) {
        GetHotSearchKeywordsResponse response = null;
        if (request == null){
            return  null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(request);
        HttpUtils.RequestResult requestResult = HttpUtils.doPost(getUrl, json);
        // Only exactly 200 is parsed. With an empty body, Gson returns null here.
        if (requestResult.getStatusCode() == 200) {
            String result = requestResult.getResult();
            response = gson.fromJson(result, GetHotSearchKeywordsResponse.class);
        } else {
            response = new GetHotSearchKeywordsResponse();
            response.getResult().setCode(requestResult.getStatusCode());
        }
        return response;
    }
}
