/*
 * Fetches one faculty's doctors, or all doctors, for the AirDeptListActivity target through a
 * paged AppHttpPageRequest that always carries the session. The list screen drives paging through
 * requestIndex, requestNext and isEnd, which only pass through to that request. parse turns each
 * response into one list, and result hands it to the activity's onLoadFinish. In the list, current
 * doctors come first and advance doctors follow, with each group marked in its _id field.
 */
package com.lanrelor.jkws.expertregister.task;

import android.app.Activity;

import com.lanrelor.jkws.expertregister.AirDeptListActivity;
import com.lanrelor.jkws.expertregister.model.ListItemExpert;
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
 * Loads the doctors for AirDeptListActivity; setParams can limit them to one faculty. Two arrays
 * from the same response are merged into one list.
 */
public class ExpertStackListTask extends RequestCallBackAdapter<ArrayList<ListItemExpert>> implements ListPagerRequestListener {

	private AppHttpPageRequest<ArrayList<ListItemExpert>> appHttpPageRequest;

	public ExpertStackListTask(Activity context, Object target) {
		super(context, target);
		appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemExpert>>(context, this);
		appHttpPageRequest.setApiName("api.jkws.schedul.doctor.list");
		appHttpPageRequest.add("S",AppContext.session);

	}

	/**
	 * Adds faculty_id to the request's parameters and returns this, so it can be chained between
	 * construction and requestIndex.
	 */
	public ExpertStackListTask setParams(long id) {

		appHttpPageRequest.add("faculty_id",id);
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
	public void result(ArrayList<ListItemExpert> t) {
		// getTarget is cast to AirDeptListActivity, so a target of any other type fails here with
		// a ClassCastException.
		AirDeptListActivity act = (AirDeptListActivity) getTarget();
		act.onLoadFinish(t);
	}

	@Override
	public ArrayList<ListItemExpert> parse(JSONObject s) throws AppPaserException {
		JSONObject object = s.optJSONObject("object");
		JSONArray json_list = object.optJSONArray("current_doctors");
		ArrayList<ListItemExpert> datas = new ArrayList<ListItemExpert>();
		ParseUtil.parseList(datas,json_list,ListItemExpert.class);
		// _id is overwritten as a group marker, replacing whatever was parsed into it: 0 marks a
		// current doctor.
		for (int i=0;i< datas.size();i++){
			datas.get(i)._id = 0;
		}
		JSONArray json_list_advance = object.optJSONArray("advance_doctors");
		ArrayList<ListItemExpert> datas_advance = new ArrayList<ListItemExpert>();
		ParseUtil.parseList(datas_advance,json_list_advance,ListItemExpert.class);
		for (int i=0;i< datas_advance.size();i++){
			// Advance doctors get _id 1, so with 2 current and 3 advance entries the merged list
			// holds 5 items with _id 0, 0, 1, 1, 1.
			datas_advance.get(i)._id = 1;
		}
		datas.addAll(datas_advance);
		return datas;
	}
}
