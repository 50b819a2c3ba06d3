/*
 * Serializable id, name and parent id with equals and hashCode over all three fields. It has the
 * same shape as IndustryDto but is a distinct class, so the two never compare equal.
 */
package com.valtero.http.entity;

import java.io.Serializable;

public class PositionDto implements Serializable {
	private int Id;
	private String Name;
	private int ParentId;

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

	public int getParentId() {
		return ParentId;
	}

	public void setParentId(int parentId) {
		ParentId = parentId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Because of the getClass comparison, a subclass instance never equals a PositionDto, even
		// when all values are the same.
		if (o == null || getClass() != o.getClass())
			return false;

		PositionDto that = (PositionDto) o;

		if (Id != that.Id)
			return false;
		if (ParentId != that.ParentId)
			return false;
		return !(Name != null ? !Name.equals(that.Name) : that.Name != null);

	}

	@Override
	public int hashCode() {
		int result = Id;
		// Example: Id 1, Name null and ParentId 0 hash to 31*1+0=31, then 31*31+0=961.
		result = 31 * result + (Name != null ? Name.hashCode() : 0);
		result = 31 * result + ParentId;
		return result;
	}

	@Override
	public String toString() {
		return "PositionDto{" + "Id=" + Id + ", Name='" + Name + '\''
				+ ", ParentId=" + ParentId + '}';
	}
}
