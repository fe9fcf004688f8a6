/*
 * Submits the user's profile fields (real name, age group, level, sex, unit) for the current
 * session. parse reads the integer "R" from the response. result marks the activity result as
 * UPDATE_SUCCESS only when that code is 200, then posts a RegisterSuccessEvent in every case.
 * setClass must be called before requestIndex for the fields to be sent.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class UpdateUserInfoTask extends RequestCallBackAdapter<Integer> implements ListPagerRequestListener {
    private AppHttpRequest<Integer> appHttpPageRequest;

    public UpdateUserInfoTask(Activity mActivity, Object mTarget) {
        super(mActivity, mTarget);
        appHttpPageRequest = new AppHttpRequest<Integer>(mActivity, this);
        appHttpPageRequest.setApiName("api.jkws.user.info.modify");

        appHttpPageRequest.add("S", AppContext.session);
    }

    /**
     * This is the result code passed to Activity.setResult, so the caller can compare its
     * onActivityResult result code against 100.
     */
    public static final int UPDATE_SUCCESS = 100;
    /**
     * The arguments map in order onto the keys real_name, age_group, level, sex and unit, and each
     * value is passed through without any change.
     */
    public UpdateUserInfoTask setClass(String name, String age, String level,String sex,String unit) {
        appHttpPageRequest.add("real_name",name);
        appHttpPageRequest.add("age_group",age);
        appHttpPageRequest.add("level",level);
        appHttpPageRequest.add("sex",sex);
        appHttpPageRequest.add("unit",unit);
        return this;
    }

    @Override
    public int getSuccess() {
        return R.string.update_success;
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
    public void result(Integer code) {
        // code is the "R" value from parse, or 0 when it is absent, so it is never null here. Only
        // 200 sets the result code.
        if (code == 200) {
            mActivity.setResult(UPDATE_SUCCESS);
        }
        // The event is posted even when the code is not 200, so listeners must not treat it as
        // proof that the update succeeded.
        BusProvider.getInstance().post(new RegisterSuccessEvent());
    }

    @Override
    public Integer parse(JSONObject response) throws AppPaserException {
        // For example, {"R":200} yields 200 and the activity result is set; a response without "R"
        // yields 0 and it is not.
        return response.optInt("R", 0);
    }


}
