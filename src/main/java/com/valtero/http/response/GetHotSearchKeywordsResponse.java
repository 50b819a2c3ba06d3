/*
 * Carries a plain list of keyword strings beside the inherited Result; the list is null until set.
 */
package com.valtero.http.response;

import java.util.List;

public class GetHotSearchKeywordsResponse extends AppResponse {
    private List<String> Keywords;

    public List<String> getKeywords() {
        return Keywords;
    }

    public void setKeywords(List<String> keywords) {
        Keywords = keywords;
    }
}
