/*
 * Wraps each remote promotion-resume operation as a static call that serializes a request object
 * to JSON, posts it to one fixed endpoint and maps the reply back into a typed response object.
 * Every method takes the same three-way path: a null request returns null without any network
 * call, an HTTP 200 body is parsed by Gson into the matching response class, and any other status
 * yields a freshly constructed response whose result code is set to that status. Each method
 * builds its own Gson with a "yyyy-MM-dd HH:mm:ss" date pattern, so no state is shared between
 * calls and the methods need no call order among themselves.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.api.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Holds only static members; each public method is tied to exactly one of the URL constants below,
 * so adding an operation means adding a constant and a method with the same shape.
 */
public class ZlzwApi {

    /**
     * Every endpoint is a full literal on the same host and port rather than being built from a
     * shared base, so moving the service means editing each constant.
     */
    private static final String SAVE_IS_SUBMITTED = "http://app.service.example:18888/PromotionService/SaveIsSubmitted";
    private static final String GET_PROMOTIONRESUME_EXISTPART = "http://app.service.example:18888/PromotionService/GetPromotionResumeExistPart";
    private static final String GET_PROMOTION_RESUME = "http://app.service.example:18888/PromotionService/GetPromotionResume";
    private static final String SAVE_PROMOTION_RESUME = "http://app.service.example:18888/PromotionService/SavePromotionResume";

    /**
     * Family and user-info endpoints; the Get, Save and Delete prefixes only name the remote
     * operation, since every method below sends its request with doPost.
     */
    private static final String GET_PROMOTIONRESUME_FAMILY = "http://app.service.example:18888/PromotionService/GetPromotionResumeFamily";
    private static final String SAVE_PROMOTIONRESUME_FAMILY = "http://app.service.example:18888/PromotionService/SavePromotionResumeFamily";
    private static final String GET_PROMOTIONRESUME_USERINFO = "http://app.service.example:18888/PromotionService/GetPromotionResumeUserInfo";
    private static final String SAVE_PROMOTIONRESUME_USERINFO = "http://app.service.example:18888/PromotionService/SavePromotionResumeUserInfo";

    private static final String DELETE_PROMOTIONRESUME_FAMILY = "http://app.service.example:18888/PromotionService/DeletePromotionResumeFamily";

    /**
     * Image endpoints follow the same get, save and delete split as the family ones above.
     */
    private static final String GET_PROMOTIONRESUME_IMG = "http://app.service.example:18888/PromotionService/GetPromotionResumeImg";
    private static final String SAVE_PROMOTIONRESUME_IMG = "http://app.service.example:18888/PromotionService/SavePromotionResumeImg";
    private static final String DELETE_PROMOTIONRESUME_IMG = "http://app.service.example:18888/PromotionService/DeletePromotionResumeImg";

    /**
     * Used by getResumePreview, whose method name is shorter than the remote path it posts to.
     */
    private static final String GET_RESUMEPREVIEW = "http://app.service.example:18888/PromotionService/GetPromotionResumePreview";

    /**
     * Returns null for a null request, the parsed body on status 200, or otherwise a new response
     * carrying only the HTTP status as its result code.
     */
    public static SaveIsSubmittedResponse saveIsSubmitted(SaveIsSubmittedRequest sRequest) {
        SaveIsSubmittedResponse response;
        // A null return therefore means no request was sent, which callers must tell apart from a
        // non-null response that reports a failed status.
        if (sRequest == null) {
            response = null;
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // The same gson instance both writes the request and reads the reply, so this pattern
            // governs Date fields in both directions; changing it here changes what the service
            // receives and what it must send back.
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();
            String param = gson.toJson(sRequest);
            // The JSON text goes out as the POST body; the returned result object supplies both
            // the status code and the body text read below.
            HttpUtils.RequestResult result = HttpUtils.doPost(SAVE_IS_SUBMITTED, param);
            // Only exactly 200 counts as success, so another 2xx status such as 201 or 204 takes
            // the error branch and its body is never parsed.
            if (result.getStatusCode() == 200) {
                String response_string = result.getResult();
                // Gson returns null for an empty string, so a 200 reply with an empty body yields
                // a null response here, just as a null request does.
                response = gson.fromJson(response_string, SaveIsSubmittedResponse.class);
            } else {
                response = new SaveIsSubmittedResponse();
                // The status is written into the result object exposed by the new response, so a
                // caller reads a failed status through the same result object that a parsed reply
                // fills; for a 500, every other field keeps whatever the no-argument constructor
                // set.
                response.getResult().setCode(result.getStatusCode());
            }
        }
        return response;
    }


    /**
     * Same null, 200 and other-status handling as saveIsSubmitted; despite the Get prefix, the
     * request fields travel as a JSON POST body, not as query parameters.
     */
    public static GetPromotionResumeExistPartResponse getPromotionResumeExistPart(GetPromotionResumeExistPartRequest sRequest) {
        GetPromotionResumeExistPartResponse response;
        if (sRequest == null) {
            response = null;
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();
            String param = gson.toJson(sRequest);
            HttpUtils.RequestResult result = HttpUtils.doPost(GET_PROMOTIONRESUME_EXISTPART, param);
            if (result.getStatusCode() == 200) {
                String response_string = result.getResult();
                response = gson.fromJson(response_string, GetPromotionResumeExistPartResponse.class);
            } else {
                response = new GetPromotionResumeExistPartResponse();
                response.getResult().setCode(result.getStatusCode());
            }
        }
        return response;
    }


    /**
     * Posts the serialized request to GET_PROMOTION_RESUME and returns the whole parsed reply on
     * 200.
     */
    public static GetPromotionResumeResponse getPromotionResume(GetPromotionResumeRequest sRequest) {
        GetPromotionResumeResponse response;
        if (sRequest == null) {
            response = null;
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();
            String param = gson.toJson(sRequest);
            HttpUtils.RequestResult result = HttpUtils.doPost(GET_PROMOTION_RESUME, param);
            // On a status such as 404 the reply body is ignored, so any error text the service
            // sent is lost and only the number 404 reaches the caller.
            if (result.getStatusCode() == 200) {
                String response_string = result.getResult();
                response = gson.fromJson(response_string, GetPromotionResumeResponse.class);
            } else {
                response = new GetPromotionResumeResponse();
                response.getResult().setCode(result.getStatusCode());
            }
        }
        return response;
    }


    /**
     * Sends the request with Date fields in the shared pattern; a non-200 status comes back as a
     * response object rather than as an exception thrown from this method.
     */
    public static SavePromotionResumeResponse savePromotionResume(SavePromotionResumeRequest sRequest) {
        SavePromotionResumeResponse response;
        if (sRequest == null) {
            response = null;
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();
            String param = gson.toJson(sRequest);
            HttpUtils.RequestResult result = HttpUtils.doPost(SAVE_PROMOTION_RESUME, param);
            if (result.getStatusCode() == 200) {
                String response_string = result.getResult();
                response = gson.fromJson(response_string, SavePromotionResumeResponse.class);
            } else {
                response = new SavePromotionResumeResponse();
                response.getResult().setCode(result.getStatusCode());
            }
        }
        return response;
    }


    /**
     * Fetch counterpart of savePromotionResumeFamily; both serialize with identical Gson settings,
     * so a date read here is written back in the same format.
     */
    public static GetPromotionResumeFamilyResponse getPromotionResumeFamily(GetPromotionResumeFamilyRequest sRequest) {
        GetPromotionResumeFamilyResponse response;
        if (sRequest == null) {
            response = null;
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();
            String param = gson.toJson(sRequest);
            HttpUtils.RequestResult result = HttpUtils.doPost(GET_PROMOTIONRESUME_FAMILY, param);
            if (result.getStatusCode() == 200) {
                String response_string = result.getResult();
                response = gson.fromJson(response_string, GetPromotionResumeFamilyResponse.class);
            } else {
                response = new GetPromotionResumeFamilyResponse();
                response.getResult().setCode(result.getStatusCode());
            }
        }
        return response;
    }


    /**
     * Posts the family request to SAVE_PROMOTIONRESUME_FAMILY; the caller decides success from the
     * returned result, since this method does not inspect the parsed body.
     */
    public static SavePromotionResumeFamilyResponse savePromotionResumeFamily(SavePromotionResumeFamilyRequest sRequest) {
        SavePromotionResumeFamilyResponse response;
        if (sRequest == null) {
            response = null;
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();
            String param = gson.toJson(sRequest);
            HttpUtils.RequestResult result = HttpUtils.doPost(SAVE_PROMOTIONRESUME_FAMILY, param);
            if (result.getStatusCode() == 200) {
                String response_string = result.getResult();
                response = gson.fromJson(response_string, SavePromotionResumeFamilyResponse.class);
            } else {
                response = new SavePromotionResumeFamilyResponse();
                response.getResult().setCode(result.getStatusCode());
            }
        }
        return response;
    }

    /**
     * Reads user info through the same flow; a null request returns null before any Gson or HTTP
     * work is done.
     */
    public static GetPromotionResumeUserInfoResponse getPromotionResumeUserInfo(GetPromotionResumeUserInfoRequest sRequest) {
        GetPromotionResumeUserInfoResponse response;
        if (sRequest == null) {
            response = null;
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();
            String param = gson.toJson(sRequest);
            HttpUtils.RequestResult result = HttpUtils.doPost(GET_PROMOTIONRESUME_USERINFO, param);
            if (result.getStatusCode() == 200) {
                String response_string = result.getResult();
                response = gson.fromJson(response_string, GetPromotionResumeUserInfoResponse.class);
            } else {
                response = new GetPromotionResumeUserInfoResponse();
                response.getResult().setCode(result.getStatusCode());
            }
        }
        return response;
    }

    /**
     * Save side of the user-info pair; on a non-200 status the returned object holds only the
     * status code, so the caller cannot recover the saved data from it.
     */
    public static SavePromotionResumeUserInfoResponse savePromotionResumeUserInfo(SavePromotionResumeUserInfoRequest sRequest) {
        SavePromotionResumeUserInfoResponse response;
        if (sRequest == null) {
            response = null;
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();
            String param = gson.toJson(sRequest);
            HttpUtils.RequestResult result = HttpUtils.doPost(SAVE_PROMOTIONRESUME_USERINFO, param);
            if (result.getStatusCode() == 200) {
                String response_string = result.getResult();
                response = gson.fromJson(response_string, SavePromotionResumeUserInfoResponse.class);
            } else {
                response = new SavePromotionResumeUserInfoResponse();
                response.getResult().setCode(result.getStatusCode());
            }
        }
        return response;
    }


    /**
     * Deletes a family entry by posting the request body; deletion is expressed only by the
     * endpoint chosen, as the transport call is the same doPost used for saving.
     */
    public static DeletePromotionResumeFamilyResponse deletePromotionResumeFamily(DeletePromotionResumeFamilyRequest sRequest) {
        DeletePromotionResumeFamilyResponse response;
        if (sRequest == null) {
            response = null;
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();
            String param = gson.toJson(sRequest);
            HttpUtils.RequestResult result = HttpUtils.doPost(DELETE_PROMOTIONRESUME_FAMILY, param);
            if (result.getStatusCode() == 200) {
                String response_string = result.getResult();
                response = gson.fromJson(response_string, DeletePromotionResumeFamilyResponse.class);
            } else {
                response = new DeletePromotionResumeFamilyResponse();
                response.getResult().setCode(result.getStatusCode());
            }
        }
        return response;
    }


    /**
     * Image fetch through the usual flow; whatever shape the image data has in the reply is left
     * entirely to the Gson mapping of GetPromotionResumeImgResponse.
     */
    public static GetPromotionResumeImgResponse getPromotionResumeImg(GetPromotionResumeImgRequest sRequest) {
        GetPromotionResumeImgResponse response;
        if (sRequest == null) {
            response = null;
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();
            String param = gson.toJson(sRequest);
            HttpUtils.RequestResult result = HttpUtils.doPost(GET_PROMOTIONRESUME_IMG, param);
            if (result.getStatusCode() == 200) {
                String response_string = result.getResult();
                response = gson.fromJson(response_string, GetPromotionResumeImgResponse.class);
            } else {
                response = new GetPromotionResumeImgResponse();
                response.getResult().setCode(result.getStatusCode());
            }
        }
        return response;
    }


    /**
     * Image save; the whole request object, including any image data it holds, is turned into one
     * JSON string before posting.
     */
    public static SavePromotionResumeImgResponse savePromotionResumeImg(SavePromotionResumeImgRequest sRequest) {
        SavePromotionResumeImgResponse response;
        if (sRequest == null) {
            response = null;
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();
            String param = gson.toJson(sRequest);
            HttpUtils.RequestResult result = HttpUtils.doPost(SAVE_PROMOTIONRESUME_IMG, param);
            if (result.getStatusCode() == 200) {
                String response_string = result.getResult();
                response = gson.fromJson(response_string, SavePromotionResumeImgResponse.class);
            } else {
                response = new SavePromotionResumeImgResponse();
                response.getResult().setCode(result.getStatusCode());
            }
        }
        return response;
    }


    /**
     * Image delete; a null request skips the call and returns null, like every other method here.
     */
    public static DeletePromotionResumeImgResponse deletePromotionResumeImg(DeletePromotionResumeImgRequest sRequest) {
        DeletePromotionResumeImgResponse response;
        if (sRequest == null) {
            response = null;
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();
            String param = gson.toJson(sRequest);
            HttpUtils.RequestResult result = HttpUtils.doPost(DELETE_PROMOTIONRESUME_IMG, param);
            if (result.getStatusCode() == 200) {
                String response_string = result.getResult();
                response = gson.fromJson(response_string, DeletePromotionResumeImgResponse.class);
            } else {
                response = new DeletePromotionResumeImgResponse();
                response.getResult().setCode(result.getStatusCode());
            }
        }
        return response;
    }

    /**
     * Preview fetch against GET_RESUMEPREVIEW, with the same null, 200 and other-status handling
     * as the rest of the class.
     */
    public static GetPromotionResumePreviewResponse getResumePreview(GetPromotionResumePreviewRequest sRequest) {
        GetPromotionResumePreviewResponse response;
        if (sRequest == null) {
            response = null;
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();
            String param = gson.toJson(sRequest);
            HttpUtils.RequestResult result = HttpUtils.doPost(GET_RESUMEPREVIEW, param);
            if (result.getStatusCode() == 200) {
                String response_string = result.getResult();
                response = gson.fromJson(response_string, GetPromotionResumePreviewResponse.class);
            } else {
                response = new GetPromotionResumePreviewResponse();
                // As in every other method, the error response carries the HTTP status in its
                // result code, so callers can test the code the same way for every operation.
                response.getResult().setCode(result.getStatusCode());
            }
        }
        return response;
    }

}
