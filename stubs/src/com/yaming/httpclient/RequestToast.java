// Stand-in for the maker's HTTP client library (com.yaming.httpclient), not served: only what the app calls.
package com.yaming.httpclient;

import android.app.Activity;

/** Shown on success instead of the callback's success text; msg[0] is the server's I. */
public interface RequestToast {
	void show(Activity activity, int code, String... msg);
}
