/*
 * A versioned dictionary response: the IndustryDto list comes together with the UUID version it
 * inherits from DictResponse.
 */
package com.valtero.http.response;

import com.valtero.http.entity.IndustryDto;

import java.util.List;

public class GetIndustryResponse extends DictResponse {
    private List<IndustryDto> Industries;

    public List<IndustryDto> getIndustries() {
        return Industries;
    }

    public void setIndustries(List<IndustryDto> industries) {
        Industries = industries;
    }
}
