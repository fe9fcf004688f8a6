/*
 * Loads one doctor's schedule list, chosen by doc_id, for the ExpertRegisterRobActivity target,
 * using a paged request whose page size is Integer.MAX_VALUE. Parsing has side effects beyond its
 * return value: it builds the doctor's detail and pushes it to the activity, and it stores the
 * response's flag in a static field on ListItemRegisterModel. The parsed list then reaches the
 * activity through result. The showLoading field decides, at each request, whether the base-class
 * before and finish hooks run, so callers can refresh quietly.
 */
package com.lanrelor.jkws.expertregister.task;

import android.app.Activity;
import android.os.Message;

import com.lanrelor.jkws.expertregister.ExpertRegisterRobActivity;
import com.lanrelor.jkws.expertregister.model.ExpertDiagnoseDetail;
import com.lanrelor.jkws.expertregister.model.ListItemRegisterModel;
import com.lanrelor.resource.AppContext;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class RegisterExpertListTask extends RequestCallBackAdapter<ArrayList<ListItemRegisterModel>> implements ListPagerRequestListener {

	private AppHttpPageRequest<ArrayList<ListItemRegisterModel>> appHttpPageRequest;

	/**
	 * When false, the base-class beforeRequest and finishRequest hooks are skipped.
	 * setShowLoading can change this between requests.
	 */
	boolean showLoading = true;

	public RegisterExpertListTask(Activity context, Object target,boolean showLoading) {
		super(context, target);
		this.showLoading = showLoading;
		appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterModel>>(context, this);
		appHttpPageRequest.setApiName("api.jkws.schedul.list.by.doc");
		appHttpPageRequest.add("S",AppContext.session);
		// A page size of Integer.MAX_VALUE asks the server for every schedule entry in a single
		// page.
		appHttpPageRequest.setPageSize(Integer.MAX_VALUE);
	}

	/**
	 * Changing this between beforeRequest and finishRequest of one request would run only one of
	 * the two base hooks.
	 */
	public void setShowLoading(boolean showLoading){
		this.showLoading = showLoading;
	}
	/**
	 * Adds doc_id to the request's parameters and returns this, so it can be chained before
	 * requestIndex.
	 */
	public RegisterExpertListTask setParams(String id) {

		appHttpPageRequest.add("doc_id",id);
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
	public void beforeRequest() {
		// Runs the base hook only when showLoading is true, so each request can be sent with or
		// without it.
		if(showLoading){
			super.beforeRequest();
		}
	}

	@Override
	public void finishRequest(Message message) {
		// Uses the same test as beforeRequest, so both base hooks run for a request, or neither
		// does, as long as showLoading is left alone in between.
		if (showLoading){
			super.finishRequest(message);
		}
	}

	@Override
	public void result(ArrayList<ListItemRegisterModel> t) {
		ExpertRegisterRobActivity act = (ExpertRegisterRobActivity) getTarget();
		act.onLoadFinish(t);
	}

	@Override
	public ArrayList<ListItemRegisterModel> parse(JSONObject s) throws AppPaserException {
		// The doctor detail goes to the activity here, as a side effect of parsing, rather than
		// through result, which only carries the schedule list.
		ExpertDiagnoseDetail detail = new ExpertDiagnoseDetail(s.optJSONObject("doctor"));
		ExpertRegisterRobActivity act = (ExpertRegisterRobActivity) getTarget();
		act.setDoctorDetail(detail);
		JSONArray json_list = s.optJSONArray("list");
		// flag is static, so every ListItemRegisterModel shares one value, and each parse
		// overwrites it.
		ListItemRegisterModel.flag = s.optString("flag");
		ArrayList<ListItemRegisterModel> datas = new ArrayList<ListItemRegisterModel>();
		ParseUtil.parseList(datas,json_list,ListItemRegisterModel.class);
		return datas;
	}
}
