/*
 * A minimal Id and Name pair for a place; ResumeWorkExpDto uses it for both its JobProvince and
 * JobCity fields.
 */
package com.valtero.http.entity;

/**
 * 简历基本信息中的地区
 */
public class ResumeBase_LocationForResumeDto {
    private int Id;
    private String Name;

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
}
