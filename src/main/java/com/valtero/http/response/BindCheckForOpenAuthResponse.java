/*
 * Response carrying one boolean flag beside the inherited Result; the flag is false until set.
 */
package com.valtero.http.response;

public class BindCheckForOpenAuthResponse extends AppResponse {
    private boolean IsCanBind;

    public boolean isCanBind() {
        return IsCanBind;
    }

    public void setCanBind(boolean canBind) {
        IsCanBind = canBind;
    }
}
