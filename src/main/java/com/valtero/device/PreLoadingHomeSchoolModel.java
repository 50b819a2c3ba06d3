/*
 * Serializable holder for a single list of RecruitCampusDto items. Its field has package access,
 * unlike the private fields of the sibling holders.
 */
package com.valtero.device;

import com.valtero.http.entity.RecruitCampusDto;

import java.io.Serializable;
import java.util.List;

public class PreLoadingHomeSchoolModel implements Serializable {
    List<RecruitCampusDto> mCampusDtos;

    public List<RecruitCampusDto> getmCampusDtos() {
        return mCampusDtos;
    }

    public void setmCampusDtos(List<RecruitCampusDto> mCampusDtos) {
        this.mCampusDtos = mCampusDtos;
    }
}
