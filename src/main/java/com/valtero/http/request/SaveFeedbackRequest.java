/*
 * Carries feedback text and contact info as two strings; neither is checked for null or length
 * here.
 */
package com.valtero.http.request;

/**
 * 保存反馈
 */

public class SaveFeedbackRequest extends AppRequest {
	private String Content;
	private String ContactInfo;

	public String getContactInfo() {
		return ContactInfo;
	}

	public void setContactInfo(String contactInfo) {
		ContactInfo = contactInfo;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
}
