/*
 * Serializable holder for a single list of InterviewDto items. The setter stores the list
 * reference and does not copy it.
 */
package com.valtero.device;

import com.valtero.http.entity.InterviewDto;

import java.io.Serializable;
import java.util.List;

public class PreLoadingHomeFaceTestModel implements Serializable {
    private List<InterviewDto> mInterViewDtos;

    public List<InterviewDto> getmInterViewDtos() {
        return mInterViewDtos;
    }

    public void setmInterViewDtos(List<InterviewDto> mInterViewDtos) {
        this.mInterViewDtos = mInterViewDtos;
    }
}
