/*
 * Serializable record of one campus-talk search. It holds the keyword, the chosen city, and the
 * hold-date and school choices, with each choice kept as an id paired with its display name.
 */
package com.valtero.device;

import com.valtero.http.entity.LocationDto;

import java.io.Serializable;

public class CampusTalkHistorySearchModel implements Serializable {
    /**
     * A fixed version number lets stored instances keep deserializing after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;
    private String editSearch; // 搜索关键字
    private LocationDto locationDto; // 高级搜索城市
    /**
     * Pairs with holdDateName; the id identifies the choice and the name is for display.
     */
    private int holdDateId; // 宣讲会时间id
    private String holdDateName; // 宣讲会时间名称
    private int schoolId; // 学校id
    private String schoolName; // 学校名称

    @Override
    public String toString() {
        // Ids are left out, so two entries that differ only in their ids print the same.
        return "CampusTalkHistorySearchModel{" +
                "editSearch='" + editSearch + '\'' +
                ", locationDto=" + locationDto +
                ", holdDateName='" + holdDateName + '\'' +
                ", schoolName='" + schoolName + '\'' +
                '}';
    }

    public String getEditSearch() {
        return editSearch;
    }

    public void setEditSearch(String editSearch) {
        this.editSearch = editSearch;
    }

    public LocationDto getLocationDto() {
        return locationDto;
    }

    public void setLocationDto(LocationDto locationDto) {
        this.locationDto = locationDto;
    }

    public int getHoldDateId() {
        return holdDateId;
    }

    public void setHoldDateId(int holdDateId) {
        this.holdDateId = holdDateId;
    }

    public String getHoldDateName() {
        return holdDateName;
    }

    public void setHoldDateName(String holdDateName) {
        this.holdDateName = holdDateName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
