/*
 * Pairs a LocationDto list with the UUID version inherited from DictResponse; the list is null
 * until set.
 */
package com.valtero.http.response;

import com.valtero.http.entity.LocationDto;

import java.util.List;

public class GetLocationResponse extends DictResponse {
    private List<LocationDto> Locations;

    public List<LocationDto> getLocations() {
        return Locations;
    }

    public void setLocations(List<LocationDto> locations) {
        Locations = locations;
    }

}
