/*
 * Extends ForumDto with one extra text field, Description, and keeps every inherited field.
 */
package com.valtero.http.entity;

public class ForumDetailDto extends ForumDto {

	private String Description;// 说明

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}
}
