/*
 * Registers a new account with a phone number, password and verification code, and posts a
 * RegisterSuccessEvent when the call completes. Unlike the other tasks here, it sends no session
 * token, because the user has none yet. setParams must run before requestIndex.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;
import com.yaming.utils.AesUtils;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class UserRegisterTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpRequest<String> appHttpPageRequest;

    public UserRegisterTask(Activity mActivity, Object mTarget) {
        super(mActivity, mTarget);
        appHttpPageRequest = new AppHttpRequest<String>(mActivity, this);
        // No session parameter is added.
        appHttpPageRequest.setApiName("U001002");
    }

    public UserRegisterTask setParams(String name, String pass,String valid) {
        appHttpPageRequest.add("phone",name);
        // This uses the one-argument encryptPass overload, not the keyed form UpdatePassTask uses.
        // A null pass throws NullPointerException at toString.
        appHttpPageRequest.add("password",AesUtils.encryptPass(pass.toString()));
        appHttpPageRequest.add("valid",valid);
        return this;
    }

    @Override
    public int getSuccess() {
        return R.string.user_sign_success;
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
    public void result(String list) {
        // Listeners only learn that registration finished; the parsed value is not passed on.
        BusProvider.getInstance().post(new RegisterSuccessEvent());
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        // The response body is discarded, so no account data comes back through this task.
        return "";
    }


}
