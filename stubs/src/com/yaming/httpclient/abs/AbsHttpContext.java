// Stand-in for the maker's HTTP client library (com.yaming.httpclient), not served: only what the app calls.
package com.yaming.httpclient.abs;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.yaming.httpclient.RequestFail;
import com.yaming.httpclient.client.HttpClient;

/** The application that holds the HTTP client and the default handler of failed requests. */
public abstract class AbsHttpContext extends Application {
	public abstract HttpClient getHttpClient();

	/** Used by requests without their own RequestFail: toasts msg[0] unless code is 0. */
	public RequestFail getRequestFail() {
		return new RequestFail() {
			@Override
			public void fail(boolean isParseError, Activity activity, int code, String... msg) {
				if (code != 0) {
					Toast.makeText(activity, msg[0], Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
}
