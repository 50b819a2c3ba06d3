/*
 * Keeps the signed-in session and the anonymous token in process-wide static fields and mirrors
 * them into the "user_config" preferences as Base64-encoded text. init() must run before the
 * getters reflect stored state: its private constructor decodes the stored anonymous token and
 * replays the saved login record through setUserInfo without saving it again. Each setUserInfo
 * variant copies the profile from a response's UserDto into the fields, takes the token, and can
 * serialize the response with Gson under "loginInfo". A null response clears the fields, while a
 * failed one leaves them unchanged. setIdentityType and setAvatar edit the stored JSON directly.
 */
package com.valtero.user;

import android.util.Log;

import com.valtero.data.encoding.Base64;
import com.valtero.http.entity.UserDto;
import com.valtero.http.entity.UserOpenAuthAccountDto;
import com.valtero.http.response.FindPasswordByPhoneResponse;
import com.valtero.http.response.LoginResponse;
import com.valtero.http.response.QQLoginResponse;
import com.valtero.http.response.RegisterResponse;
import com.valtero.util.BitmapUtil;
import com.valtero.util.PreferencesUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.UUID;

public class LoginInfo {

    private static final String TAG = LoginInfo.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Set once by init(); it only makes the constructor's loading run a single time, since every
     * other member is static.
     */
    private static LoginInfo sInstance;
    /**
     * Held apart from the signed-in token and untouched by clearUserInfo, so it survives logout.
     */
    private static UUID sAnonymousToken;//匿名令牌
    private static UUID sToken;
    private static int sUserId;
    private static String sCellPhone;
    private static String sName;
    private static String sEmail;
    private static int sIdentityType;
    /**
     * Starts empty but becomes null after clearUserInfo, so getQQName can return either when no
     * name is set.
     */
    private static String sQQName = "";
    private static int sLoginype;//登录方式
    private static boolean sIsVerifyEmail = false;
    private static boolean IsSetPassword = false;//是否设置密码


    public static void setsQQName(String sQQName) {
        LoginInfo.sQQName = sQQName;
    }

    public static boolean issIsVerifyEmail() {
        return sIsVerifyEmail;
    }

    public static int getsLoginype() {
        return sLoginype;
    }

    private LoginInfo() {
        try {
            // Stored as Base64 of the UUID's string form, matching setAnonymousToken; a malformed
            // value throws inside this try and leaves the field null.
            String anonymousTokenKey = PreferencesUtil.getPreference("user_config", "anonymousToken");
            if (anonymousTokenKey != null) {
                byte[] data = Base64.decode(anonymousTokenKey);
                if (data != null) {
                    String tokenString = new String(data);
                    sAnonymousToken = UUID.fromString(tokenString);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Replays the saved record with save false so nothing is rewritten; when nothing is
            // stored getUserInfo returns null and the fields are cleared.
            setUserInfo(getUserInfo(), false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化
     */
    public synchronized static void init() {
        // Shares the class lock with the synchronized setters, so loading cannot interleave with a
        // concurrent login update.
        if (sInstance == null) {
            sInstance = new LoginInfo();
        }
    }

    /**
     * 是否登录
     */
    public static boolean hasLogin() {
        // The token alone decides login state; profile fields are not consulted.
        return sToken != null;
    }

    /**
     * 获取匿名令牌
     */
    public static UUID getAnonymousToken() {
        return sAnonymousToken;
    }

    public static void setAnonymousToken(UUID anonymousToken) {
        sAnonymousToken = anonymousToken;
        if (anonymousToken != null) {
            // Encoded the same way the constructor decodes, so the next init() restores this
            // value.
            String encodeStr = new String(Base64.encode(anonymousToken.toString()));
            PreferencesUtil.savePreference("user_config", "anonymousToken", encodeStr);
        } else {
            PreferencesUtil.remove("user_config", "anonymousToken");
        }

    }


    /**
     * 更新用户UserID，Token, UserDto
     */
    public synchronized static void setUserInfo(LoginResponse response, boolean save) {
        // Only a null response clears the session; a missing or failed result keeps the previous
        // user and token, so a failed call does not sign anyone out.
        if (response == null || response.getResult() == null || response.getResult().isFailed()) {
            if (response == null) {
                clearUserInfo();
            }
        } else {
            //重置用户信息
            UserDto userDto = response.getUser();
            // With no user in the response the old profile fields remain, but the token is still
            // replaced.
            if (userDto != null) {
                setUserInfo(userDto);
            }
            sToken = response.getToken();
            //保存用户信息（Base64编码）
            if (save) {
                String encodeStr;
                Gson gson = new Gson();
                // The whole response is serialized, and the constructor later replays it through
                // this same method.
                String jsonStr = gson.toJson(response);
                encodeStr = new String(Base64.encode(jsonStr));

                PreferencesUtil.savePreference("user_config", "loginInfo", encodeStr);
            }
        }
    }

    /**
     * 更新用户UserID，Token, UserDto
     */
    public synchronized static void setUserInfoByUserDto(UserDto userDto, boolean save) {
        if (userDto == null) {
            clearUserInfo();
        } else {
            //重置用户信息
            LoginResponse response = new LoginResponse();
            if (userDto != null) {
                setUserInfo(userDto);
            }
            // Carries the current token into the rebuilt record so the persisted entry still
            // restores a logged-in session.
            response.setToken(sToken);
            response.setUser(userDto);
            //保存用户信息（Base64编码）
            if (save) {
                String encodeStr;
                Gson gson = new Gson();
                String jsonStr = gson.toJson(response);
                encodeStr = new String(Base64.encode(jsonStr));

                PreferencesUtil.savePreference("user_config", "loginInfo", encodeStr);
            }
        }
    }


    /**
     * 更新用户UserID，Token, UserDto
     */
    public synchronized static void setUserInfoReg(RegisterResponse response, boolean save) {

        // Same flow as the LoginResponse variant, under the same loginInfo key; since getUserInfo
        // parses it as LoginResponse, only JSON fields whose names match LoginResponse are
        // restored.
        if (response == null || response.getResult() == null || response.getResult().isFailed()) {
            if (response == null) {
                clearUserInfo();
            }
        } else {
            //重置用户信息
            UserDto userDto = response.getUser();
            if (userDto != null) {
                setUserInfo(userDto);
            }
            sToken = response.getToken();
            //保存用户信息（Base64编码）
            if (save) {
                String encodeStr;
                Gson gson = new Gson();
                String jsonStr = gson.toJson(response);
                encodeStr = new String(Base64.encode(jsonStr));

                PreferencesUtil.savePreference("user_config", "loginInfo", encodeStr);
            }
        }
    }

    /**
     * 更新用户UserID，Token, UserDto
     */
    public synchronized static void setUserInfoFindPassword(FindPasswordByPhoneResponse response, boolean save) {

        // Password-recovery responses sign the user in the same way.
        if (response == null || response.getResult() == null || response.getResult().isFailed()) {
            if (response == null) {
                clearUserInfo();
            }
        } else {
            //重置用户信息
            UserDto userDto = response.getUser();
            if (userDto != null) {
                setUserInfo(userDto);
            }
            sToken = response.getToken();
            //保存用户信息（Base64编码）
            if (save) {
                String encodeStr;
                Gson gson = new Gson();
                String jsonStr = gson.toJson(response);
                encodeStr = new String(Base64.encode(jsonStr));

                PreferencesUtil.savePreference("user_config", "loginInfo", encodeStr);
            }
        }
    }


    /**
     * 更新用户UserID，Token, UserDto
     */
    public synchronized static void setUserInfoQQ(QQLoginResponse response, boolean save) {

        // Same flow for the openid sign-in response.
        if (response == null || response.getResult() == null || response.getResult().isFailed()) {
            if (response == null) {
                clearUserInfo();
            }
        } else {
            //重置用户信息
            UserDto userDto = response.getUser();
            if (userDto != null) {
                setUserInfo(userDto);
            }
            sToken = response.getToken();
            //保存用户信息（Base64编码）
            if (save) {
                String encodeStr;
                Gson gson = new Gson();
                String jsonStr = gson.toJson(response);
                encodeStr = new String(Base64.encode(jsonStr));

                PreferencesUtil.savePreference("user_config", "loginInfo", encodeStr);
            }
        }
    }


    /**
     * Reached only from synchronized methods and the constructor run by init, so it runs under the
     * class lock; it also rewrites or deletes the avatar file.
     */
    private static void setUserInfo(UserDto userDto) {
        sUserId = userDto.getId();
        sCellPhone = userDto.getPhone();
        sName = userDto.getName();
        sEmail = userDto.getEmail();
        sIdentityType = userDto.getIdentityType();
        sLoginype = userDto.getLoginype();
        IsSetPassword = userDto.isSetPassword();
        sIsVerifyEmail = userDto.isVerifyEmail();
        // Scans open-auth accounts for platform 1; the last match wins, and with no list or no
        // match the previous sQQName stays.
        if (userDto.getUserOpenAuthAccountList() != null) {
            List<UserOpenAuthAccountDto> OpenAuthAccountList = userDto.getUserOpenAuthAccountList();
            for (int i = 0; i < OpenAuthAccountList.size(); i++) {
                if (OpenAuthAccountList.get(i).getPlatform() == 1) {
                    sQQName = OpenAuthAccountList.get(i).getName();
                }
            }
        }
        // A profile without avatar bytes deletes the cached avatar file.
        if (userDto.getAvatar() != null) {
            byte[] avatarBytes = userDto.getAvatar();
            BitmapUtil.saveAvatar(avatarBytes, BitmapUtil.getAvatarPath());
        }else {
            BitmapUtil.clearAvatar(BitmapUtil.getAvatarPath());
        }
    }


    /**
     * 清除用户信息
     */
    private static void clearUserInfo() {
        Log.v(TAG, "no login info");
        // Resets the token and profile fields only; the anonymous token, the avatar file and the
        // stored loginInfo preference are left as they are.
        sUserId = 0;
        sToken = null;
        sName = null;
        sCellPhone = null;
        sEmail = null;
        IsSetPassword = false;
        sIsVerifyEmail = false;
        sLoginype = 0;
        sQQName = null;
        sIdentityType = 0;

    }

    /**
     * 获取登录Token
     */
    public static UUID getToken() {
        return sToken;
    }

    /**
     * 获取手机号
     */
    public static String getCellPhone() {
        return sCellPhone;
    }

    /**
     * 获取用户ID
     */
    public static int getUserId() {
        return sUserId;
    }

    /**
     * 获取用户名
     */
    public static String getName() {
        return sName;
    }

    /**
     * 获取当前用户邮箱
     */
    public static String getEmail() {
        return sEmail;
    }

    /**
     * 获取当前第三方登录用户的昵称
     */
    public static String getQQName() {
        return sQQName;
    }


    public static int getIdentityType() {
        return sIdentityType;
    }

    /**
     * 设置用户身份类型并保存
     */
    public static void setIdentityType(int IdentityType) {
        // Expects a stored record with a user, since getUserInfo returns null when nothing is
        // stored; the in-memory value changes first, then the stored JSON is edited and rewritten.
        sIdentityType = IdentityType;
        LoginResponse loginResponse = getUserInfo();
        loginResponse.getUser().setIdentityType(sIdentityType);
        saveUserInfo(loginResponse);
    }

    /**
     * 设置用户头像
     */
    public static void setAvatar(byte[] avatar) {
        // Changes only the stored record; the in-memory fields and the avatar file follow when the
        // record is next applied, for example on init().
        LoginResponse loginResponse = getUserInfo();
        loginResponse.getUser().setAvatar(avatar);
        saveUserInfo(loginResponse);
    }

    private static void saveUserInfo(LoginResponse loginResponse) {
        String encodeStr;
        Gson gson = new Gson();
        // Same Base64 JSON format as the setters, so getUserInfo can read it back.
        String jsonStr = gson.toJson(loginResponse);
        encodeStr = new String(Base64.encode(jsonStr));

        PreferencesUtil.savePreference("user_config", "loginInfo", encodeStr);
    }


    private static LoginResponse getUserInfo() {
        String encodeStr = PreferencesUtil.getPreference("user_config", "loginInfo");
        // Returns null for a missing or empty entry and for any decode or parse error, which is
        // printed rather than thrown.
        if (encodeStr != null && encodeStr.length() > 0) {
            try {
                String infoStr = new String(Base64.decode(encodeStr));
                Gson gson = new Gson();
                LoginResponse loginResponse = gson.fromJson(infoStr, LoginResponse.class);
                return loginResponse;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

}
