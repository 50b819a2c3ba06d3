/*
 * A DictResponse carrying a list of LocationDto, with the same fields and accessors as
 * GetLocationResponse but as a distinct type.
 */
package com.valtero.http.response;

import com.valtero.http.entity.LocationDto;

import java.util.List;

public class GetLocationForResumeResponse extends DictResponse {
    private List<LocationDto> Locations;

    public List<LocationDto> getLocations() {
        return Locations;
    }

    public void setLocations(List<LocationDto> locations) {
        Locations = locations;
    }

}
