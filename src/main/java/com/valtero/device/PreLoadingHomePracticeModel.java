/*
 * Serializable holder for a single list of RecruitPracticeDto items. The setter stores the given
 * list reference without copying it.
 */
package com.valtero.device;

import com.valtero.http.entity.RecruitPracticeDto;

import java.io.Serializable;
import java.util.List;

public class PreLoadingHomePracticeModel implements Serializable {
    private List<RecruitPracticeDto> mPracticeData;

    public List<RecruitPracticeDto> getmPracticeData() {
        return mPracticeData;
    }

    public void setmPracticeData(List<RecruitPracticeDto> mPracticeData) {
        this.mPracticeData = mPracticeData;
    }
}
