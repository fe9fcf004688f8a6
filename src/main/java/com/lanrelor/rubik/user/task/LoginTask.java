/*
 * Logs a user in. setClass adds the login name and an encrypted password, and requestIndex sends
 * them. parse records the returned session, and result stores the user profile and notifies the
 * login screen. The AppContext.session that parse sets is the value other tasks in this package
 * copy when they are constructed, so they must be built after this completes.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.model.UserModel;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;
import com.yaming.utils.AesUtils;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class LoginTask extends RequestCallBackAdapter<UserModel> implements ListPagerRequestListener {

    private AppHttpRequest<UserModel> appHttpPageRequest;

    public LoginTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<UserModel>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.user.login");
    }

    public LoginTask setClass(String name, String pass) {
        appHttpPageRequest.add("login_name", name);
        // pass must not be null, because toString is called on it. Only the encrypted form of the
        // password is added to the request.
        appHttpPageRequest.add("password", AesUtils.encryptPass("0X111", pass.toString()));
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
    public void result(UserModel model) {
        model.store(AppContext.appContext());

        // The profile is stored for any target, but only a LoginActivity target is called back;
        // other targets get the stored values and no notification.
        if (mTarget instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) this.getTarget();
            loginActivity.onLoadFinish(model);
        }
    }

    @Override
    public UserModel parse(JSONObject jsonRoot) throws AppPaserException {
        // The session and login flag are set before the user object is parsed, so they stay set
        // even if a missing "user" object makes the UserModel constructor throw.
        AppContext.session = jsonRoot.optString("S");
        AppContext.isLogin = true;
        return new UserModel(jsonRoot.optJSONObject("user"));
    }
}
