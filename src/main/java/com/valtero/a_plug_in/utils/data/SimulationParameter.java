/*
 * One named parameter of a client action: a key, a string value, and a ParameterType saying where
 * the value is sent or read from. The value can go to the POST body, a request header, the cookie
 * store, or come from parts of the response. Jackson maps it under Key, ParamType and Value,
 * writing the type as its integer code.
 */
package com.valtero.a_plug_in.utils.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

public class SimulationParameter
{
	public enum ParameterType
	{
		/// 无效
		NONE(0),
		/// 用于 POST 传值(url编码)
		FOR_POST(1),
		/// 用于 请求头
		FOR_REQUEST_HEADER(2),
		/// 从CookieStore读取
		GET_COOKIE(3),
		/// 写到CookieStore
		WRITE_COOKIE(4),
		/// 从 结果对象的 ResponseContext 中, 读取值
		FROM_RESULT_CONTEXT(5),
		/// 从 结果对象的 HttpStatus 中, 读取值
		FROM_RESULT_STATUS(6),
		/// 从POST的值中读取
		FROM_POST_PARAM(7),
		/// 从获得响应中的Header中读取值
		FROM_RESPONSE_HEADER(8),
		/// 用于 POST 传值(json格式时使用, 不编码)
		FOR_POST_STRING(9);

		private final int value;

		private ParameterType(int value)
		{
			this.value = value;
		}

		@JsonValue
		public int value()
		{
			return this.value;
		}

		/**
		 * Matches by code rather than position; an unmatched code, such as 10, yields NONE instead
		 * of throwing.
		 */
		@JsonCreator
		public static ParameterType fromValue(int value)
		{
			for (ParameterType e : ParameterType.values())
			{
				if (e.value == value)
				{
					return e;
				}
			}
			return ParameterType.NONE;
		}
	}
    // 参数名
    @JsonProperty("Key")
	public String strKey;
    // 参数类型
    @JsonProperty("ParamType")
    public ParameterType type;
    // 参数值
    @JsonProperty("Value")
	public String strValue;

	public SimulationParameter()
	{
	}

	public SimulationParameter(String k, String v, ParameterType t)
	{
		strKey = k;
		strValue = v;
		type = t;
	}

	/**
	 * Nulls all three fields but leaves the object usable, so it can be filled again through its
	 * public fields.
	 */
	public void clear()
	{
		strKey = null;
		type = null;
		strValue = null;
	}
}
