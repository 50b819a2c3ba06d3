/*
 * Carries one flag beside the inherited Result; it is false, the boolean default, until set.
 */
package com.valtero.http.response;

public class GetIsNeedSyncResponse extends AppResponse {
    private boolean IsNeedSync;

    public boolean isNeedSync() {
        return IsNeedSync;
    }

    public void setNeedSync(boolean needSync) {
        IsNeedSync = needSync;
    }
}
