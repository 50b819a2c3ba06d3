/*
 * Groups three integer-coded enums used in simulation messages: the overall task being simulated,
 * the concrete step the client performs, and the popup the client shows. Each enum writes itself
 * to JSON as its code through value(). Each reads back through fromValue, which returns NONE for
 * any code it does not recognise.
 */
package com.valtero.a_plug_in.utils.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public class SimulationTypes
{
	/**
	 * 模拟类型
	 */
    public enum SimulationActionType
    {
    	/**
    	 * Code 0 is also what fromValue returns for any unmatched code.
    	 */
    	NONE(0),
    	/// 注册
        REGISTER(1),
    	/// 登录
        LOGIN(2),
    	/// 简历同步
        SYN_RESUME(3),
    	/// 投递简历
        DELIVER_JOB(4),
    	/// 导入简历
        IMPORT_RESUME(5),
    	/// 默认查询职位申请状态
        GET_JOB_STATE_SILENCE(6),
    	/// 手动查询职位申请状态
        GET_JOB_STATE_MANUAL(7);

		private final int value;

		private SimulationActionType(int value)
		{
			this.value = value;
		}

		@JsonValue
		public int value()
		{
			return this.value;
		}

		@JsonCreator
		public static SimulationActionType fromValue(Integer value)
		{
			for (SimulationActionType e : SimulationActionType.values())
			{
				// The boxed Integer argument is unboxed for this comparison, so a null code throws
				// NullPointerException rather than returning NONE.
				if (e.value == value)
				{
					return e;
				}
			}
			return SimulationActionType.NONE;
		}
    }

    /**
     * 客户端需要的行为
     */
    public enum ClientActionType
    {
    	/// 无效
    	NONE(0),
    	/// http get
    	DO_GET(1),
    	/// http post
    	DO_POST(2),
    	/// http get(返回响应)
    	DO_GET_WITH_RESPONSE(3),
    	/// http post(返回响应)
    	DO_POST_WITH_RESPONSE(4),
    	/// 上传图片文件
    	DO_MULTIPART_POST(5),
    	// 设置CookieStore
    	SET_COOKIES(6),
    	// 读取CookieStore
    	GET_COOKIES(7),
    	/// http post (body存储字符串)
    	DO_POST_WITH_STRING(8),
    	/// 查webview打开页面的结果
    	VIEW_OPEN_PAGE(1001),
    	/// 监听webview刷新过程
    	VIEW_LISTENER_REFRESH(1002),
    	/// 监听webview刷新结束
    	VIEW_LISTENER_DONE(1003),
    	/// 获得webview的cookie
    	VIEW_GET_COOKIE(1004),
    	/// 获取验证码
    	GET_VERIFY_IMG(100),
    	/// 定制睡眠
    	SLEEP(2001);

		/**
		 * The codes are not contiguous. HTTP and cookie steps use 1 to 8, the verification image
		 * uses 100, web-view steps use 1001 to 1004, and sleep uses 2001. Because fromValue
		 * matches by code, declaration order does not affect JSON.
		 */
		private final int value;

		private ClientActionType(int value)
		{
			this.value = value;
		}

		@JsonValue
		public int value()
		{
			return this.value;
		}

		@JsonCreator
		public static ClientActionType fromValue(Integer value)
		{
			for (ClientActionType e : ClientActionType.values())
			{
				if (e.value == value)
				{
					return e;
				}
			}
			return ClientActionType.NONE;
		}
    }

    /**
     * 客户端弹出窗口
     */
    public enum ClientPopupType
    {
		NONE(0),
    	/// ActiveX浏览器
		ACTIVEX_BROWSER(1),
    	/// 验证码窗口
		VERIFY_CODE(2),
    	/// 登录确认
		LOGIN_CONFIRM_VIEW(3),
    	/// 登录时 打开WebBrowser,等待登录页面(传入url)
		LOGIN_WEB_BROWSER(4),
    	/// 选中一份简历用于导入
		IMP_RESUME_SELECTION(5);

		private final int value;

		private ClientPopupType(int value)
		{
			this.value = value;
		}

		@JsonValue
		public int value()
		{
			return this.value;
		}

		@JsonCreator
		public static ClientPopupType fromValue(Integer value)
		{
			// Uses the same lookup as the other enums: 5 yields IMP_RESUME_SELECTION, 6 yields
			// NONE, and null throws on unboxing.
			for (ClientPopupType e : ClientPopupType.values())
			{
				if (e.value == value)
				{
					return e;
				}
			}
			return ClientPopupType.NONE;
		}
    }
}
