// Stand-in for the map service's setup, which can't be had (named in the README).
package com.lanrelor.rubik.location.utils;

import android.content.Context;

/**
 * Stands in for the map SDK setup, which can't be had: it keeps the hospital location and
 * registers nothing.
 */
public final class BaiduMapInit {

    public static String latitude;
    public static String longitude;
    public static String city;
    public static String name;

    public static void init(Context context, String latitude, String longitude, String city, String name) {
        BaiduMapInit.latitude = latitude;
        BaiduMapInit.longitude = longitude;
        BaiduMapInit.city = city;
        BaiduMapInit.name = name;
    }

    /** Nothing was registered, so nothing to undo. */
    public static void unregisterReceiver(Context context) {
    }
}
