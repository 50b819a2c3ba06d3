/*
 * Has the same single-flag shape as BindCheckForOpenAuthResponse, though neither class extends the
 * other.
 */
package com.valtero.http.response;

public class BindCheckResponse extends AppResponse {
    private boolean IsCanBind;

    public boolean isCanBind() {
        return IsCanBind;
    }

    public void setCanBind(boolean canBind) {
        IsCanBind = canBind;
    }
}
