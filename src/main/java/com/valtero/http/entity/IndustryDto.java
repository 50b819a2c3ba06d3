/*
 * Serializable triple of id, parent id and name with value-based equality, so instances compare by
 * content and can serve as hash keys.
 */
package com.valtero.http.entity;

import java.io.Serializable;

public class IndustryDto implements Serializable {

	private int Id;
	private int ParentId;
	private String Name;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getParentId() {
		return ParentId;
	}

	public void setParentId(int parentId) {
		ParentId = parentId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		IndustryDto that = (IndustryDto) o;

		if (Id != that.Id)
			return false;
		if (ParentId != that.ParentId)
			return false;
		// Names match when both are null or are equal by String.equals; a null name never equals a
		// non-null one.
		return !(Name != null ? !Name.equals(that.Name) : that.Name != null);

	}

	@Override
	public int hashCode() {
		int result = Id;
		// Example: Id 2, Name null and ParentId 5 give 31*2+0=62, then 31*62+5=1927.
		result = 31 * result + (Name != null ? Name.hashCode() : 0);
		result = 31 * result + ParentId;
		return result;
	}

	@Override
	public String toString() {
		return "IndustryDto{" + "Id=" + Id + ", Name='" + Name + '\''
				+ ", ParentId=" + ParentId + '}';
	}
}
