package com.valtero.http.api;

/**
 * 
 * @description 异常报告接口
 *
 */
public class ReportApi {

	/**
	 * 发送异常报告
	 */
	public static void sendCrashReport(String report){
	}
}
