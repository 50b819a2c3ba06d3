/*
 * Sends account requests (registration, phone or email login, openid/access-token login,
 * anonymous-token fetch and profile refresh) through UserApi and writes successful results into
 * LoginInfo's static session state. Each operation has a blocking form and a callback form. The
 * blocking form checks connectivity, builds the request and calls the API, and turns a failed
 * result into STATUS_SERVER_ERROR carrying the server's message. The callback form checks
 * connectivity on the caller's thread, then runs the blocking form on a new Thread and hands the
 * result to StatusCallback. setLoginInfoByUserDto instead goes through TaskExecutor and reads the
 * current user id from LoginInfo.
 */
package com.valtero.user;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.valtero.http.api.UserApi;
import com.valtero.http.entity.LoginResultDto;
import com.valtero.http.request.GetAnonymousUserTokenRequest;
import com.valtero.http.request.GetUserByIdRequest;
import com.valtero.http.request.LoginRequest;
import com.valtero.http.request.QQLoginRequest;
import com.valtero.http.request.RegisterRequest;
import com.valtero.http.response.GetAnonymousUserTokenResponse;
import com.valtero.http.response.GetUserByIdResponse;
import com.valtero.http.response.LoginResponse;
import com.valtero.http.response.QQLoginResponse;
import com.valtero.http.response.RegisterResponse;
import com.valtero.net.NetworkManager;
import com.valtero.util.DeviceUtil;
import com.valtero.util.TaskExecutor;

import java.util.UUID;
import java.util.concurrent.Callable;

public class LoginHelper {

    /**
     * Non-negative codes mean success and negative codes failure; STATUS_OK_QQ is the success code
     * returned only by QQLogin, so callers can tell that sign-in apart from the others.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_OK_QQ = 1;
    public static final int STATUS_NO_NETWORK = -1;
    public static final int STATUS_SERVER_ERROR = -2;
    public static final int STATUS_WRONG_SMS_CODE = -3;
    public static final int STATUS_WRONG_QQ = -4;
    private static final String TAG = LoginHelper.class.getSimpleName();

    /**
     * 注册
     */
    public static LoginResultDto Register(String cellPhone, String smsCode, String passWord) {
        if (!NetworkManager.networkIsConnected()) {
            return new LoginResultDto(STATUS_NO_NETWORK, "网络错误");
        }
        RegisterRequest request = new RegisterRequest();
        request.setPhone(cellPhone);
        request.setSmsCode(smsCode);
        request.setPassword(passWord);
        RegisterResponse response = UserApi.register(request);
        // On failure the server's message is passed through unchanged and LoginInfo is left as it
        // was; on success the register response becomes the session and is persisted because save
        // is true.
        if (response.getResult().isFailed()) {
            return new LoginResultDto(STATUS_SERVER_ERROR, response.getResult().getMessage());
        }
        LoginInfo.setUserInfoReg(response, true);
        return new LoginResultDto(STATUS_OK, "成功");
    }

    /**
     * 注册
     */
    public static void Register(final String cellPhone, final String smsCode, final String passWord, final StatusCallback callback) {
        // Checking here as well as inside the blocking call makes the offline callback fire
        // synchronously on the caller's thread, while every other outcome arrives on the new
        // worker thread, so callers that touch views must switch threads themselves.
        if (!NetworkManager.networkIsConnected()) {
            if (callback != null) {
                callback.onStatus(new LoginResultDto(STATUS_NO_NETWORK, "网络错误"));
            }
            return;
        }

        // One raw Thread per call with no cancellation; the callback is invoked even if its caller
        // has gone away.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginResultDto status = Register(cellPhone, smsCode, passWord);
                if (callback != null) {
                    callback.onStatus(status);
                }
            }
        }).start();
    }

    /**
     * 登录
     */
    public static LoginResultDto login(String emailOrNumberStr, String passWord) {
        if (!NetworkManager.networkIsConnected()) {
            return new LoginResultDto(STATUS_NO_NETWORK, "网络错误");
        }
        LoginRequest request = new LoginRequest();
        // The single identifier, phone number or email, is sent in the request's phone field.
        request.setPhone(emailOrNumberStr);
        request.setPassword(passWord);
        LoginResponse response = UserApi.login(request);
        if (response.getResult().isFailed()) {
            return new LoginResultDto(STATUS_SERVER_ERROR, response.getResult().getMessage());
        }
        // Success replaces the in-memory session and stores the whole response as Base64 JSON for
        // the next LoginInfo.init().
        LoginInfo.setUserInfo(response, true);
        return new LoginResultDto(STATUS_OK, "成功");
    }


    /**
     * 登录
     */
    public static void login(final String emailOrNumberStr, final String passWord, final StatusCallback callback) {
        if (!NetworkManager.networkIsConnected()) {
            if (callback != null) {
                callback.onStatus(new LoginResultDto(STATUS_NO_NETWORK, "网络错误"));
            }
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginResultDto status = login(emailOrNumberStr, passWord);
                if (callback != null) {
                    callback.onStatus(status);
                }
            }
        }).start();
    }


    /**
     * qq登录
     */
    public static LoginResultDto QQLogin(String openid, String access_token) {
        if (!NetworkManager.networkIsConnected()) {
            return new LoginResultDto(STATUS_NO_NETWORK, "网络错误");
        }
        QQLoginRequest request = new QQLoginRequest();
        request.setOpenId(openid);
        request.setAccessToken(access_token);
        QQLoginResponse response = UserApi.QQLogin(request);
        if (response.getResult().isFailed()) {
            return new LoginResultDto(STATUS_SERVER_ERROR, response.getResult().getMessage());
        }
        LoginInfo.setUserInfoQQ(response, true);
        // Unlike the other sign-ins this returns STATUS_OK_QQ; the stored record is the
        // QQLoginResponse, later read back as a LoginResponse.
        return new LoginResultDto(STATUS_OK_QQ, "成功");
    }

    /**
     * qq登录
     */
    public static void QQLogin(final String openid, final String access_token, final StatusCallback callback) {
        if (!NetworkManager.networkIsConnected()) {
            if (callback != null) {
                callback.onStatus(new LoginResultDto(STATUS_NO_NETWORK, "网络错误"));
            }
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginResultDto status = QQLogin(openid, access_token);
                if (callback != null) {
                    callback.onStatus(status);
                }
            }
        }).start();
    }


    /**
     * 注销
     */
    public static void logout() {
        //清除用户信息
        LoginInfo.setUserInfo(null, false);
    }

    /**
     * 获取匿名令牌
     */
    public static UUID getAnonymousToken() {
        // Null is the result for every failure (offline, no response, missing or failed result),
        // and a successful response may still carry a null token.
        UUID anonymousToken = null;
        if (NetworkManager.networkIsConnected()) {
            GetAnonymousUserTokenRequest request = new GetAnonymousUserTokenRequest();
            request.setModel(DeviceUtil.getDeviceModel());
            String brand = DeviceUtil.getBrand();
            // Falls back to the manufacturer when the brand is null or empty.
            if (brand == null || brand.length() < 1) {
                brand = DeviceUtil.getDeviceManufacturer();
            }
            request.setBrand(brand);
            request.setResolutionX(DeviceUtil.getScreenPixelsWidth());
            request.setResolutionY(DeviceUtil.getScreenPixelsHeight());
            request.setModel(DeviceUtil.getDeviceModel());
            request.setSerialNo(DeviceUtil.getDeviceSerial());
            GetAnonymousUserTokenResponse response = UserApi.getAnonymousUserToken(request);
            if (response != null && response.getResult() != null) {
                if (!response.getResult().isFailed()) {
                    anonymousToken = response.getToken();
                    // Only whether a token arrived is logged, not its value.
                    Log.v(TAG, "anonymousToken: " + (anonymousToken != null ? "received" : "null"));
                    // Stores and persists the token; a null token removes the stored key instead.
                    LoginInfo.setAnonymousToken(anonymousToken);
                }
            }
        }
        return anonymousToken;
    }

    /**
     * 获取匿名令牌
     */
    public static void getAnonymousToken(final StatusCallback callback) {
        if (!NetworkManager.networkIsConnected()) {
            if (callback != null) {
                callback.onStatus(new LoginResultDto(STATUS_NO_NETWORK, "没有网络"));
            }
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Connectivity is checked again inside, so a drop between the two checks shows up
                // here as a null token and is reported as STATUS_SERVER_ERROR, not
                // STATUS_NO_NETWORK.
                UUID anonymousToken = getAnonymousToken();
                if (callback != null) {
                    if (anonymousToken != null) {
                        callback.onStatus(new LoginResultDto(STATUS_OK, "成功"));
                    } else {
                        callback.onStatus(new LoginResultDto(STATUS_SERVER_ERROR, "服务器异常"));
                    }
                }
            }
        }).start();
    }

    /**
     * 更新用户信息，userDto
     */
    public static void setLoginInfoByUserDto(Context context) {
        final GetUserByIdRequest request = new GetUserByIdRequest();
        // The user id is read once now; with no login it is 0, the value clearUserInfo leaves.
        request.setUserId(LoginInfo.getUserId());

        TaskExecutor.getInstance().execute(new Callable<GetUserByIdResponse>() {
            @Override
            public GetUserByIdResponse call() throws Exception {
                return UserApi.getUserInfo(request);
            }
        }, new TaskExecutor.SimpleTaskCallback<GetUserByIdResponse>() {
            @Override
            public void onTaskSuccess(GetUserByIdResponse getUserByIdResponse, Bundle bundle, Object userTag) {
                super.onTaskSuccess(getUserByIdResponse, bundle, userTag);
                // A failed result is dropped without notifying anyone; success overwrites the
                // session fields and persists a record built around the current token.
                if (!getUserByIdResponse.getResult().isFailed()) {
                    //刷新用户信息，最新数据
                    LoginInfo.setUserInfoByUserDto(getUserByIdResponse.getUser(), true);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle bundle) {
                super.onTaskFailure(error, bundle);
                // Transport errors are only printed; session state stays as it was.
                error.printStackTrace();
            }
        }, context);
    }

    /**
     * With a non-null callback, each call delivers exactly one result: on the caller's thread when
     * offline at the first check, otherwise on a background thread.
     */
    public static interface StatusCallback {
        void onStatus(LoginResultDto status);
    }

}
