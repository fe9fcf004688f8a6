// Stand-in for the map service's setup, which can't be had (named in the README).
package com.lanrelor.rubik.location.utils;

import android.content.Context;

/**
 * Stands in for the map SDK setup, which can't be had: it keeps nothing and registers nothing.
 */
public final class BaiduMapInit {

    /**
     * Ignores all five arguments and keeps no state. Calling it any number of times, even with
     * null values, has no effect.
     */
    public static void init(Context context, String latitude, String longitude, String city, String name) {
    }

    /** Nothing was registered, so nothing to undo. */
    public static void unregisterReceiver(Context context) {
    }
}
