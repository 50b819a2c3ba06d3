/*
 * Holds a location's id and name, with a getter and setter per field.
 */
package com.valtero.http.ZLZW.Dto;

/**
 * 简历中的地区
 */
public class LocationForResumeDto {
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
