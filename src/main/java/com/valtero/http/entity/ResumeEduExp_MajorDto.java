/*
 * An Id and Name pair for a major inside an education entry; Id is a primitive int, so it is 0
 * when unset.
 */
package com.valtero.http.entity;

/**
 * 教育经历中的专业
 */
public class ResumeEduExp_MajorDto {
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
