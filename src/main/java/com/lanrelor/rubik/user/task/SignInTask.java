/*
 * Records a daily sign-in for the current session. parse stores an encrypted "is_sign_in" flag of
 * "1" and returns the server's "I" message. result shows that message as a toast and hands it to a
 * UserPageFragment target. Like the other tasks here, requestIndex sends the one request and
 * paging is a no-op.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.UserPageFragment;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.Toaster;

/**
 * 签到
 */
public class SignInTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpRequest<String> appHttpPageRequest;

    public SignInTask(Activity mActivity, Object mTarget) {
        super(mActivity, mTarget);
        appHttpPageRequest = new AppHttpRequest<String>(mActivity, this);
        appHttpPageRequest.setApiName("api.jkws.user.sign.in");

        appHttpPageRequest.add("S", AppContext.session);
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
    public void result(String message) {
        Toaster.show(AppContext.appContext(), message);
        // The target must be a UserPageFragment, or this cast throws ClassCastException.
        UserPageFragment userPageFragment = (UserPageFragment) getTarget();
        userPageFragment.onLoadSignFinish(message);

    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        // The flag is written during parsing, before result runs, and does not depend on the
        // content of "I".
        AppConfig.getInstance(AppContext.appContext()).storeEncrypt("is_sign_in", "1");

        // optString gives an empty string when "I" is absent, so result never receives null from
        // this path.
        return response.optString("I");
    }


}
