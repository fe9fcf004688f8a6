// Stand-in for the maker's HTTP client library (com.yaming.httpclient), not served: only what the app calls.
package com.yaming.httpclient.adapter;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import com.yaming.httpclient.RequestCallback;
import com.yaming.httpclient.RequestFail;
import com.yaming.httpclient.RequestToast;
import com.yaming.httpclient.abs.AbsHttpContext;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One api call: request() posts the added params; the answer reaches the callback on the main
 * thread. R 200 is success, any other R a failure with message I. The page and file requests
 * extend it.
 */
public class AppHttpRequest<T> {
	private final Activity activity;
	private final RequestCallback<T> callback;
	private String apiName;
	private RequestFail requestFail;
	private RequestToast successToast;
	final Map<String, Object> params = new LinkedHashMap<String, Object>();
	/** Null for a form-encoded call; the file request sends multipart. */
	List<File> files;

	public AppHttpRequest(Activity activity, RequestCallback<T> callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	/** Sent as String.valueOf(value); a null value is left out. */
	public void add(String key, Object value) {
		params.put(key, value);
	}

	/** Replaces the application's handler of failures for this request. */
	public void setRequestFail(RequestFail requestFail) {
		this.requestFail = requestFail;
	}

	public void setSuccessToast(RequestToast successToast) {
		this.successToast = successToast;
	}

	public void request() {
		callback.beforeRequest();
		final Map<String, Object> sent = new LinkedHashMap<String, Object>(params);
		((AbsHttpContext) activity.getApplication()).getHttpClient().post(apiName, sent, files,
				(body, error) -> () -> {
					if (error != null) {
						fail(false, -1, error.toString());
					} else {
						deliver(sent, body);
					}
				});
	}

	/** Called with the params sent and the root of a successful answer, before result(). */
	void received(Map<String, Object> sent, JSONObject root) {
	}

	private void deliver(Map<String, Object> sent, String body) {
		JSONObject root;
		T t = null;
		try {
			root = new JSONObject(body);
			if (root.optInt("R") == 200) {
				t = callback.parse(root);
			}
		} catch (Exception e) {
			// not JSON, or parse() failed (AppPaserException or a RuntimeException)
			fail(true, -2, e.toString());
			return;
		}
		if (root.optInt("R") != 200) {
			fail(false, root.optInt("R"), root.optString("I"));
			return;
		}
		received(sent, root);
		callback.result(t);
		if (successToast != null) {
			successToast.show(activity, 200, root.optString("I"));
		} else if (callback.getSuccess() > 0) {
			Toast.makeText(activity, callback.getSuccess(), Toast.LENGTH_SHORT).show();
		}
		finish(200);
	}

	private void fail(boolean isParseError, int code, String msg) {
		finish(code);
		(requestFail != null ? requestFail : ((AbsHttpContext) activity.getApplication()).getRequestFail())
				.fail(isParseError, activity, code, msg);
	}

	private void finish(int code) {
		Message msg = Message.obtain();
		msg.what = code;
		callback.finishRequest(msg);
	}
}
