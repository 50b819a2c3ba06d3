/*
 * Describes one school and keeps a shared placeholder entry with id 0 and the name 不限. Id,
 * location id and name can also be loaded from a database Cursor row.
 */
package com.valtero.http.entity;

import android.database.Cursor;

public class SchoolDto {
    /**
     * One shared mutable instance, so changing it through a setter changes what every
     * getSpecialSchool caller sees.
     */
    private static SchoolDto sSpecialSchool = new SchoolDto();

    private int Id;
    private boolean IsHot;
    private String PinYin;
    private String Initial;
    private String Name;
    /**
     * It has a getter but no setter, so only fromCursor assigns it.
     */
    private int LocationId;

    static {
        sSpecialSchool.setId(0);
        sSpecialSchool.setName("不限");
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public boolean isHot() {
        return IsHot;
    }

    public void setIsHot(boolean isHot) {
        IsHot = isHot;
    }

    public String getPinYin() {
        return PinYin;
    }

    public void setPinYin(String pinYin) {
        PinYin = pinYin;
    }

    public String getInitial() {
        return Initial;
    }

    public void setInitial(String initial) {
        Initial = initial;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public static SchoolDto getSpecialSchool() {
        return sSpecialSchool;
    }

    public int getLocationId() {
        return LocationId;
    }

    /**
     * Reads columns 1, 2 and 3 by position, skipping column 0, and leaves IsHot, PinYin and
     * Initial unchanged; the cursor must already sit on a row.
     */
    public void fromCursor(Cursor cursor) {
        Id = cursor.getInt(1);
        LocationId = cursor.getInt(2);
        Name = cursor.getString(3);
    }
}
