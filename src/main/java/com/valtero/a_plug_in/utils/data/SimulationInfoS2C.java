package com.valtero.a_plug_in.utils.data;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 模拟服务器端（指示客户端某些动作， 返回给客户端的信息）
 */
public class SimulationInfoS2C
{
	// 进度信息
	@JsonProperty("pcnt")
	public Integer iPercent;
}
