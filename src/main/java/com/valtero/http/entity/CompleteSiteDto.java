/*
 * Carries a site value with a disabled flag and message. IsDisabled starts true, so an object that
 * setDisabled never updates reads as disabled.
 */
package com.valtero.http.entity;

/**
 * 更换简历站点提示时的对象
 */
public class CompleteSiteDto {
	private boolean IsDisabled = true;// 是否禁用
	private String DisabledMsg;// 禁用消息
	private int Site;// 站点值

	public int getSite() {
		return Site;
	}

	public void setSite(int site) {
		Site = site;
	}

	public String getDisabledMsg() {
		return DisabledMsg;
	}

	public void setDisabledMsg(String disabledMsg) {
		DisabledMsg = disabledMsg;
	}

	public boolean isDisabled() {
		return IsDisabled;
	}

	public void setDisabled(boolean isDisabled) {
		IsDisabled = isDisabled;
	}

}
