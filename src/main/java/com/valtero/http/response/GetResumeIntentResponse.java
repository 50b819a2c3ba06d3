/*
 * Response holder that adds a list of ResumeIntentDto to AppResponse; the list reads null until
 * setIntents stores one.
 */
package com.valtero.http.response;

import com.valtero.http.entity.ResumeIntentDto;

import java.util.List;

public class GetResumeIntentResponse extends AppResponse {
    private List<ResumeIntentDto> Intents;

    public List<ResumeIntentDto> getIntents() {
        return Intents;
    }

    public void setIntents(List<ResumeIntentDto> intents) {
        Intents = intents;
    }
}
