/*
 * Holds nothing beyond AppRequest, so callers create it and send it unchanged.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.request.AppRequest;

/***
 不具备属性
 *
 **/
public class SaveIsSubmittedRequest extends AppRequest {
    public SaveIsSubmittedRequest() {

    }
}
