/*
 * Response holder that extends DictResponse rather than AppResponse and adds a list of SchoolDto,
 * which is null until set.
 */
package com.valtero.http.response;

import com.valtero.http.entity.SchoolDto;

import java.util.List;

public class GetSchoolResponse extends DictResponse {
    private List<SchoolDto> Schools;

    public List<SchoolDto> getSchools() {
        return Schools;
    }

    public void setSchools(List<SchoolDto> schools) {
        Schools = schools;
    }
}
