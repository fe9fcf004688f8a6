/*
 * Fetches the notice list, optionally filtered by faculty, through a paging HTTP request. It
 * parses the list array into ListItemNotice objects and hands each page to a NoticeClassFragment.
 * The pager drives it with requestIndex, requestNext and isEnd, and all three delegate to the one
 * request object built in the constructor.
 */
package com.lanrelor.jkws.notice.task;

import android.app.Activity;

import com.lanrelor.jkws.notice.NoticeClassFragment;
import com.lanrelor.jkws.notice.model.ListItemNotice;
import com.lanrelor.resource.AppContext;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 科室新闻
 */

public class NoticeListTask extends RequestCallBackAdapter<ArrayList<ListItemNotice>> implements
		ListPagerRequestListener {

	private AppHttpPageRequest<ArrayList<ListItemNotice>> appHttpPageRequest;

	/**
	 * Loads the notices (setParams can limit them to one faculty) and hands them to the target.
	 * The target must be a NoticeClassFragment, or result throws ClassCastException.
	 */
	public NoticeListTask(Activity context, Object target) {
		super(context, target);
		appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemNotice>>(context, this);
		appHttpPageRequest.setApiName("api.jkws.select.announce.list");
		// The session is captured at construction, so a task built before login sends the value
		// AppContext.session held at that time.
		appHttpPageRequest.add("S", AppContext.session);
	}

	public NoticeListTask setParams(long id) {
		// Adds faculty_id to the request parameters; without this call the request carries no
		// faculty_id.
		appHttpPageRequest.add("faculty_id", id);
		return this;
	}

	@Override
	public int getSuccess() {
		return 0;
	}

	@Override
	public int getError() {
		return -1;
	}

	@Override
	public void requestIndex() {
		appHttpPageRequest.requestInit();
	}

	@Override
	public void requestNext() {
		appHttpPageRequest.request();
	}

	@Override
	public boolean isEnd() {
		return appHttpPageRequest.isEnd();
	}

	@Override
	public void result(ArrayList<ListItemNotice> resutl) {

		NoticeClassFragment fragment = (NoticeClassFragment) getTarget();
		fragment.onLoadFinish(resutl);

	}

	@Override
	public ArrayList<ListItemNotice> parse(JSONObject response) throws AppPaserException {
		// Each response gets a new list, filled by ParseUtil from the list array with
		// ListItemNotice as the element type.
		JSONArray list = response.optJSONArray("list");
		ArrayList<ListItemNotice> datas = new ArrayList<ListItemNotice>();
		ParseUtil.parseList(datas, list, ListItemNotice.class);
		return datas;
	}
}
