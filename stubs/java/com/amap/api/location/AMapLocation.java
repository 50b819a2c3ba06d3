/* Stand-in for the AMap location SDK's result (the SDK is not served; see README). */
package com.amap.api.location;

public class AMapLocation {
    private final String city;
    private final int errorCode;
    private final long time = System.currentTimeMillis();

    AMapLocation(String city, int errorCode) {
        this.city = city;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorCode == 0 ? "success" : "no location on this device";
    }

    public int getLocationType() {
        return 0;
    }

    /**
     * Always 0 in this stub, unlike the AMap SDK, which reports the fix's latitude; longitude and
     * accuracy below are 0 as well.
     */
    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public float getAccuracy() {
        return 0;
    }

    public long getTime() {
        return time;
    }

    public String getAddress() {
        return city;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getStreetNum() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getAdCode() {
        return null;
    }

    public String getAoiName() {
        return null;
    }
}
