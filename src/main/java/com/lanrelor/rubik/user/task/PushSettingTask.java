/*
 * Switches push notifications of one type on or off for the current session, then reports back to
 * a UserSettingActivity. The constructor builds the request with the session token. setClass must
 * run before requestIndex so that push_type and is_push go into the request. setClass also keeps
 * both values in fields, because parse throws the response body away and result can only echo back
 * what was sent. requestNext does nothing and isEnd stays false, so each instance makes a single
 * request.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.UserSettingActivity;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 推送设置
 */
public class PushSettingTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpRequest<String> appHttpPageRequest;
    private boolean is_push;
    private String push_type;

    public PushSettingTask(Activity mActivity, Object mTarget) {
        super(mActivity, mTarget);
        appHttpPageRequest = new AppHttpRequest<String>(mActivity, this);
        appHttpPageRequest.setApiName("api.jkws.user.push.switch");

        // The session is read once, here, so a session that changes after construction is not
        // picked up.
        appHttpPageRequest.add("S", AppContext.session);
    }

    public PushSettingTask setClass(String push_type, boolean is_push) {
        this.push_type = push_type;
        this.is_push = is_push;
        appHttpPageRequest.add("push_type", push_type);
        // The flag travels as text: true is sent as is_push=1 and false as is_push=0.
        if (is_push) {
            appHttpPageRequest.add("is_push", "1");
        } else {
            appHttpPageRequest.add("is_push", "0");
        }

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
    public void result(String list) {
        // The target must be a UserSettingActivity; any other target throws ClassCastException
        // here.
        UserSettingActivity userSettingActivity = (UserSettingActivity) getTarget();
        userSettingActivity.onLoadPushSettingFinish(push_type, is_push);

    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        // The response content is ignored, so result only learns that the call completed.
        return "";
    }


}
