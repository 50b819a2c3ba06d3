/*
 * Abstract holder of four dialog texts plus two click callbacks that every subclass must
 * implement.
 */
package com.valtero.http.entity;

public abstract class CommonDialogDto {
	public String title = "";
	public String describe = "";
	public String makeSure = "";
	public String cancel = "";

	/**
	 * Parameter order is title, describe, cancel, makeSure, which differs from the field order.
	 */
	public CommonDialogDto(String title, String describe, String cancel,
			String makeSure) {
		this.title = title;
		this.describe = describe;
		this.makeSure = makeSure;
		this.cancel = cancel;
	}

	public abstract void makeSureClick();

	public abstract void cancleClick();
}
