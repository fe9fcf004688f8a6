/*
 * Cancels a reservation through api.jkws.schedul.cancel.no and reports back to the screen that
 * started it. The constructor sets the API name, a success toast and the session. setClass adds
 * the id, and requestIndex sends once. parse extracts the "I" string, and result routes it by the
 * target's runtime type, so one task serves both ExpertRegisterAddPhoneActivity and
 * ExpertRegisterDetailActivity.
 */
package com.lanrelor.jkws.expertregister.task;

import android.app.Activity;
import android.widget.Toast;

import com.lanrelor.jkws.expertregister.ExpertRegisterAddPhoneActivity;
import com.lanrelor.jkws.expertregister.ExpertRegisterDetailActivity;
import com.lanrelor.resource.AppContext;
import com.yaming.httpclient.RequestToast;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.Toaster;

public class ExpertRegisterCancelTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpPageRequest;

    public ExpertRegisterCancelTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<String>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.schedul.cancel.no");
        // On success msg[0] is shown as a toast; result() decides whether the screen closes.
        appHttpPageRequest.setSuccessToast(new RequestToast() {
            @Override
            public void show(Activity activity, int code, String... msg) {
                Toast.makeText(activity, msg[0], Toast.LENGTH_SHORT).show();
            }
        });
        // The session is captured here at construction time.
        appHttpPageRequest.add("S", AppContext.session);
    }

    /**
     * The id is added as a long and must be set before requestIndex.
     */
    public ExpertRegisterCancelTask setClass(long id) {
        appHttpPageRequest.add("id", id);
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
        Activity activity = (Activity) getTarget();
        // Any target that is not an ExpertRegisterAddPhoneActivity is cast to
        // ExpertRegisterDetailActivity, so a third screen type throws ClassCastException.
        if (activity instanceof ExpertRegisterAddPhoneActivity) {
            ((ExpertRegisterAddPhoneActivity) activity).onLoadCancelFinish(result);
        } else {
            // Only the detail screen gets this extra toast of the "I" text, in addition to the
            // success toast set in the constructor.
            Toaster.show(AppContext.appContext(),result);
            ((ExpertRegisterDetailActivity) activity).onLoadRegisterCancelFinish(result);
        }
    }

    @Override
    public String parse(JSONObject object) throws AppPaserException {
        return object.optString("I");
    }

}
