/*
 * Builds the single "Context" HTTP header sent with requests, whose value is a JSON-serialized
 * ContextHeader or UploadHeader. getRequestHeaders fills in the device id, Wi-Fi state and OS and
 * SDK versions, then picks the token and user id from the login state. getUploadRequestHeaders
 * instead reads an upload context id from stored preferences. Both rebuild the header on every
 * call and return a one-element array.
 */
package com.valtero.http.api;

import com.valtero.http.entity.ContextHeader;
import com.valtero.http.entity.UploadHeader;
import com.valtero.net.NetworkManager;
import com.valtero.user.LoginInfo;
import com.valtero.util.DeviceUtil;
import com.valtero.util.PreferencesUtil;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.util.UUID;

public class HttpHeader {
    /**
     * Token sent only when there is neither a login nor an anonymous token.
     */
    private static UUID EMPTY_UUID = UUID.fromString("00000000-0000-0000-0000-000000000000");

    public static Header[] getRequestHeaders() {
        Header[] headers = new Header[1];
        ContextHeader contextHeader = new ContextHeader();
        contextHeader.setImei(DeviceUtil.getImeiID());
        contextHeader.setIsWiFi(NetworkManager.isWIFI());
        contextHeader.setSysVersion(DeviceUtil.getOSMainVersion());
        contextHeader.setSdkVersion(DeviceUtil.getOSSdkVersion());
        // Branch order matters: a login wins over an anonymous token, so a logged-in user never
        // sends the anonymous one, and user id 0 marks every case without a login.
        if (LoginInfo.hasLogin()) {
            contextHeader.setToken(LoginInfo.getToken());
            contextHeader.setUserId(LoginInfo.getUserId());
        }else if (LoginInfo.getAnonymousToken() != null){
            contextHeader.setToken(LoginInfo.getAnonymousToken());
            contextHeader.setUserId(0);
        }else{
            contextHeader.setToken(EMPTY_UUID);
            contextHeader.setUserId(0);
        }
        Gson gson = new Gson();
        String headerContent = gson.toJson(contextHeader);
        Header header = new BasicHeader("Context", headerContent);
        headers[0] = header;
        return headers;
    }

    //header carrying the stored upload context id
    public static Header[] getUploadRequestHeaders(String activity) {
        // The id is read from the "deliver_config" preferences on every call, so a newly stored
        // value is used by the next upload request.
        String uploadContextId = PreferencesUtil.getPreference("deliver_config", "upload_contextid");
        Header[] headers = new Header[1];
        UploadHeader contextHeader = new UploadHeader();
        contextHeader.setContextId(uploadContextId);
        Gson gson = new Gson();
        String headerContent = gson.toJson(contextHeader);
        Header header = new BasicHeader("Context", headerContent);
        headers[0] = header;
        return headers;
    }
}
