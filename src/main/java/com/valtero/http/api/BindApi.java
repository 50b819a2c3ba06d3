/*
 * Sends account-binding requests to a remote account service over HTTP and turns the replies into
 * typed response objects. Six static methods check whether an account can be bound, bind a phone,
 * send a binding email, check and bind a third-party account, and remove such a binding. Each
 * returns null for a null request; otherwise it serializes the request with Gson and POSTs it
 * through HttpUtils.doPost. It then parses the body on status 200, or returns an empty response
 * carrying the status code. No state is shared between calls.
 */
package com.valtero.http.api;

import com.valtero.http.request.BindCheckForOpenAuthRequest;
import com.valtero.http.request.BindCheckRequest;
import com.valtero.http.request.BindOpenAuthRequest;
import com.valtero.http.request.BindPhoneRequest;
import com.valtero.http.request.SendEmailForBindRequest;
import com.valtero.http.request.UnbindOpenAuthRequest;
import com.valtero.http.response.BindCheckForOpenAuthResponse;
import com.valtero.http.response.BindCheckResponse;
import com.valtero.http.response.BindOpenAuthResponse;
import com.valtero.http.response.BindPhoneResponse;
import com.valtero.http.response.SendEmailForBindResponse;
import com.valtero.http.response.UnbindOpenAuthResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 绑定API
 */
@SuppressWarnings("Duplicates")
public class BindApi {

    //检查是否能够被绑定
    private static final String check_can_bind_url = "http://account.host.example:18888/AccountService/BindCheck";

    //绑定手机号
    private static final String bind_phone_url = "http://account.host.example:18888/AccountService/BindPhone";

    //发送绑定邮件
    private static final String bind_email_url = "http://account.host.example:18888/AccountService/SendEmailForBind";

    //检查第三方账号能否被绑定
    private static final String check_OpenAuth_url = "http://account.host.example:18888/AccountService/BindCheckForOpenAuth";

    //绑定第三方账号
    private static final String bind_OpenAuth_url = "http://account.host.example:18888/AccountService/BindOpenAuth";

    //解除第三方绑定
    private static final String un_bind_OpenAuth_url = "http://account.host.example:18888/AccountService/UnbindOpenAuth";


    /**
     * A null request yields null with no network call, so callers must check for null before
     * reading the result.
     */
    public static BindCheckResponse getCheckResult(BindCheckRequest request){
        BindCheckResponse resp = null;
        if(request != null) {

            // A new Gson is built per call. Its date pattern controls how any java.util.Date
            // fields are written into the request and read back from the reply, so both sides must
            // use year-month-day hour:minute:second text.
            GsonBuilder builder = new GsonBuilder();
            //1.严格规范时间的输出
            builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = builder.create();

            String requestJson = gson.toJson(request);

            HttpUtils.RequestResult result = HttpUtils.doPost(check_can_bind_url, requestJson);
            if(result.getStatusCode() == 200){
                String resultJson = result.getResult();
                // Gson matches JSON keys to field names, ignores keys with no matching field and
                // leaves absent fields at their defaults. Malformed JSON raises an unchecked
                // exception that is not caught here.
                resp = gson.fromJson(resultJson, BindCheckResponse.class);
            }else{
                // For any status other than 200, such as 500, the body is ignored and a fresh
                // response is returned with result code 500. This needs the no-argument
                // constructor to already supply a non-null result object.
                resp = new BindCheckResponse();
                resp.getResult().setCode(result.getStatusCode());
            }
        }
        return resp;
    }


    /**
     * Binds a phone number by the same steps: null in gives null out, a 200 reply is parsed into
     * BindPhoneResponse and any other status becomes its result code.
     */
    public static BindPhoneResponse bindPhone(BindPhoneRequest request){
        BindPhoneResponse resp = null;
        if(request != null) {

            GsonBuilder builder = new GsonBuilder();
            //1.严格规范时间的输出
            builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = builder.create();

            String requestJson = gson.toJson(request);

            HttpUtils.RequestResult result = HttpUtils.doPost(bind_phone_url, requestJson);
            if(result.getStatusCode() == 200){
                String resultJson = result.getResult();
                resp = gson.fromJson(resultJson, BindPhoneResponse.class);
            }else{
                resp = new BindPhoneResponse();
                resp.getResult().setCode(result.getStatusCode());
            }
        }
        return resp;
    }


    /**
     * Requests a binding email; as above, a non-200 status such as 404 comes back as result code
     * 404 rather than as an exception.
     */
    public static SendEmailForBindResponse sendEmailBind(SendEmailForBindRequest request){
        SendEmailForBindResponse resp = null;
        if(request != null) {

            GsonBuilder builder = new GsonBuilder();
            //1.严格规范时间的输出
            builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = builder.create();

            String requestJson = gson.toJson(request);

            HttpUtils.RequestResult result = HttpUtils.doPost(bind_email_url, requestJson);
            if(result.getStatusCode() == 200){
                String resultJson = result.getResult();
                resp = gson.fromJson(resultJson, SendEmailForBindResponse.class);
            }else{
                resp = new SendEmailForBindResponse();
                resp.getResult().setCode(result.getStatusCode());
            }
        }
        return resp;
    }

    /**
     * Checks whether a third-party account can be bound. Any exception thrown by the HTTP call or
     * by JSON parsing reaches the caller, since nothing is caught.
     */
    public static BindCheckForOpenAuthResponse checkOpenAuthCanBind(BindCheckForOpenAuthRequest request){
        BindCheckForOpenAuthResponse resp = null;
        if(request != null) {

            GsonBuilder builder = new GsonBuilder();
            //1.严格规范时间的输出
            builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = builder.create();

            String requestJson = gson.toJson(request);

            HttpUtils.RequestResult result = HttpUtils.doPost(check_OpenAuth_url, requestJson);
            if(result.getStatusCode() == 200){
                String resultJson = result.getResult();
                resp = gson.fromJson(resultJson, BindCheckForOpenAuthResponse.class);
            }else{
                resp = new BindCheckForOpenAuthResponse();
                resp.getResult().setCode(result.getStatusCode());
            }
        }
        return resp;
    }

    /**
     * Binds a third-party account; it does not run checkOpenAuthCanBind itself, so any earlier
     * check has to come from the caller.
     */
    public static BindOpenAuthResponse bindOpenAuth(BindOpenAuthRequest request){
        BindOpenAuthResponse resp = null;
        if(request != null) {

            GsonBuilder builder = new GsonBuilder();
            //1.严格规范时间的输出
            builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = builder.create();

            String requestJson = gson.toJson(request);

            HttpUtils.RequestResult result = HttpUtils.doPost(bind_OpenAuth_url, requestJson);
            if(result.getStatusCode() == 200){
                String resultJson = result.getResult();
                resp = gson.fromJson(resultJson, BindOpenAuthResponse.class);
            }else{
                resp = new BindOpenAuthResponse();
                resp.getResult().setCode(result.getStatusCode());
            }
        }
        return resp;
    }

    /**
     * Removes a third-party binding by the same request-then-parse-or-status-code steps. A 200
     * reply whose body is not valid JSON throws instead of returning a response.
     */
    public static UnbindOpenAuthResponse unBindOpenAuth(UnbindOpenAuthRequest request){
        UnbindOpenAuthResponse resp = null;
        if(request != null) {

            GsonBuilder builder = new GsonBuilder();
            //1.严格规范时间的输出
            builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = builder.create();

            String requestJson = gson.toJson(request);

            HttpUtils.RequestResult result = HttpUtils.doPost(un_bind_OpenAuth_url, requestJson);
            if(result.getStatusCode() == 200){
                String resultJson = result.getResult();
                resp = gson.fromJson(resultJson, UnbindOpenAuthResponse.class);
            }else{
                resp = new UnbindOpenAuthResponse();
                resp.getResult().setCode(result.getStatusCode());
            }
        }
        return resp;
    }
}
