/*
 * Supplies the single long Id that four detail requests inherit; unset it is 0.
 */
package com.valtero.http.request;

/**
 * 获取详情基础类
 */


public class GetDetailBaseRequest extends AppRequest {
	private long Id;

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		Id = id;
	}
}
