// Stand-in for the maker's HTTP client library (com.yaming.httpclient), not served: only what the app calls.
package com.yaming.httpclient.adapter;

import android.app.Activity;

import com.yaming.httpclient.RequestCallback;

import java.io.File;
import java.util.ArrayList;

/** A call sent as multipart/form-data: the params, and each added file as part "file". */
public class AppHttpFileRequest<T> extends AppHttpRequest<T> {
	public AppHttpFileRequest(Activity activity, RequestCallback<T> callback) {
		super(activity, callback);
		files = new ArrayList<File>();
	}

	public void addFile(File file) {
		files.add(file);
	}
}
