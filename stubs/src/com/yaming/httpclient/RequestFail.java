// Stand-in for the maker's HTTP client library (com.yaming.httpclient), not served: only what the app calls.
package com.yaming.httpclient;

import android.app.Activity;

/** Handles a failed request: code is the server's R, -1 for a network error, -2 for a bad answer. */
public interface RequestFail {
	void fail(boolean isParseError, Activity activity, int code, String... msg);
}
