/* Stand-in for the AMap location SDK's listener (the SDK is not served; see README). */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
