/*
 * Sends id and phone with the session to api.jkws.schedul.add.phone and passes the response's "I"
 * string to ExpertRegisterAddPhoneActivity. Construction fixes the API name, the success toast and
 * the session. setClass must run before requestIndex fires the single request. requestNext and
 * isEnd do no paging because only one call is made.
 */
package com.lanrelor.jkws.expertregister.task;

import android.app.Activity;
import android.widget.Toast;

import com.lanrelor.jkws.expertregister.ExpertRegisterAddPhoneActivity;
import com.lanrelor.resource.AppContext;
import com.yaming.httpclient.RequestToast;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * Calls the same API as AddPhoneTask, but takes a long id.
 */
public class ExpertRegisterAddPhoneTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpPageRequest;

    public ExpertRegisterAddPhoneTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<String>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.schedul.add.phone");
        // On success the message is toasted and the screen stays open. msg must hold at least
        // one element.
        appHttpPageRequest.setSuccessToast(new RequestToast() {
            @Override
            public void show(Activity activity, int code, String... msg) {
                Toast.makeText(activity, msg[0], Toast.LENGTH_SHORT).show();
            }
        });
        // The session is read at construction time, not when the request is sent.
        appHttpPageRequest.add("S", AppContext.session);
    }

    /**
     * Returns this for chaining, as in new ExpertRegisterAddPhoneTask(a, a).setClass(12L,
     * phone).requestIndex().
     */
    public ExpertRegisterAddPhoneTask setClass(long id, String phone) {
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
        // A target of any other type throws ClassCastException.
        ExpertRegisterAddPhoneActivity activity = (ExpertRegisterAddPhoneActivity) getTarget();
        activity.onLoadFinish(result);
    }

    @Override
    public String parse(JSONObject object) throws AppPaserException {
        // Gives "" when "I" is absent.
        return object.optString("I");
    }

}
