// Stand-in for the maker's utility library (com.yaming.utils), not served: only what the app calls.
package com.yaming.utils;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtils {
	/** Adds extras to the Intent before it starts. */
	public interface OnIntentPutListener {
		void put(Intent intent);
	}

	public static void startActivity(Activity activity, Class<?> cls, OnIntentPutListener listener) {
		Intent intent = new Intent(activity, cls);
		listener.put(intent);
		activity.startActivity(intent);
	}
}
