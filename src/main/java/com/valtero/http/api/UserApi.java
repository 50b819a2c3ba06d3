/*
 * Client calls for account operations: anonymous token, SMS codes for registration and password
 * recovery, password change and recovery, registration, login, QQ login, feedback, identity
 * change, user lookup and avatar change. Every method follows one pattern. It returns null for a
 * null request, serializes the request with a fresh default Gson, and posts it to its own endpoint
 * via HttpUtils.doPost. It then either parses the body on status 200 or builds an empty response
 * of the same type whose result code is the HTTP status. The methods are static, share only the
 * endpoint constants, and impose no call order among themselves.
 */
package com.valtero.http.api;

import com.valtero.http.request.ChangeAvatarRequest;
import com.valtero.http.request.ChangeIdentityRequest;
import com.valtero.http.request.ChangePasswordRequest;
import com.valtero.http.request.FindPasswordByPhoneRequest;
import com.valtero.http.request.GetAnonymousUserTokenRequest;
import com.valtero.http.request.GetSmsCodeForFindPasswordRequest;
import com.valtero.http.request.GetSmsCodeForRegisterRequest;
import com.valtero.http.request.GetUserByIdRequest;
import com.valtero.http.request.LoginRequest;
import com.valtero.http.request.QQLoginRequest;
import com.valtero.http.request.RegisterRequest;
import com.valtero.http.request.SaveFeedbackRequest;
import com.valtero.http.response.ChangeAvatarResponse;
import com.valtero.http.response.ChangeIdentityResponse;
import com.valtero.http.response.ChangePasswordResponse;
import com.valtero.http.response.FindPasswordByPhoneResponse;
import com.valtero.http.response.GetAnonymousUserTokenResponse;
import com.valtero.http.response.GetSmsCodeForFindPasswordResponse;
import com.valtero.http.response.GetSmsCodeForRegisterResponse;
import com.valtero.http.response.GetUserByIdResponse;
import com.valtero.http.response.LoginResponse;
import com.valtero.http.response.QQLoginResponse;
import com.valtero.http.response.RegisterResponse;
import com.valtero.http.response.SaveFeedbackResponse;
import com.google.gson.Gson;

public class UserApi {

	private static final String TAG = UserApi.class.getSimpleName();

	/**
	 * There is one endpoint per public method, and all share one host and port, so moving the
	 * service means editing every constant here.
	 */
	private static final String GETANONYMOUSTOKEN_URI =  "http://app.svc.jobsite.example:18888/AccountService/GetAnonymousUserToken";
	private static final String GETSMSCODE_URI =  "http://app.svc.jobsite.example:18888/AccountService/GetSmsCodeForRegister";
	private static final String GETSMSCODE_FORFINDPASSWORD_URI =  "http://app.svc.jobsite.example:18888/AccountService/GetSmsCodeForFindPassword";
	private static final String CHANGE_PASSWORD_URI =  "http://app.svc.jobsite.example:18888/AccountService/ChangePasswrod";
	private static final String REGISTER_URI =  "http://app.svc.jobsite.example:18888/AccountService/Register";
	private static final String LOGIN_URI =  "http://app.svc.jobsite.example:18888/AccountService/Login";
	private static final String FIND_PASSWORD_URI =  "http://app.svc.jobsite.example:18888/AccountService/FindPasswordByPhone";
	private static final String QQ_LOGIN_URI =  "http://app.svc.jobsite.example:18888/AccountService/QQLogin";
	private static final String FEED_BACK_URI = "http://app.svc.jobsite.example:18888/UserDataService/SaveFeedback";
	private static final String CHANGEIDENTITY_URI = "http://app.svc.jobsite.example:18888/AccountService/ChangeIdentity";
	private static final String GetUesrById = "http://app.svc.jobsite.example:18888/AccountService/GetUesrById";
	private static final String CHANGE_AVATAR = "http://app.svc.jobsite.example:18888/AccountService/ChangeAvatar";
	
	/**
	 * 获取匿名Token
	 */
	public static GetAnonymousUserTokenResponse getAnonymousUserToken(GetAnonymousUserTokenRequest mRequest){

		GetAnonymousUserTokenResponse mResponse = null;
		// A null request short-circuits to null, not to an error response. Callers must therefore
		// handle both a null return and a response whose code holds a failure.
		if(mRequest == null){
			return null;
		}

		// Unlike the resume and behavior APIs, this Gson has no date pattern, so any Date field
		// would be written in Gson's default format.
		Gson mGson = new Gson();
		String requestStr = mGson.toJson(mRequest);

		// The result is used straight away, so doPost has finished before this method returns.
		// UserBehaviorApi shows such a call handed to TaskExecutor instead of being run inline.
		HttpUtils.RequestResult mResult = HttpUtils.doPost(GETANONYMOUSTOKEN_URI, requestStr);

		int statusCode = mResult.getStatusCode();
		// Only the exact value 200 counts as success; for example, a 204 or 302 falls to the else
		// branch and becomes the stored code.
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			mResponse = mGson.fromJson(resultStr, GetAnonymousUserTokenResponse.class);
		}else {
			mResponse = new GetAnonymousUserTokenResponse();
			// Only the code is set here. Unlike in UpgradeApi.getVersionInfo, the failed flag is
			// left as the new response has it, so callers should check the code as well.
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}

	/**
	 * 注册账号，获取验证码
	 */
	public static GetSmsCodeForRegisterResponse getSmsCodeForRegister(GetSmsCodeForRegisterRequest mRequest){

		// This has the same shape as getAnonymousUserToken; only the endpoint and the response
		// class differ, and the same holds for every method below.
		GetSmsCodeForRegisterResponse mResponse = null;
		if(mRequest == null){
			return null;
		}

		Gson mGson = new Gson();
		String requestStr = mGson.toJson(mRequest);

		HttpUtils.RequestResult mResult = HttpUtils.doPost(GETSMSCODE_URI, requestStr);

		int statusCode = mResult.getStatusCode();
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			mResponse = mGson.fromJson(resultStr, GetSmsCodeForRegisterResponse.class);
		}else {
			mResponse = new GetSmsCodeForRegisterResponse();
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}
	
	/**
	 * 找回密码，获取验证码
	 */
	public static GetSmsCodeForFindPasswordResponse getSmsCodeForFindPassword(GetSmsCodeForFindPasswordRequest mRequest){

		GetSmsCodeForFindPasswordResponse mResponse = null;
		if(mRequest == null){
			return null;
		}

		Gson mGson = new Gson();
		String requestStr = mGson.toJson(mRequest);

		// This uses a different endpoint from getSmsCodeForRegister even though the code path is
		// identical, so the two methods are not interchangeable.
		HttpUtils.RequestResult mResult = HttpUtils.doPost(GETSMSCODE_FORFINDPASSWORD_URI, requestStr);

		int statusCode = mResult.getStatusCode();
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			mResponse = mGson.fromJson(resultStr, GetSmsCodeForFindPasswordResponse.class);
		}else {
			mResponse = new GetSmsCodeForFindPasswordResponse();
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}
	
	
	/**
	 * 修改密码
	 */
	public static ChangePasswordResponse changePassword(ChangePasswordRequest mRequest){

		ChangePasswordResponse mResponse = null;
		if(mRequest == null){
			return null;
		}

		Gson mGson = new Gson();
		// The whole request object becomes the JSON body as it is; this method does not transform
		// any of its fields.
		String requestStr = mGson.toJson(mRequest);

		HttpUtils.RequestResult mResult = HttpUtils.doPost(CHANGE_PASSWORD_URI, requestStr);

		int statusCode = mResult.getStatusCode();
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			mResponse = mGson.fromJson(resultStr, ChangePasswordResponse.class);
		}else {
			mResponse = new ChangePasswordResponse();
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}


	/**
	 * 注册帐号
	 */
	public static RegisterResponse register(RegisterRequest mRequest){

		RegisterResponse mResponse = null;
		if(mRequest == null){
			return null;
		}

		Gson mGson = new Gson();
		String requestStr = mGson.toJson(mRequest);

		HttpUtils.RequestResult mResult = HttpUtils.doPost(REGISTER_URI, requestStr);

		int statusCode = mResult.getStatusCode();
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			// If the 200 body is not valid JSON for RegisterResponse, fromJson throws. Nothing in
			// this method catches that, so the exception reaches the caller.
			mResponse = mGson.fromJson(resultStr, RegisterResponse.class);
		}else {
			mResponse = new RegisterResponse();
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}

	/**
	 * 登陆帐号
	 */
	public static LoginResponse login(LoginRequest mRequest){

		LoginResponse mResponse = null;
		if(mRequest == null){
			return null;
		}

		Gson mGson = new Gson();
		String requestStr = mGson.toJson(mRequest);

		HttpUtils.RequestResult mResult = HttpUtils.doPost(LOGIN_URI, requestStr);

		// A server-side rejection sent with status 200 is parsed like any other 200 body, so the
		// result code then comes from the server. A non-200 status instead puts the HTTP status
		// itself into that code field.
		int statusCode = mResult.getStatusCode();
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			mResponse = mGson.fromJson(resultStr, LoginResponse.class);
		}else {
			mResponse = new LoginResponse();
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}

	
	/**
	 * 查找密码
	 */
	public static FindPasswordByPhoneResponse findPassword(FindPasswordByPhoneRequest mRequest){

		FindPasswordByPhoneResponse mResponse = null;
		if(mRequest == null){
			return null;
		}

		// A new Gson is built on every call and none is shared between methods, so changing the
		// configuration means editing each method.
		Gson mGson = new Gson();
		String requestStr = mGson.toJson(mRequest);

		HttpUtils.RequestResult mResult = HttpUtils.doPost(FIND_PASSWORD_URI, requestStr);

		int statusCode = mResult.getStatusCode();
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			mResponse = mGson.fromJson(resultStr, FindPasswordByPhoneResponse.class);
		}else {
			mResponse = new FindPasswordByPhoneResponse();
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}
	
	
	/**
	 * qq 登录
	 */
	public static QQLoginResponse QQLogin(QQLoginRequest mRequest){

		QQLoginResponse mResponse = null;
		if(mRequest == null){
			return null;
		}

		Gson mGson = new Gson();
		String requestStr = mGson.toJson(mRequest);

		HttpUtils.RequestResult mResult = HttpUtils.doPost(QQ_LOGIN_URI, requestStr);

		int statusCode = mResult.getStatusCode();
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			mResponse = mGson.fromJson(resultStr, QQLoginResponse.class);
		}else {
			mResponse = new QQLoginResponse();
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}
	
	/**
	 * 保存用户意见反馈
	 */
	public static SaveFeedbackResponse feedback(SaveFeedbackRequest mRequest){

		SaveFeedbackResponse mResponse = null;
		if(mRequest == null){
			return null;
		}

		Gson mGson = new Gson();
		String requestStr = mGson.toJson(mRequest);

		// Feedback posts to a UserDataService endpoint, while the other methods here post to
		// AccountService paths.
		HttpUtils.RequestResult mResult = HttpUtils.doPost(FEED_BACK_URI, requestStr);

		int statusCode = mResult.getStatusCode();
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			mResponse = mGson.fromJson(resultStr, SaveFeedbackResponse.class);
		}else {
			mResponse = new SaveFeedbackResponse();
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}

	/**
	 * 设置角色身份
	 */
	public static ChangeIdentityResponse changeIdentity(ChangeIdentityRequest mRequest){

		ChangeIdentityResponse mResponse = null;
		if(mRequest == null){
			return null;
		}

		Gson mGson = new Gson();
		String requestStr = mGson.toJson(mRequest);
		// The serialized request is also printed to standard output, followed by a row of plus
		// signs, before the post.
		System.out.println(requestStr+"++++++++++++++++++++++++");
		HttpUtils.RequestResult mResult = HttpUtils.doPost(CHANGEIDENTITY_URI, requestStr);

		int statusCode = mResult.getStatusCode();
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			mResponse = mGson.fromJson(resultStr, ChangeIdentityResponse.class);
		}else {
			mResponse = new ChangeIdentityResponse();
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}
	
	
	/**
	 * 获取用户信息
	 */
	public static GetUserByIdResponse getUserInfo(GetUserByIdRequest mRequest){

		GetUserByIdResponse mResponse = null;
		if(mRequest == null){
			return null;
		}

		Gson mGson = new Gson();
		String requestStr = mGson.toJson(mRequest);

		// The constant GetUesrById is the endpoint used here, even though the method is named
		// getUserInfo.
		HttpUtils.RequestResult mResult = HttpUtils.doPost(GetUesrById, requestStr);

		int statusCode = mResult.getStatusCode();
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			mResponse = mGson.fromJson(resultStr, GetUserByIdResponse.class);
		}else {
			mResponse = new GetUserByIdResponse();
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}
	
	
	/**
	 * 设置头像
	 */
	public static ChangeAvatarResponse changeAcatar(ChangeAvatarRequest mRequest){

		ChangeAvatarResponse mResponse = null;
		if(mRequest == null){
			return null;
		}

		Gson mGson = new Gson();
		String requestStr = mGson.toJson(mRequest);

		// The request goes out as one JSON document like all the others here; this method sends no
		// file or multipart body.
		HttpUtils.RequestResult mResult = HttpUtils.doPost(CHANGE_AVATAR, requestStr);

		int statusCode = mResult.getStatusCode();
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			mResponse = mGson.fromJson(resultStr, ChangeAvatarResponse.class);
		}else {
			mResponse = new ChangeAvatarResponse();
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}
	
		
}
