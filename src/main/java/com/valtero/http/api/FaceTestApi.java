/*
 * Wraps five interview-question endpoints as static methods that block on HttpUtils.doPost:
 * search, save a favorite, delete a favorite, list favorites, and record a like or dislike. Every
 * method follows the same steps. It returns null for a null request and otherwise serializes the
 * request with a Gson that uses the "yyyy-MM-dd HH:mm:ss" date pattern. It posts that JSON to its
 * own URL constant, parses the body on status 200, and otherwise builds an empty response whose
 * result code is the HTTP status. No state is shared between calls, because each call creates its
 * own Gson.
 */
package com.valtero.http.api;

import com.valtero.http.request.DeleteUserCollectInterviewRequest;
import com.valtero.http.request.GetUserCollectInterviewRequest;
import com.valtero.http.request.SaveUserCollectInterviewRequest;
import com.valtero.http.request.SaveUserOperateInterviewRequest;
import com.valtero.http.request.SearchInterviewRequest;
import com.valtero.http.request.SearchInterviewResponse;
import com.valtero.http.response.DeleteUserCollectInterviewResponse;
import com.valtero.http.response.GetUserCollectInterviewResponse;
import com.valtero.http.response.SaveUserCollectInterviewResponse;
import com.valtero.http.response.SaveUserOperateInterviewResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 面试题
 */
public class FaceTestApi {
    //搜索面试题
    public static final String get_interview_url = "http://api.example:18888/SearchService/SearchInterview";
    //上传用户收藏面试题
    public static final String SAVE_USER_FACE_TEST_URL = "http://api.example:18888/UserDataService/SaveUserCollectInterview";
    //获取用户收藏面试题
    public static final String GET_USER_COLLECT_FACE_TEST = "http://api.example:18888/UserDataService/GetUserCollectInterview";
    //删除用户收藏面试题
    public static final String DELETE_USER_FACE_TEST = "http://api.example:18888/UserDataService/DeleteUserCollectInterview";
    //用户操作面试题(赞/踩)
    public static final String SAVE_USER_FACE_TEST_URL_UP_DOWN = "http://api.example:18888/UserDataService/SaveUserOperateInterview";

    /**
     * Searches questions through get_interview_url. It returns null only for a null request;
     * otherwise it returns the parsed body or a fresh response holding the status code.
     */
    public static SearchInterviewResponse getInterViews(SearchInterviewRequest request) {
        SearchInterviewResponse response = null;
        if (request == null) {
            return null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The same Gson writes the request and reads the reply, so any date field in the response
        // body must match this pattern as well or parsing fails.
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(request);
        HttpUtils.RequestResult requestResult = HttpUtils.doPost(get_interview_url, json);
        // The status must be exactly 200. A 201 or a 204 also falls into the else branch, and its
        // body is discarded.
        if (requestResult.getStatusCode() == 200) {
            String result = requestResult.getResult();
            // Gson's fromJson returns null for an empty string, so a 200 reply with an empty body
            // makes this method return null.
            response = gson.fromJson(result, SearchInterviewResponse.class);
        } else {
            response = new SearchInterviewResponse();
            // The HTTP status, for example 500, becomes the result code in place of a
            // server-supplied code. getResult() must be non-null on a freshly constructed
            // response, or this line throws NullPointerException.
            response.getResult().setCode(requestResult.getStatusCode());
        }
        return response;
    }


    /**
     * Uploads one favorited question to SAVE_USER_FACE_TEST_URL, with the same null check and the
     * same status handling as the search call.
     */
    public static SaveUserCollectInterviewResponse saveUserCollectInterview(SaveUserCollectInterviewRequest request) {
        SaveUserCollectInterviewResponse response = null;
        if (request == null) {
            return null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(request);
        HttpUtils.RequestResult requestResult = HttpUtils.doPost(SAVE_USER_FACE_TEST_URL, json);
        if (requestResult.getStatusCode() == 200) {
            String result = requestResult.getResult();
            response = gson.fromJson(result, SaveUserCollectInterviewResponse.class);
        } else {
            response = new SaveUserCollectInterviewResponse();
            // A failed save is reported only through this code. The caller has to check it,
            // because no exception is thrown.
            response.getResult().setCode(requestResult.getStatusCode());
        }
        return response;
    }

    /**
     * Removes a favorite through DELETE_USER_FACE_TEST. Any non-200 reply yields a response whose
     * result code is that status.
     */
    public static DeleteUserCollectInterviewResponse deleteUserCollectInterview(DeleteUserCollectInterviewRequest request) {
        DeleteUserCollectInterviewResponse response = null;
        if (request == null) {
            return null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(request);
        HttpUtils.RequestResult requestResult = HttpUtils.doPost(DELETE_USER_FACE_TEST, json);
        if (requestResult.getStatusCode() == 200) {
            String result = requestResult.getResult();
            response = gson.fromJson(result, DeleteUserCollectInterviewResponse.class);
        } else {
            response = new DeleteUserCollectInterviewResponse();
            response.getResult().setCode(requestResult.getStatusCode());
        }
        return response;
    }


    //用户操作面试题(赞/踩)
    public static SaveUserOperateInterviewResponse SaveUserOperateInterview(SaveUserOperateInterviewRequest request) {
        // Posts to SAVE_USER_FACE_TEST_URL_UP_DOWN. As with the other calls, a non-200 reply
        // produces a response object holding the status, not null.
        SaveUserOperateInterviewResponse response = null;
        if (request == null) {
            return null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(request);
        HttpUtils.RequestResult requestResult = HttpUtils.doPost(SAVE_USER_FACE_TEST_URL_UP_DOWN, json);
        if (requestResult.getStatusCode() == 200) {
            String result = requestResult.getResult();
            response = gson.fromJson(result, SaveUserOperateInterviewResponse.class);
        } else {
            response = new SaveUserOperateInterviewResponse();
            response.getResult().setCode(requestResult.getStatusCode());
        }
        return response;
    }


    /**
     * Reads the user's favorited questions from GET_USER_COLLECT_FACE_TEST. Whatever list the
     * response holds comes only from the parsed body.
     */
    public static GetUserCollectInterviewResponse getUserCollectInterview(GetUserCollectInterviewRequest request) {
        GetUserCollectInterviewResponse response = null;
        if (request == null) {
            return null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(request);
        HttpUtils.RequestResult requestResult = HttpUtils.doPost(GET_USER_COLLECT_FACE_TEST, json);
        if (requestResult.getStatusCode() == 200) {
            String result = requestResult.getResult();
            response = gson.fromJson(result, GetUserCollectInterviewResponse.class);
        } else {
            response = new GetUserCollectInterviewResponse();
            // For example, a 403 reply leaves a response whose only set value is the result code
            // 403.
            response.getResult().setCode(requestResult.getStatusCode());
        }
        return response;
    }
}
