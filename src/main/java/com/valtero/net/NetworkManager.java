/*
 * Answers connectivity questions from the system ConnectivityManager and finds a local IPv4
 * address by walking the network interfaces. Both status checks go through one helper that
 * tolerates a missing service, so each returns false rather than throwing when no network
 * information is available.
 */
package com.valtero.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valtero.app.AppMain;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络状态
 */
public class NetworkManager {

    /**
     * Returns null when the connectivity service is unavailable or there is no active network,
     * which both callers treat as not connected.
     */
    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppMain.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean networkIsConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWIFI() {
        NetworkInfo info = activeNetwork();
        // A Wi-Fi network that exists but is still connecting counts as false here.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 本机IPv4地址，没有时返回""
     */
    public static String userIp(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces and
            // addresses are listed, so on a device with both Wi-Fi and mobile data the result
            // depends on that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address)
                        return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            // Any error while listing interfaces is only printed, and the empty string is
            // returned.
            e.printStackTrace();
        }
        return "";
    }
}
