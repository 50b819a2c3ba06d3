/*
 * Response that adds no fields to AppResponse, and its empty constructor does nothing.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.response.AppResponse;

public class SaveIsSubmittedResponse extends AppResponse {

    public SaveIsSubmittedResponse() {

    }
}
