/*
 * Response holding one AppVersionDto beside the inherited Result; that field is null until it is
 * set.
 */
package com.valtero.http.response;

import com.valtero.http.entity.AppVersionDto;

public class AppUpgradeResponse extends AppResponse {
    private AppVersionDto AppVersion;

    public AppVersionDto getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(AppVersionDto appVersion) {
        AppVersion = appVersion;
    }
}
