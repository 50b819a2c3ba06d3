/*
 * Serializable wrapper around one Date, TodayDate; the setter stores the given reference and the
 * getter returns it.
 */
package com.valtero.http.entity;

import java.io.Serializable;
import java.util.Date;

public class ForumTipMessageDto implements Serializable {

	private Date TodayDate;

	public Date getTodayDate() {
		return TodayDate;
	}

	public void setTodayDate(Date todayDate) {
		TodayDate = todayDate;
	}

}
