/*
 * Asks the account service to send an SMS verification code for binding a phone number, for the
 * sign-in case the method name gives. The single call serializes the request with Gson, posts it
 * through HttpUtils.doPost and maps the reply like the other API classes. A null request returns
 * null, a 200 reply is parsed, and other statuses become an empty response holding the HTTP code.
 */
package com.valtero.http.api;

import com.valtero.http.request.GetSmsCodeForBindPhoneRequest;
import com.valtero.http.response.GetSmsCodeForBindPhoneResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SmsCodeApi {

    /**
     * Endpoint posted to by getSmsCodeForQQBindPhone.
     */
    private static final String QQToPhoneUrl = "http://app.svc.recruit.example:18888/AccountService/GetSmsCodeForBindPhone";

    private static final String EmailToPhoneUrl = "";

    private static final String phoneToPhoneUrl = "";

    private static final String PhoneToEmailUrl = "";

    private static final String QQToEmailUrl = "";

    /**
     * QQ号登录时，获取验证码,绑定手机号
     */
    public static GetSmsCodeForBindPhoneResponse getSmsCodeForQQBindPhone(GetSmsCodeForBindPhoneRequest getSmsCodeForBindPhoneRequest){
        GetSmsCodeForBindPhoneResponse getSmsCodeForBindPhoneResponse = null;
        if(getSmsCodeForBindPhoneRequest == null){
            getSmsCodeForBindPhoneResponse = null;
        }else {
            GsonBuilder builder = new GsonBuilder();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            builder.setDateFormat(dateFormat);
            // No serializeNulls here, so request fields left null are omitted from the JSON body
            // rather than sent as null.
            Gson gson = builder.create();
            String json = gson.toJson(getSmsCodeForBindPhoneRequest);
            HttpUtils.RequestResult requestResult = HttpUtils.doPost(QQToPhoneUrl, json);
            // Only status 200 is parsed; a 200 reply says the exchange succeeded, and whether a
            // code was issued is read from the parsed response.
            if(requestResult.getStatusCode() == 200){
                String result = requestResult.getResult();
                getSmsCodeForBindPhoneResponse = gson.fromJson(result, GetSmsCodeForBindPhoneResponse.class);
            }else{
                getSmsCodeForBindPhoneResponse = new GetSmsCodeForBindPhoneResponse();
                // For a 502 reply the returned result code reads 502, which lets the caller tell
                // an HTTP failure apart from a parsed reply.
                getSmsCodeForBindPhoneResponse.getResult().setCode(requestResult.getStatusCode());
            }
        }
        return getSmsCodeForBindPhoneResponse;
    }



}
