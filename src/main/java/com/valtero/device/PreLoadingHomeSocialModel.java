/*
 * Serializable holder for a single list of RecruitSocialDto items. The setter stores the list
 * reference as given.
 */
package com.valtero.device;

import com.valtero.http.entity.RecruitSocialDto;

import java.io.Serializable;
import java.util.List;

public class PreLoadingHomeSocialModel implements Serializable  {
    private List<RecruitSocialDto> mSocialData;

    public List<RecruitSocialDto> getmSocialData() {
        return mSocialData;
    }

    public void setmSocialData(List<RecruitSocialDto> mSocialData) {
        this.mSocialData = mSocialData;
    }
}
