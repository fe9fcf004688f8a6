/*
 * Sends a logout request for the current session and turns auto_login off while parsing the reply.
 * It then shows the server's message as a toast and passes the same message to the target
 * UserSettingActivity. It is a single request, so requestNext does nothing and isEnd is always
 * false.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.UserSettingActivity;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.Toaster;

public class LoginOutTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpPageRequest;

    public LoginOutTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<String>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.user.login.out");
        // The session is read once here, so the request carries the session that was current when
        // the task was built.
        appHttpPageRequest.add("S", AppContext.session);
    }

    /**
     * Adds a phone parameter and returns this for chaining; call it before requestIndex so the
     * value goes out with the request.
     */
    public LoginOutTask setClass(String id) {
        appHttpPageRequest.add("phone", id);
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
    public void result(String message) {
        Toaster.show(AppContext.appContext(), message);
        UserSettingActivity userSettingActivity = (UserSettingActivity) this.getTarget();
        userSettingActivity.onLoginOutFinish(message);
    }

    @Override
    public String parse(JSONObject jsonRoot) throws AppPaserException {
        // auto_login is turned off while the response is parsed, before result runs, so it stays
        // off even if the target callback throws.
        AppConfig.getInstance(AppContext.appContext()).set("auto_login", "0"); // 退出登录
        // The message comes from key "I". A missing key gives the empty string, which is still
        // shown as a toast and passed on.
        return jsonRoot.optString("I");
    }
}
