/*
 * Loads one reservation from api.jkws.user.reservation.detail for ExpertRegisterDetailActivity.
 * The constructor sets the API name and session, setClass adds the reservation id, and
 * requestIndex sends a single request. parse flattens the "reservation" object into a String array
 * with fixed positions, and result hands that array to the activity unchanged.
 */
package com.lanrelor.jkws.expertregister.task;

import android.app.Activity;

import com.lanrelor.jkws.expertregister.ExpertRegisterDetailActivity;
import com.lanrelor.resource.AppContext;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class ExpertRegisterDetailTask extends RequestCallBackAdapter<String[]> implements ListPagerRequestListener {

    private AppHttpRequest<String[]> appHttpPageRequest;

    public ExpertRegisterDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<String[]>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.user.reservation.detail");
        appHttpPageRequest.add("S", AppContext.session);
    }

    public ExpertRegisterDetailTask setClass(long id) {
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
    public void result(String[] result) {
        ExpertRegisterDetailActivity detailActivity = (ExpertRegisterDetailActivity) getTarget();
        detailActivity.onLoadFinish(result);
    }

    @Override
    public String[] parse(JSONObject object) throws AppPaserException {
        // The positions are the contract with the activity: 0 id, 1 doctor_name, 2 clinic_time, 3
        // clinic_address, 4 clinic_no, 5 is_revocation, 6 enable. Reorder both sides together.
        String[] data = new String[7];
        // If "reservation" is missing, this is null and the following lines read from it directly.
        JSONObject reservation = object.optJSONObject("reservation");
        // optLong gives 0 for a missing id, so the slot then reads "0"; an id of 42 becomes "42".
        // The other slots get "" when their key is missing.
        data[0] = String.valueOf(reservation.optLong("id"));
        data[1] = reservation.optString("doctor_name");
        data[2] = reservation.optString("clinic_time");
        data[3] = reservation.optString("clinic_address");
        data[4] = reservation.optString("clinic_no");
        data[5] = reservation.optString("is_revocation");
        data[6] = reservation.optString("enable");
        return data;
    }


}
