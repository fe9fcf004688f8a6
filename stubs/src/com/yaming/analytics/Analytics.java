// Stand-in for the maker's statistics library (com.yaming.analytics), not served: a statistics service, so no-op.
package com.yaming.analytics;

import android.app.Activity;

public class Analytics {
	public static void onStartSession(Activity activity) {
	}

	public static void onEndSession(Activity activity) {
	}
}
