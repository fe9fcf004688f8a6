/*
 * Sends one non-paged request to api.jkws.schedul.add.phone and returns the response's "I" string
 * to ExpertRegisterAddPhoneActivity. The constructor sets the API name and session, setClass adds
 * id and phone, and requestIndex sends the request. parse runs on the response and its value goes
 * to result. requestNext and isEnd do no paging because the call has a single response.
 */
package com.lanrelor.jkws.expertregister.task;

import android.app.Activity;

import com.lanrelor.jkws.expertregister.ExpertRegisterAddPhoneActivity;
import com.lanrelor.resource.AppContext;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class AddPhoneTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpPageRequest;

    public AddPhoneTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<String>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.schedul.add.phone");
        // AppContext.session is read once here, so a session that changes after construction is
        // not picked up.
        appHttpPageRequest.add("S", AppContext.session);
    }

    /**
     * Must run before requestIndex, because the parameters live on the request object. Returns
     * this for chaining.
     */
    public AddPhoneTask setClass(String id, String phone) {
        appHttpPageRequest.add("id", id);
        appHttpPageRequest.add("phone", phone);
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
        // Throws ClassCastException if the target passed to the constructor is any other type.
        ExpertRegisterAddPhoneActivity activity = (ExpertRegisterAddPhoneActivity) getTarget();
        activity.onLoadFinish(result);
    }

    @Override
    public String parse(JSONObject object) throws AppPaserException {
        return object.optString("I");
    }

}
