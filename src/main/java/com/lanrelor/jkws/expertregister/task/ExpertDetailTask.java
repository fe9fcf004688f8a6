/*
 * Fetches one doctor's detail from api.jkws.doctor.detail and hands it to ExpertDetailActivity.
 * Unlike the session-bound tasks, it sends no "S" parameter, only the id added by setClass.
 * requestIndex issues the single request, parse turns the response's "doctor" object into a
 * ListItemExpert, and result delivers it.
 */
package com.lanrelor.jkws.expertregister.task;

import android.app.Activity;

import com.lanrelor.jkws.expertregister.ExpertDetailActivity;
import com.lanrelor.jkws.expertregister.model.ListItemExpert;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class ExpertDetailTask extends RequestCallBackAdapter<ListItemExpert> implements ListPagerRequestListener {

    private AppHttpRequest<ListItemExpert> appHttpPageRequest;

    public ExpertDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<ListItemExpert>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.doctor.detail");
    }
    /**
     * The id is added as a long. Call this before requestIndex.
     */
    public ExpertDetailTask setClass(long id){
        appHttpPageRequest.add("id",id);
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
        appHttpPageRequest.request();
    }

    /**
     * requestNext does nothing and isEnd is always false.
     */
    @Override
    public void requestNext() {

    }

    @Override
    public boolean isEnd() {
        return false;
    }

    @Override
    public void result(ListItemExpert result) {
        ExpertDetailActivity activity = (ExpertDetailActivity) getTarget();
        activity.onLoadFinish(result);
    }

    @Override
    public ListItemExpert parse(JSONObject object) throws AppPaserException {
        // optJSONObject gives null when "doctor" is missing or is not an object, and the
        // ListItemExpert constructor reads from it directly.
        JSONObject doctor = object.optJSONObject("doctor");
        return new ListItemExpert(doctor);
    }
}
