/*
 * Exposes forum calls for search, detail, and saving, cancelling, listing and reading favorites,
 * each in two forms. The blocking form posts JSON through HttpUtils.doPost and returns a typed
 * response. The async form hands the request object, an Android Context and a loopj
 * AsyncHttpResponseHandler to HttpUtils.doPostAsync and returns its RequestHandle. Each sync
 * method and its async partner share one URI constant, so editing a constant changes both.
 * Blocking methods return null for a null request, parse the body on status 200, and otherwise
 * build an empty response whose result code is the HTTP status. The async forms do no null check
 * of their own.
 */
package com.valtero.http.api;

import android.content.Context;

import com.valtero.http.request.DeleteCollectForumRequest;
import com.valtero.http.request.GetCollectForumDetailRequest;
import com.valtero.http.request.GetCollectForumRequest;
import com.valtero.http.request.GetForumDetailRequest;
import com.valtero.http.request.SaveCollectForumRequest;
import com.valtero.http.request.SearchForumRequest;
import com.valtero.http.response.DeleteCollectForumResponse;
import com.valtero.http.response.GetCollectForumDetailResponse;
import com.valtero.http.response.GetCollectForumResponse;
import com.valtero.http.response.GetForumDetailResponse;
import com.valtero.http.response.SaveCollectForumResponse;
import com.valtero.http.response.SearchForumResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

public class ForumApi {
    /**
     * Shared by getForums and getForumsAsync.
     */
    private static final String SEARCH_URI = "http://api.example:18888/SearchService/SearchForum";
    private static final String DETAIL_URI = "";
    private static final String FAVORITE_CANCEL_URI = "";
    /**
     * Shared by saveCollectForum and saveFavoriteAsync.
     */
    private static final String SAVE_COLLECT_URI = "http://api.example:18888/UserDataService/SaveCollectForum";
    /**
     * Shared by getCollectForum and getFavoritesAsync.
     */
    private static final String GET_COLLECT_URI = "http://api.example:18888/UserDataService/GetCollectForum";
    private static final String FAVORITE_DETAIL_URI = "";

    /**
     * Blocking search. Run it where a synchronous network call is allowed, since the result is
     * returned directly rather than through a callback.
     */
    public static SearchForumResponse getForums(SearchForumRequest request) {
        SearchForumResponse response = null;
        if (request == null){
            return  null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Both the request and the reply use this date pattern, so dates in the reply body must
        // match it.
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(request);
        HttpUtils.RequestResult requestResult = HttpUtils.doPost(SEARCH_URI, json);
        // Only exactly 200 reaches the parser. Any other status, such as 404, discards the body.
        if (requestResult.getStatusCode() == 200) {
            String result = requestResult.getResult();
            // An empty body makes Gson return null here, so a 200 reply with no content yields
            // null.
            response = gson.fromJson(result, SearchForumResponse.class);
        } else {
            response = new SearchForumResponse();
            // getResult() must already be non-null on a new SearchForumResponse, or this throws
            // NullPointerException.
            response.getResult().setCode(requestResult.getStatusCode());
        }
        return response;
    }

    /**
     * Posts a GetForumDetailRequest to DETAIL_URI and returns a GetForumDetailResponse, with the
     * same null check and the same status handling as getForums.
     */
    public static GetForumDetailResponse getForumDetail(GetForumDetailRequest request) {
        GetForumDetailResponse response = null;
        if (request == null){
            return  null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(request);
        HttpUtils.RequestResult requestResult = HttpUtils.doPost(DETAIL_URI, json);
        if (requestResult.getStatusCode() == 200) {
            String result = requestResult.getResult();
            response = gson.fromJson(result, GetForumDetailResponse.class);
        } else {
            response = new GetForumDetailResponse();
            response.getResult().setCode(requestResult.getStatusCode());
        }
        return response;
    }

    /**
     * Posts a DeleteCollectForumRequest to FAVORITE_CANCEL_URI. The outcome is read from the
     * returned response's result code, because no exception is thrown for a non-200 reply.
     */
    public static DeleteCollectForumResponse cancelFavorite(DeleteCollectForumRequest request) {
        DeleteCollectForumResponse response = null;
        if (request == null){
            return  null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(request);
        HttpUtils.RequestResult requestResult = HttpUtils.doPost(FAVORITE_CANCEL_URI, json);
        if (requestResult.getStatusCode() == 200) {
            String result = requestResult.getResult();
            response = gson.fromJson(result, DeleteCollectForumResponse.class);
        } else {
            response = new DeleteCollectForumResponse();
            response.getResult().setCode(requestResult.getStatusCode());
        }
        return response;
    }

    /**
     * Posts a SaveCollectForumRequest to SAVE_COLLECT_URI and returns a SaveCollectForumResponse.
     * For a non-200 reply, its result code holds the HTTP status.
     */
    public static SaveCollectForumResponse saveCollectForum(SaveCollectForumRequest request) {
        SaveCollectForumResponse response = null;
        if (request == null){
            return  null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(request);
        HttpUtils.RequestResult requestResult = HttpUtils.doPost(SAVE_COLLECT_URI, json);
        if (requestResult.getStatusCode() == 200) {
            String result = requestResult.getResult();
            response = gson.fromJson(result, SaveCollectForumResponse.class);
        } else {
            response = new SaveCollectForumResponse();
            response.getResult().setCode(requestResult.getStatusCode());
        }
        return response;
    }

    /**
     * Posts a GetCollectForumRequest to GET_COLLECT_URI. On status 200 the returned object is
     * whatever Gson parses from the body.
     */
    public static GetCollectForumResponse getCollectForum(GetCollectForumRequest request) {
        GetCollectForumResponse response = null;
        if (request == null){
            return  null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(request);
        HttpUtils.RequestResult requestResult = HttpUtils.doPost(GET_COLLECT_URI, json);
        if (requestResult.getStatusCode() == 200) {
            String result = requestResult.getResult();
            response = gson.fromJson(result, GetCollectForumResponse.class);
        } else {
            response = new GetCollectForumResponse();
            response.getResult().setCode(requestResult.getStatusCode());
        }
        return response;
    }

    /**
     * Posts a GetCollectForumDetailRequest to FAVORITE_DETAIL_URI and returns a
     * GetCollectForumDetailResponse, handled like the other blocking calls.
     */
    public static GetCollectForumDetailResponse getFavoriteDetail(GetCollectForumDetailRequest request) {
        GetCollectForumDetailResponse response = null;
        if (request == null){
            return  null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(request);
        HttpUtils.RequestResult requestResult = HttpUtils.doPost(FAVORITE_DETAIL_URI, json);
        if (requestResult.getStatusCode() == 200) {
            String result = requestResult.getResult();
            response = gson.fromJson(result, GetCollectForumDetailResponse.class);
        } else {
            response = new GetCollectForumDetailResponse();
            response.getResult().setCode(requestResult.getStatusCode());
        }
        return response;
    }

    /**
     * Unlike getForums, this passes the request object itself rather than pre-serialized JSON. The
     * outcome reaches responseHandler, and only the handle is returned, so the caller can keep it.
     */
    public static RequestHandle getForumsAsync(SearchForumRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
        return HttpUtils.doPostAsync(SEARCH_URI, request, context, responseHandler);
    }

    /**
     * Async partner of getForumDetail, sent to the same DETAIL_URI. A null request is passed
     * straight through.
     */
    public static RequestHandle getForumDetailAsync(GetForumDetailRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
        return HttpUtils.doPostAsync(DETAIL_URI, request, context, responseHandler);
    }

    /**
     * Async partner of cancelFavorite. The result arrives through responseHandler, not as a
     * DeleteCollectForumResponse.
     */
    public static RequestHandle cancelFavoriteAsync(DeleteCollectForumRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
        return HttpUtils.doPostAsync(FAVORITE_CANCEL_URI, request, context, responseHandler);
    }

    /**
     * Async partner of saveCollectForum, sharing SAVE_COLLECT_URI.
     */
    public static RequestHandle saveFavoriteAsync(SaveCollectForumRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
        return HttpUtils.doPostAsync(SAVE_COLLECT_URI, request, context, responseHandler);
    }

    /**
     * Async partner of getCollectForum, sharing GET_COLLECT_URI.
     */
    public static RequestHandle getFavoritesAsync(GetCollectForumRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
        return HttpUtils.doPostAsync(GET_COLLECT_URI, request, context, responseHandler);
    }

    /**
     * Async partner of getFavoriteDetail, sharing FAVORITE_DETAIL_URI.
     */
    public static RequestHandle getFavoriteDetailAsync(GetCollectForumDetailRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
        return HttpUtils.doPostAsync(FAVORITE_DETAIL_URI, request, context, responseHandler);
    }
}
