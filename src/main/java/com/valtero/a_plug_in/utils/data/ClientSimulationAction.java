/*
 * Describes one step a client is told to perform: an action type, a target URL, separate charsets
 * for GET and POST, and an ordered list of parameters. Jackson maps these under ClientAction, Url,
 * CharsetGet, CharsetPost and Params. The constructors fill only the scalar fields. addParam
 * builds the parameter list on first use, and clear resets everything so the instance can be
 * refilled.
 */
package com.valtero.a_plug_in.utils.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class ClientSimulationAction
{
	// Client行为
	@JsonProperty("ClientAction")
	private SimulationTypes.ClientActionType actionType;
	// 要请求的URL
	@JsonProperty("Url")
	private String strUrl;
	// 用于 HttpClient get 方式的编码方案
	@JsonProperty("CharsetGet")
	private String strCharsetGet;
	// 用于 HttpClient Post 方式的编码方案
	@JsonProperty("CharsetPost")
	private String strCharsetPost;
	// 参数列表
	@JsonProperty("Params")
	private List<SimulationParameter> lstParams;

	public ClientSimulationAction()
	{
	}

	public ClientSimulationAction(SimulationTypes.ClientActionType type, String url)
	{
		actionType = type;
		strUrl = url;
	}

	/**
	 * Applies one charset to both GET and POST; the four-argument form below sets them separately.
	 */
	public ClientSimulationAction(SimulationTypes.ClientActionType type,
								  String url,
								  String charset_get)
	{
		actionType = type;
		strUrl = url;
		strCharsetGet = charset_get;
		strCharsetPost = charset_get;
	}

	public ClientSimulationAction(SimulationTypes.ClientActionType type,
								  String url,
								  String charset_get,
								  String charset_post)
	{
		actionType = type;
		strUrl = url;
		strCharsetGet = charset_get;
		strCharsetPost = charset_post;
	}

	public void clear()
	{
		// The list is emptied before the reference is dropped, so a caller still holding it from
		// getParams also sees it empty.
		if (lstParams != null)
		{
			lstParams.clear();
		}
		actionType = null;
		strUrl = null;
		strCharsetGet = null;
		strCharsetPost = null;
		lstParams = null;
	}

	public void addParam(String key, String val, SimulationParameter.ParameterType val_type)
	{
		// The list stays null until the first parameter is added, so getParams returns null for an
		// action that has no parameters.
		if (lstParams == null)
		{
			lstParams = new ArrayList<SimulationParameter>();
		}
		// A null value is stored as an empty string, so every added parameter has a non-null
		// value. Key and type are kept exactly as given, nulls included.
		if (val == null)
		{
			val = "";
		}
		lstParams.add(new SimulationParameter(key, val, val_type));
	}

	public SimulationTypes.ClientActionType getActionType()
	{
		return actionType;
	}

	public void setActionType(SimulationTypes.ClientActionType actionType)
	{
		this.actionType = actionType;
	}

	public String getStrUrl()
	{
		return strUrl;
	}

	public void setStrUrl(String strUrl)
	{
		this.strUrl = strUrl;
	}

	public String getStrCharsetGet()
	{
		return strCharsetGet;
	}

	public void setStrCharsetGet(String strCharsetGet)
	{
		this.strCharsetGet = strCharsetGet;
	}

	public String getStrCharsetPost()
	{
		return strCharsetPost;
	}

	public void setStrCharsetPost(String strCharsetPost)
	{
		this.strCharsetPost = strCharsetPost;
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes alter this action.
	 */
	public List<SimulationParameter> getParams()
	{
		return lstParams;
	}
}
