/*
 * A DictResponse carrying a list of LocationAllDto; unlike most fields here, its field is named in
 * lower camel case, locationAll.
 */
package com.valtero.http.response;

import com.valtero.http.entity.LocationAllDto;

import java.util.List;

public class GetLocationAllResponse extends DictResponse {

    private List<LocationAllDto> locationAll;

    public List<LocationAllDto> getLocationAll() {
        return locationAll;
    }

    public void setLocationAll(List<LocationAllDto> locationAll) {
        this.locationAll = locationAll;
    }
}
