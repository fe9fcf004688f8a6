/*
 * Sends a grab request for one schedule id to api.jkws.schedul.grab.no on behalf of
 * ExpertRegisterRobActivity. After setClass adds the id and requestIndex sends, parse both returns
 * the "I" message and pushes schedul_id and reservation_id into the activity through setIds. Those
 * ids are therefore set before result runs. result then toasts the message and calls
 * onLoadRobNumFinish.
 */
package com.lanrelor.jkws.expertregister.task;

import android.app.Activity;

import com.lanrelor.jkws.expertregister.ExpertRegisterRobActivity;
import com.lanrelor.resource.AppContext;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.Toaster;

public class ExpertRobTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpPageRequest;

    public ExpertRobTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<String>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.schedul.grab.no");
        appHttpPageRequest.add("S",AppContext.session);
    }
    /**
     * The id is a String here. Call this before requestIndex.
     */
    public ExpertRobTask setClass(String id){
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

    @Override
    public void requestNext() {
    }

    @Override
    public boolean isEnd() {
        return false;
    }

    @Override
    public void result(String result) {
        // The toast uses the application context and appears before the activity callback runs.
        Toaster.show(AppContext.appContext(),result);
        ExpertRegisterRobActivity activity = (ExpertRegisterRobActivity) getTarget();
        activity.onLoadRobNumFinish(result);
    }

    @Override
    public String parse(JSONObject object) throws AppPaserException {
        // parse reaches into the target, so the target must already be the rob activity when the
        // response is parsed. Missing ids arrive as 0.
        ExpertRegisterRobActivity activity = (ExpertRegisterRobActivity) getTarget();
        activity.setIds(object.optLong("schedul_id"),object.optLong("reservation_id"));
        return object.optString("I");
    }

}
