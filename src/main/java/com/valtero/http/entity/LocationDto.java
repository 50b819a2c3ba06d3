/*
 * Serializable area entry with id, name, initial, pinyin, hot flag and a creation time. fromCursor
 * fills only part of it from a database row.
 */
package com.valtero.http.entity;

import android.database.Cursor;

import java.io.Serializable;

public class LocationDto implements Serializable {
	/**
	 * The fixed UID keeps previously serialized objects readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private int Id;
	private String Name;// 地区名称
	private String Initial;// 首字母
	private String PinYin;// 拼音
	private boolean IsHot;
	/**
	 * 创建时间
	 */
	private long createTime;
	public long getCreateTime() {
		return createTime;
	}
	
	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getInitial() {
		return Initial;
	}

	public void setInitial(String initial) {
		Initial = initial;
	}

	public String getPinYin() {
		return PinYin;
	}

	public void setPinYin(String pinYin) {
		PinYin = pinYin;
	}

	public boolean isHot() {
		return IsHot;
	}

	public void setIsHot(boolean isHot) {
		IsHot = isHot;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	/**
	 * Reads columns 1 to 4 by position as id, name, pinyin and creation time, and skips column 0.
	 * The cursor's column order must match and the cursor must sit on a row. Initial and IsHot
	 * keep their previous values.
	 */
	public void fromCursor(Cursor cursor) {
		Id = cursor.getInt(1);
		Name = cursor.getString(2);
		PinYin = cursor.getString(3);
		createTime = cursor.getLong(4);
	}

	@Override
	public String toString() {
		return "LocationDto{" + "Id=" + Id + ", Name='" + Name + '\''
				+ ", Initial='" + Initial + '\'' + ", PinYin='" + PinYin + '\''
				+ ", IsHot=" + IsHot + '}';
	}
}
