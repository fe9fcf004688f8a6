/*
 * Loads a doctor's reservation schedule from api.jkws.doctor.reserve.by.doc for
 * ExpertDiagnoseDetailActivity. The constructor attaches the session, setParams adds the doctor id
 * as text, and requestIndex sends a single request. The response's "doctor" object is parsed into
 * an ExpertDiagnoseDetail, which carries both the doctor fields and the clinic schedule fields.
 * result then passes it to the activity.
 */
package com.lanrelor.jkws.expertregister.task;

import android.app.Activity;

import com.lanrelor.jkws.expertregister.ExpertDiagnoseDetailActivity;
import com.lanrelor.jkws.expertregister.model.ExpertDiagnoseDetail;
import com.lanrelor.resource.AppContext;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class ExpertDiagnoseDetailTask extends RequestCallBackAdapter<ExpertDiagnoseDetail> implements ListPagerRequestListener {

    private AppHttpRequest<ExpertDiagnoseDetail> appHttpPageRequest;

    public ExpertDiagnoseDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<ExpertDiagnoseDetail>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.doctor.reserve.by.doc");
        appHttpPageRequest.add("S",AppContext.session);
    }
    /**
     * doc_id is a String here, unlike the long id used by ExpertDetailTask. Call this before
     * requestIndex.
     */
    public ExpertDiagnoseDetailTask setParams(String doc_id){
        appHttpPageRequest.add("doc_id",doc_id);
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
    public void result(ExpertDiagnoseDetail result) {
        // The cast throws ClassCastException if the target is any other type.
        ExpertDiagnoseDetailActivity activity = (ExpertDiagnoseDetailActivity) getTarget();
        activity.onLoadFinish(result);
    }

    @Override
    public ExpertDiagnoseDetail parse(JSONObject object) throws AppPaserException {
        // As in ExpertDetailTask, this relies on the response holding a "doctor" object, which the
        // constructor dereferences.
        JSONObject doctor = object.optJSONObject("doctor");
        return new ExpertDiagnoseDetail(doctor);
    }
}
