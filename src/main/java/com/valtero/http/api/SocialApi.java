/*
 * Searches social recruitment postings and manages the user's collected postings, offering each
 * operation twice. The synchronous methods build a Gson with a fixed date pattern, post the
 * request JSON through HttpUtils.doPost, and parse a 200 reply into the matching response. Any
 * other status becomes an empty response carrying the HTTP code, and a null request returns null.
 * The Async methods pass the request object, an Android Context and a response handler straight to
 * HttpUtils.doPostAsync and return its RequestHandle, so results arrive through the handler, not
 * as a return value. Each sync method and its async form read the same endpoint constant.
 */
package com.valtero.http.api;

import android.content.Context;

import com.valtero.http.request.DeleteCollectSocialRequest;
import com.valtero.http.request.GetCollectSocialDetailRequest;
import com.valtero.http.request.GetCollectSocialRequest;
import com.valtero.http.request.GetRecruitSocialDetailRequest;
import com.valtero.http.request.SaveCollectSocialRequest;
import com.valtero.http.request.SearchRecruitSocialRequest;
import com.valtero.http.response.DeleteCollectSocialResponse;
import com.valtero.http.response.GetCollectSocialDetailResponse;
import com.valtero.http.response.GetCollectSocialResponse;
import com.valtero.http.response.GetRecruitSocialDetailResponse;
import com.valtero.http.response.SaveCollectSocialResponse;
import com.valtero.http.response.SearchRecruitSocialResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

public class SocialApi {

    /**
     * Search endpoint, used by getRecruitSocials and getRecruitSocialsAsync; each of the other
     * endpoint constants is likewise shared by exactly one sync and one async method.
     */
    private static final String SEARCH_URI = "http://app.svc.recruit.example:18888/SearchService/SearchRecruitSocial";

    private static final String DETAIL_URI = "";

    private static final String FAVORITE_CANCEL_URI = "";

    /**
     * Saving and listing collected postings go to the user-data service rather than the search
     * service.
     */
    private static final String SAVE_COLLECT_URI = "http://app.svc.recruit.example:18888/UserDataService/SaveCollectSocial";

    private static final String GET_COLLECT_URI = "http://app.svc.recruit.example:18888/UserDataService/GetCollectSocial";

    private static final String FAVORITE_DETAIL_URI = "";

    /**
     * Runs a search and returns the parsed response. A null request gives null, and a non-200
     * reply gives an empty response with that status as its result code.
     */
    public static SearchRecruitSocialResponse getRecruitSocials(SearchRecruitSocialRequest searchRecruitSocialRequest){
        SearchRecruitSocialResponse searchRecruitSocialResponse = null;
        if(searchRecruitSocialRequest == null){
            searchRecruitSocialResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            builder.setDateFormat(dateFormat);
            // No serializeNulls in this class, so null request fields are dropped from the JSON
            // rather than sent as null, unlike the resume calls.
            Gson gson = builder.create();
            String jsonSearchRequest = gson.toJson(searchRecruitSocialRequest);
            // Qualifying SEARCH_URI with the class name changes nothing; it is the same constant
            // the async search uses.
            HttpUtils.RequestResult searchRequestResult = HttpUtils.doPost(SocialApi.SEARCH_URI, jsonSearchRequest);
            if(searchRequestResult.getStatusCode() == 200){
                String result = searchRequestResult.getResult();
                // The Gson that wrote the request also parses the reply, so reply dates must
                // follow the same pattern or fromJson throws.
                searchRecruitSocialResponse = gson.fromJson(result, SearchRecruitSocialResponse.class);
            }else{
                // For a 500 reply, an empty SearchRecruitSocialResponse with code 500 is returned,
                // so a caller that checks only for null misses the failure.
                searchRecruitSocialResponse = new SearchRecruitSocialResponse();
                searchRecruitSocialResponse.getResult().setCode(searchRequestResult.getStatusCode());
            }
        }
        return searchRecruitSocialResponse;
    }

    /**
     * Fetches one posting's detail with the same null, success and error-code handling as the
     * search.
     */
    public static GetRecruitSocialDetailResponse getRecruitSocialDetail(GetRecruitSocialDetailRequest getRecruitSocialDetailRequest){
        GetRecruitSocialDetailResponse getRecruitSocialDetailResponse = null;
        if(getRecruitSocialDetailRequest == null){
            getRecruitSocialDetailResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            builder.setDateFormat(dateFormat);
            Gson gson = builder.create();
            String json = gson.toJson(getRecruitSocialDetailRequest);
            HttpUtils.RequestResult requestResult = HttpUtils.doPost(DETAIL_URI, json);
            if(requestResult.getStatusCode() == 200){
                String result = requestResult.getResult();
                getRecruitSocialDetailResponse = gson.fromJson(result, GetRecruitSocialDetailResponse.class);
            }else{
                getRecruitSocialDetailResponse = new GetRecruitSocialDetailResponse();
                getRecruitSocialDetailResponse.getResult().setCode(requestResult.getStatusCode());
            }
        }
        return getRecruitSocialDetailResponse;
    }

    /**
     * Removes a posting from the collection; on any non-200 reply, the returned response reports
     * the outcome only through its result code.
     */
    public static DeleteCollectSocialResponse cancelFavorite(DeleteCollectSocialRequest deleteCollectSocialRequest) {
        DeleteCollectSocialResponse deleteCollectSocialResponse = null;
        if(deleteCollectSocialRequest == null){
            deleteCollectSocialResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            builder.setDateFormat(dateFormat);
            Gson gson = builder.create();
            String json = gson.toJson(deleteCollectSocialRequest);
            HttpUtils.RequestResult requestResult = HttpUtils.doPost(FAVORITE_CANCEL_URI, json);
            if(requestResult.getStatusCode() == 200){
                String result = requestResult.getResult();
                deleteCollectSocialResponse = gson.fromJson(result, DeleteCollectSocialResponse.class);
            }else{
                deleteCollectSocialResponse = new DeleteCollectSocialResponse();
                deleteCollectSocialResponse.getResult().setCode(requestResult.getStatusCode());
            }
        }
        return deleteCollectSocialResponse;
    }

    /**
     * Adds a posting to the collection, the inverse of cancelFavorite.
     */
    public static SaveCollectSocialResponse saveCollectSocial(SaveCollectSocialRequest saveCollectSocialRequest) {
        SaveCollectSocialResponse saveCollectSocialResponse = null;
        if(saveCollectSocialRequest == null){
            saveCollectSocialResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            builder.setDateFormat(dateFormat);
            Gson gson = builder.create();
            String json = gson.toJson(saveCollectSocialRequest);
            HttpUtils.RequestResult requestResult = HttpUtils.doPost(SAVE_COLLECT_URI, json);
            if(requestResult.getStatusCode() == 200){
                String result = requestResult.getResult();
                saveCollectSocialResponse = gson.fromJson(result, SaveCollectSocialResponse.class);
            }else{
                saveCollectSocialResponse = new SaveCollectSocialResponse();
                saveCollectSocialResponse.getResult().setCode(requestResult.getStatusCode());
            }
        }
        return saveCollectSocialResponse;
    }

    /**
     * Lists the collected postings from the user-data service, with the same handling as the other
     * sync calls.
     */
    public static GetCollectSocialResponse getCollectSocial(GetCollectSocialRequest getCollectSocialRequest) {
        GetCollectSocialResponse getCollectSocialResponse = null;
        if(getCollectSocialRequest == null){
            getCollectSocialResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            builder.setDateFormat(dateFormat);
            Gson gson = builder.create();
            String json = gson.toJson(getCollectSocialRequest);
            HttpUtils.RequestResult requestResult = HttpUtils.doPost(GET_COLLECT_URI, json);
            if(requestResult.getStatusCode() == 200){
                String result = requestResult.getResult();
                getCollectSocialResponse = gson.fromJson(result, GetCollectSocialResponse.class);
            }else{
                getCollectSocialResponse = new GetCollectSocialResponse();
                getCollectSocialResponse.getResult().setCode(requestResult.getStatusCode());
            }
        }
        return getCollectSocialResponse;
    }

    /**
     * Fetches the detail of a collected posting, with the same flow as the other sync calls.
     */
    public static GetCollectSocialDetailResponse getFavoriteDetail(GetCollectSocialDetailRequest getCollectSocialDetailRequest) {
        GetCollectSocialDetailResponse getCollectSocialDetailResponse = null;
        if(getCollectSocialDetailRequest == null){
            getCollectSocialDetailResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            builder.setDateFormat(dateFormat);
            Gson gson = builder.create();
            String json = gson.toJson(getCollectSocialDetailRequest);
            HttpUtils.RequestResult requestResult = HttpUtils.doPost(FAVORITE_DETAIL_URI, json);
            if(requestResult.getStatusCode() == 200){
                String result = requestResult.getResult();
                getCollectSocialDetailResponse = gson.fromJson(result, GetCollectSocialDetailResponse.class);
            }else{
                getCollectSocialDetailResponse = new GetCollectSocialDetailResponse();
                getCollectSocialDetailResponse.getResult().setCode(requestResult.getStatusCode());
            }
        }
        return getCollectSocialDetailResponse;
    }


    /**
     * Async search. No null check or status mapping happens here, and the request object, not a
     * JSON string, is passed on. The returned RequestHandle can cancel the call, and the handler
     * receives the raw reply.
     */
    public static RequestHandle getRecruitSocialsAsync(SearchRecruitSocialRequest searchRecruitSocialRequest, Context context, AsyncHttpResponseHandler asyncHandler) {
        return HttpUtils.doPostAsync(SEARCH_URI, searchRecruitSocialRequest, context, asyncHandler);
    }

    /**
     * Async form of getRecruitSocialDetail; serialization and status handling are left to
     * HttpUtils.doPostAsync and the handler.
     */
    public static RequestHandle getRecruitSocialDetailAsync(GetRecruitSocialDetailRequest getRecruitSocialDetailRequest, Context context, AsyncHttpResponseHandler asyncHandler) {
        return HttpUtils.doPostAsync(DETAIL_URI, getRecruitSocialDetailRequest, context, asyncHandler);
    }

    /**
     * Async form of cancelFavorite; the Context is passed through unchanged to
     * HttpUtils.doPostAsync.
     */
    public static RequestHandle cancelFavoriteAsync(DeleteCollectSocialRequest deleteCollectSocialRequest, Context context, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        return HttpUtils.doPostAsync(FAVORITE_CANCEL_URI, deleteCollectSocialRequest, context, asyncHttpResponseHandler);
    }

    /**
     * Async form of saveCollectSocial; it has a different name but posts to the same
     * SAVE_COLLECT_URI.
     */
    public static RequestHandle saveFavoriteAsync(SaveCollectSocialRequest saveCollectSocialRequest, Context context, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        return HttpUtils.doPostAsync(SAVE_COLLECT_URI, saveCollectSocialRequest, context, asyncHttpResponseHandler);
    }

    /**
     * Async form of getCollectSocial, posting to GET_COLLECT_URI.
     */
    public static RequestHandle getFavoritesAsync(GetCollectSocialRequest getCollectSocialRequest, Context context, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        return HttpUtils.doPostAsync(GET_COLLECT_URI, getCollectSocialRequest, context, asyncHttpResponseHandler);
    }

    /**
     * Async form of getFavoriteDetail; like the other async methods, it returns a handle without
     * waiting for the reply.
     */
    public static RequestHandle getFavoriteDetailAsync(GetCollectSocialDetailRequest getCollectSocialDetailRequest, Context context, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        return HttpUtils.doPostAsync(FAVORITE_DETAIL_URI, getCollectSocialDetailRequest, context, asyncHttpResponseHandler);
    }
}
