/*
 * A flat major entry whose hierarchy comes from ParentId, which links a child major to its
 * parent's Id.
 */
package com.valtero.http.entity;

/**
 * 专业；一级专业的 ParentId 为 null
 */
public class MajorDto {
    private int Id;
    private String Name;
    /**
     * A boxed Integer, unlike Id, so a top-level major can carry null; unboxing it without a null
     * check would throw.
     */
    private Integer ParentId;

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

    public Integer getParentId() {
        return ParentId;
    }

    public void setParentId(Integer parentId) {
        ParentId = parentId;
    }
}
