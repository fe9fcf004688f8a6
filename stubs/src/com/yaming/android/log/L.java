// Stand-in for the maker's log library (com.yaming.android.log), not served: only what the app calls.
package com.yaming.android.log;

import android.util.Log;

public class L {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String tag, String format, Object... args) {
		Log.d(tag, String.format(format, args));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
