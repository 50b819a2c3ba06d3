/*
 * Holds only string constants and no behavior. The constants name the app's persisted settings.
 * The group from ONE_KEY_DELIVER_CONFIG to DICTION_CONFIG is documented as configuration files.
 * The rest are single entries, such as the anonymous token, login info, first-run and browse
 * flags, and resume contact details.
 */
package com.valtero.util;

/**
 * Stored data is found by these literal strings. Changing a value leaves anything already saved
 * under the old string unreachable through the constant.
 */
public class Preferences {
	
	/** 匿名用户令牌 */
	public static final String USER_KEY_ANONYMOUNS_TOKEN = "anonymousToken";
	/** 用户登陆信息 */
	public static final String USER_KEY_LOGIN_INFO = "loginInfo";
	/** 是否为第一次运行 */
	public static final String FIRST_RUN = "first_run";
	/** 是否已浏览 */
	public static final String IS_BROWSE = "is_browse";
	/** 行业 */
	public static final String INDUSTRIES = "industries";
	/** 职位 */
	public static final String POSITIONS = "positions";
	/** 地点 */
	public static final String LOCATIONS = "locations";
	/** 网站获取的cookie */
	public static final String WEBSITE_GET_COOKIES = "website_get_cookie";
	/** ZLZW是否已提交 */
	public static final String ZLZW_SUBMIT = "zlzw_submit";
	/** resume_Id */ 
	public static final String RESUME_ID = "resume_id";
	/** 投递配置 */
	public static final String DELIVER_CONFIG = "deliver_config";
	
	/** 一键投递配置文件名 */
	public static final String ONE_KEY_DELIVER_CONFIG = "one_key_deliver";
	/** 地区 */
	public static final String LOCATION_ALL = "location_all";
	
	/** 用户配置文件 */
	public static final String USER_CONFIG = "user_config";
	/** 已浏览内容配置文件 */
	public static final String ALREADY_BROWSE_CONFIG = "already_browse_config";
	/** 查询历史 */
	public static final String SEARCH_HISTORY_CONFIG = "search_history_config";
	/** 预加载 */
	public static final String PRELOADING_CONFIG = "preloading_config";
	/** 常规配置文件 */
	public static final String DEFAULT_CONFIG = "default_config";
	/** 词典搜索历史 */
	public static final String DICTION_CONFIG = "diction_config";
	


	/**
	 * 用户最后成功登录手机的号码
	 */
	public static final String LAST_USER_PHONENUMBER = "last_user_phonenumber";
	
	
	/**第三方开放授权平台登陆后的用户昵称**/
	public static final String USER_QQ_NICKNAME = "user_qq_nickname";
	
	
	/**用户完成简历后保存的邮箱**/
	public static final String USER_RESUME_EMAIL_lONG = "user_resume_email_long";
	/**用户完成简历后保存的手机号**/
	public static final String USER_RESUME_PHONE_LONG = "user_resume_phone_long";
	/**记录用户生日**/
	public static final String USER_RESUME_BIRTHDAY = "user_resume_birthday";
	/**用户是否完成做资料的设置**/
	public static final String USER_RESUME_COMPLETE = "user_resume_is_complete";
}
