/*
 * Fetches the current user's profile from api.jkws.user.info, saves its point value in AppConfig
 * during parse, and then makes the target fragment's menu visible in result. It is a single
 * request: requestNext and the before and finish hooks do nothing, and isEnd is always false.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;
import android.os.Message;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.UserPageFragment;
import com.lanrelor.rubik.user.model.UserModel;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class GetUserInfoTask extends RequestCallBackAdapter<UserModel> implements ListPagerRequestListener {

    private AppHttpRequest<UserModel> httpRequest;

    public GetUserInfoTask(Activity activity, Object target) {
        super(activity, target);
        httpRequest = new AppHttpRequest<UserModel>(activity, this);
        httpRequest.setApiName("api.jkws.user.info");
        // The session string is read once, here, so a task built before LoginTask.parse sets
        // AppContext.session sends the old value; build this task after login.
        httpRequest.add("S", AppContext.session);
    }

    /**
     * The target must be a UserPageFragment or the cast throws ClassCastException. The parsed
     * model is not used here.
     */
    @Override
    public void result(UserModel model) {
        ((UserPageFragment) this.getTarget()).setMenuVisibility(true);
    }

    @Override
    public UserModel parse(JSONObject jsonRoot) throws AppPaserException {
        // If the response has no "user" object, the UserModel constructor gets null and throws.
        // Only point is saved, under the same encrypted key UserModel.store uses; other stored
        // profile values are left as they were.
        UserModel model = new UserModel(jsonRoot.optJSONObject("user"));
        AppConfig appconfig = AppConfig.getInstance(mActivity);
        appconfig.storeEncrypt("point", model.point);
        return model;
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
        httpRequest.request();
    }

    @Override
    public void requestNext() {

    }

    @Override
    public void beforeRequest() {

    }

    @Override
    public void finishRequest(Message message) {

    }

    @Override
    public boolean isEnd() {
        return false;
    }
}
