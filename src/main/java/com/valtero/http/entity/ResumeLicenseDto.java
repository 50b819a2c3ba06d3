/*
 * Holds one certificate with its name, an int Type code and the Date it was obtained.
 */
package com.valtero.http.entity;

import java.util.Date;

/**
 * 证书
 */
public class ResumeLicenseDto {
    private String Name;
    /**
     * A raw int code with no validation in this class; an unset value reads as 0.
     */
    private int Type;
    private Date GetDate;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public Date getGetDate() {
        return GetDate;
    }

    public void setGetDate(Date getDate) {
        GetDate = getDate;
    }
}
