/*
 * Changes the password for the current session and then logs the user out locally. setClass
 * encrypts the old and new passwords with AesUtils.encryptPass before adding them, so it must be
 * called before requestIndex. On result, the stored password and "re_pass" settings are cleared,
 * the in-memory login state is reset and a RegisterSuccessEvent is posted. getSuccess returns the
 * string resource for the change-password success message.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;
import com.yaming.utils.AesUtils;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class UpdatePassTask extends RequestCallBackAdapter<Integer> implements ListPagerRequestListener {
    private AppHttpRequest<Integer> appHttpPageRequest;

    public UpdatePassTask(Activity mActivity, Object mTarget) {
        super(mActivity, mTarget);
        appHttpPageRequest = new AppHttpRequest<Integer>(mActivity, this);
        appHttpPageRequest.setApiName("api.jkws.user.update.pass.word");

        appHttpPageRequest.add("S", AppContext.session);
    }

    public UpdatePassTask setClass(String old, String pass) {
        // Both passwords use the same key argument, and toString is called on them, so a null
        // argument throws NullPointerException before anything is sent.
        appHttpPageRequest.add("old_password", AesUtils.encryptPass("0X111",old.toString()));
        appHttpPageRequest.add("first_password", AesUtils.encryptPass("0X111",pass.toString()));
        return this;
    }

    @Override
    public int getSuccess() {
        return R.string.user_change_pass_success;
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
    public void result(Integer list) {
        // The settings writes come first and the bus post comes last, so listeners that react to
        // the event already see the cleared password.
        AppConfig config = AppConfig.getInstance(mActivity);
        config.set("re_pass","0");
        config.set("pass_word","");

        // From here on AppContext.session is null, so any task constructed afterwards adds a null
        // "S" parameter until a new login sets it.
        AppContext.isLogin=false;
        AppContext.session=null;

        BusProvider.getInstance().post(new RegisterSuccessEvent());
    }

    @Override
    public Integer parse(JSONObject response) throws AppPaserException {
        // The response is not inspected; 1 only marks completion and result does not read it.
        return 1;
    }


}
