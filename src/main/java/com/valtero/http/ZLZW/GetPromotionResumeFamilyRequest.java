/*
 * Request holding one int Id for the family fetch; an unset Id stays 0.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.request.AppRequest;

public class GetPromotionResumeFamilyRequest extends AppRequest {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
