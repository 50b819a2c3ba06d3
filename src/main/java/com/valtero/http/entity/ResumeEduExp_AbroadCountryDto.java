/*
 * Wraps only a country Name, with no Id, unlike the other location holders.
 */
package com.valtero.http.entity;

/**
 * 教育经历中的留学国家
 */
public class ResumeEduExp_AbroadCountryDto {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
