/*
 * Carries a list of CompleteSiteDto; the field is public, so it can be read or replaced without
 * going through the accessors declared above it.
 */
package com.valtero.http.response;

import com.valtero.http.entity.CompleteSiteDto;

import java.util.List;

public class GetCompleteSiteResponse extends AppResponse {
    public List<CompleteSiteDto> getSites() {
        return Sites;
    }

    public void setSites(List<CompleteSiteDto> sites) {
        Sites = sites;
    }

    public List<CompleteSiteDto> Sites;
}
