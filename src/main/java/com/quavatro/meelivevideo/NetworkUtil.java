/*
 * Reports whether the device has a connected network and which class that connection falls into.
 * Both public methods share one lookup of the active network, and a null context, a missing
 * connectivity service or no active network all count as offline. Wi-Fi and Ethernet are checked
 * by connection type; mobile connections are classed by their radio subtype.
 */
package com.quavatro.meelivevideo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state for the video engine: whether any network is up, and its class (the quality tier
 * the sender tunes itself to).
 */
public class NetworkUtil {
    /**
     * The mobile classes use their generation number, and WIFI is 10, so it ranks above every
     * mobile class in a numeric comparison.
     */
    public static final int NETWORK_CLASS_NONE = 0;
    public static final int NETWORK_CLASS_2G = 2;
    public static final int NETWORK_CLASS_3G = 3;
    public static final int NETWORK_CLASS_4G = 4;
    public static final int NETWORK_CLASS_WIFI = 10;

    /**
     * Returns null rather than throwing when the context or the connectivity service is missing,
     * so callers only need one null check.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** NONE when offline, WIFI for Wi-Fi or Ethernet, else the mobile generation (4G when unknown). */
    public static int getNetworkClass(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not yet connected also counts as NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_CLASS_NONE;
        }
        // Ethernet shares the Wi-Fi class, so any wired link gets the top tier.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_CLASS_WIFI;
        }
        // The subtype is only read for the remaining (mobile) types. For example, HSPAP returns
        // 3G, while LTE or any subtype missing from both lists falls to the default and returns
        // 4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_CLASS_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_CLASS_3G;
            default:
                return NETWORK_CLASS_4G;
        }
    }
}
