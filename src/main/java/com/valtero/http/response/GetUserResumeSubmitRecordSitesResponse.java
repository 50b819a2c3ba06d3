/*
 * Response holder that adds a list of boxed Integer values to AppResponse, so the list may hold
 * null elements.
 */
package com.valtero.http.response;

import java.util.List;

public class GetUserResumeSubmitRecordSitesResponse extends AppResponse {
    private List<Integer> Sites;

    public List<Integer> getSites() {
        return Sites;
    }

    public void setSites(List<Integer> sites) {
        Sites = sites;
    }
}
