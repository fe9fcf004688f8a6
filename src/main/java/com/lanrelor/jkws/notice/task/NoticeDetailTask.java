/*
 * Requests one notice's detail by id through a paging HTTP request and passes the parsed
 * NoticeDetail to a NoticeDetailActivity target. Callers construct it, add the id with setParams,
 * then start it through requestIndex or requestNext.
 */
package com.lanrelor.jkws.notice.task;

import android.app.Activity;

import com.lanrelor.jkws.notice.NoticeDetailActivity;
import com.lanrelor.jkws.notice.model.NoticeDetail;
import com.lanrelor.resource.AppContext;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class NoticeDetailTask extends RequestCallBackAdapter<NoticeDetail> implements ListPagerRequestListener {

	private AppHttpPageRequest<NoticeDetail> appHttpPageRequest;

	public NoticeDetailTask(Activity context, Object target) {
		super(context, target);
		appHttpPageRequest = new AppHttpPageRequest<NoticeDetail>(context, this);
		appHttpPageRequest.setApiName("api.jkws.select.announce.detail");
		// The session is read once here, so this task does not send a later change to
		// AppContext.session.
		appHttpPageRequest.add("S", AppContext.session);
	}

	public NoticeDetailTask setParams(long id) {
		appHttpPageRequest.add("id", id);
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
	public void result(NoticeDetail result) {

		// Throws ClassCastException unless the target given to the constructor is a
		// NoticeDetailActivity.
		NoticeDetailActivity activity = (NoticeDetailActivity) getTarget();
		activity.onLoadFinish(result);

	}

	@Override
	public NoticeDetail parse(JSONObject response) throws AppPaserException {
		// The detail sits under the key annouce. If that key is missing, optJSONObject yields null
		// and the NoticeDetail constructor throws NullPointerException.
		return new NoticeDetail(response.optJSONObject("annouce"));
	}
}
