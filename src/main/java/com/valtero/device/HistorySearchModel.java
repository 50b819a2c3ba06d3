/*
 * Serializable record of one job search: a keyword plus the advanced filters. Those filters are
 * one city and lists of industries and positions, so each filter can hold several selections. A
 * fixed serialVersionUID keeps stored instances readable after compatible class changes. Unlike
 * the campus-talk record, every field appears in toString.
 */
package com.valtero.device;

import com.valtero.http.entity.IndustryDto;
import com.valtero.http.entity.LocationDto;
import com.valtero.http.entity.PositionDto;

import java.io.Serializable;
import java.util.List;

public class HistorySearchModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String editSearch; // 关键字搜索
    private LocationDto locationDto; // 高级搜索城市
    /**
     * May hold several industries, since it is a list rather than a single value.
     */
    private List<IndustryDto> industryDtoList; // 高级搜索行业
    private List<PositionDto> positionDtoList; // 高级搜索职位

    public LocationDto getLocationDto() {
        return locationDto;
    }

    public void setLocationDto(LocationDto locationDto) {
        this.locationDto = locationDto;
    }

    public List<IndustryDto> getIndustryDtoList() {
        return industryDtoList;
    }

    public void setIndustryDtoList(List<IndustryDto> industryDtoList) {
        this.industryDtoList = industryDtoList;
    }

    public List<PositionDto> getPositionDtoList() {
        return positionDtoList;
    }

    public void setPositionDtoList(List<PositionDto> positionDtoList) {
        this.positionDtoList = positionDtoList;
    }

    @Override
    public String toString() {
        return "HistorySearchModel{" +
                "editSearch='" + editSearch + '\'' +
                ", locationDto=" + locationDto +
                ", industryDtoList=" + industryDtoList +
                ", positionDtoList=" + positionDtoList +
                '}';
    }

    public String getEditSearch() {
        return editSearch;
    }

    public void setEditSearch(String editSearch) {
        this.editSearch = editSearch;
    }
}
