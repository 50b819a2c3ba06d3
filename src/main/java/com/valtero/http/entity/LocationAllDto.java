/*
 * Holds one province or city entry as a flat record, so a region tree can be rebuilt by matching
 * each entry's ParentId to another entry's Id.
 */
package com.valtero.http.entity;

/**
 * 全部地区（省市），ParentId 指向上级
 */
public class LocationAllDto {
    private int Id;
    private String Name;
    /**
     * A primitive int, so an unset parent reads as 0 rather than null.
     */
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
}
