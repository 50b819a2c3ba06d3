/*
 * Carries a client error report on top of AppRequest: a user id, an IP string, three version
 * strings, a Wi-Fi flag, a device id string, a site, the time the error occurred and the error
 * file content. Its fields are public and are also exposed through getters and setters, so both
 * paths read and write the same state.
 */
package com.valtero.http.request;

import java.util.Date;

public class SimulationBaseDataLogRequest extends AppRequest {
    public int UserId;
    public String UserIp;
    public String SysVersion;
    public String AppVersion;
    public String SdkVersion;
    /**
     * The accessors for this flag are isWifi and setWifi, so under JavaBeans naming its property
     * is wifi, not IsWifi.
     */
    public boolean IsWifi;
    public String Imei;
    /**
     * Date is mutable and is stored by reference, so changing the Date object after
     * setErrorOccurTime also changes this request's value.
     */
    public Date ErrorOccurTime;
    public String ErrorFileData;
    /**
     * Integer rather than int, so Site can stay null, whereas UserId falls back to 0 when unset.
     */
    public Integer Site;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserIp() {
        return UserIp;
    }

    public void setUserIp(String userIp) {
        UserIp = userIp;
    }

    public String getSysVersion() {
        return SysVersion;
    }

    public void setSysVersion(String sysVersion) {
        SysVersion = sysVersion;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getSdkVersion() {
        return SdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        SdkVersion = sdkVersion;
    }

    public boolean isWifi() {
        return IsWifi;
    }

    public void setWifi(boolean wifi) {
        IsWifi = wifi;
    }

    public String getImei() {
        return Imei;
    }

    public void setImei(String imei) {
        Imei = imei;
    }

    public Date getErrorOccurTime() {
        return ErrorOccurTime;
    }

    public void setErrorOccurTime(Date errorOccurTime) {
        ErrorOccurTime = errorOccurTime;
    }

    public String getErrorFileData() {
        return ErrorFileData;
    }

    public void setErrorFileData(String errorFileData) {
        ErrorFileData = errorFileData;
    }

    public Integer getSite() {
        return Site;
    }

    public void setSite(Integer site) {
        Site = site;
    }
}
