/*
 * Holds nothing beyond AppRequest, so callers build it without setting any field.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.request.AppRequest;

/***
 不具备属性
 *
 **/
public class GetPromotionResumeImgRequest extends AppRequest {
    public GetPromotionResumeImgRequest() {

    }
}
