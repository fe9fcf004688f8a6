/*
 * Sends one phone number to API U001001 and reports success with the user_sms_msg string; nothing
 * from the response is read. It is a single request, so requestNext does nothing and isEnd is
 * always false.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.R;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class PhoneValidTask extends RequestCallBackAdapter<Void> implements ListPagerRequestListener {

    private AppHttpRequest<Void> appHttpPageRequest;

    public PhoneValidTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<Void>(activity, this);
        appHttpPageRequest.setApiName("U001001");
    }

    /**
     * Adds the phone and returns this for chaining; call it before requestIndex so the number is
     * on the request when it is sent.
     */
    public PhoneValidTask setClass(String id) {
        appHttpPageRequest.add("phone", id);
        return this;
    }

    @Override
    public int getSuccess() {
        // Returns a string resource id here, where most tasks in this package return 0.
        return R.string.user_sms_msg;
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
    public void result(Void m) {

    }

    /**
     * Null is the only value a Void result can hold, and result ignores its argument.
     */
    @Override
    public Void parse(JSONObject jsonRoot) throws AppPaserException {
        return null;
    }
}
