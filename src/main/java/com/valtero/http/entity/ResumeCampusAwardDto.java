/*
 * Holds one campus award as a name, a date, a numeric level and a free-text description.
 */
package com.valtero.http.entity;

import java.util.Date;

/**
 * 校内奖励
 */
public class ResumeCampusAwardDto {
    private String Name;
    /**
     * A mutable java.util.Date that is stored and returned by reference, so changing the returned
     * object changes this record.
     */
    private Date GetDate;
    /**
     * A plain int code with no range check here; an unset value reads as 0.
     */
    private int Level;
    private String Description;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Date getGetDate() {
        return GetDate;
    }

    public void setGetDate(Date getDate) {
        GetDate = getDate;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
