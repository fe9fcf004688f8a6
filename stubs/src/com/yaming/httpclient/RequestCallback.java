// Stand-in for the maker's HTTP client library (com.yaming.httpclient), not served: only what the app calls.
package com.yaming.httpclient;

import android.os.Message;

import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

/**
 * What a request reports to: beforeRequest() when it is sent; on success parse() of the root JSON
 * object then result(); at the end finishRequest() with msg.what 200 or the failure code.
 */
public interface RequestCallback<T> {
	T parse(JSONObject root) throws AppPaserException;

	void result(T t);

	/** A string resource toasted on success when positive. */
	int getSuccess();

	int getError();

	void beforeRequest();

	void finishRequest(Message msg);
}
