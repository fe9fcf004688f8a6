// Stand-in for the maker's HTTP client library (com.yaming.httpclient), not served: only what the app calls.
package com.yaming.httpclient.adapter;

import android.app.Activity;

import com.yaming.httpclient.RequestCallback;

import java.util.Map;

import org.json.JSONObject;

/** A paged call: sends page (1-based) and page_size; the answer's "end" marks the last page. */
public class AppHttpPageRequest<T> extends AppHttpRequest<T> {
	private int page;
	private int pageSize = 10;
	private boolean end;

	public AppHttpPageRequest(Activity activity, RequestCallback<T> callback) {
		super(activity, callback);
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** Asks for the first page. */
	public void requestInit() {
		page = 0;
		request();
	}

	/** Asks for every item at once: without page params the server answers the whole list. */
	public void requestMax() {
		params.remove("page");
		params.remove("page_size");
		super.request();
	}

	/** Asks for the page after the last one received. */
	@Override
	public void request() {
		add("page", page + 1);
		add("page_size", pageSize);
		super.request();
	}

	/** True once the last page has arrived. */
	public boolean isEnd() {
		return end;
	}

	@Override
	void received(Map<String, Object> sent, JSONObject root) {
		page = sent.containsKey("page") ? (Integer) sent.get("page") : 1;
		end = root.optBoolean("end");
	}
}
