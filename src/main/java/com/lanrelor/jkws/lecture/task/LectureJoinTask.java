/*
 * Sends an apply request for one lecture to "api.jkws.apply.health.lecture", with the session
 * under "S". The lecture id goes in through setParams under "lecture_id", not "id" as in the fetch
 * tasks, and must be set before requestIndex. The reply's "I" value is returned by parse and
 * passed to LectureMainActivity.onloadJoinFinish.
 */
package com.lanrelor.jkws.lecture.task;

import android.app.Activity;

import com.lanrelor.jkws.lecture.LectureMainActivity;
import com.lanrelor.resource.AppContext;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class LectureJoinTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    public LectureJoinTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<String>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.apply.health.lecture");
        appHttpPageRequest.add("S", AppContext.session);
    }

    private AppHttpPageRequest<String> appHttpPageRequest;

    public LectureJoinTask setParams(long lecture_id) {
        appHttpPageRequest.add("lecture_id", lecture_id);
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
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }


    @Override
    public boolean isEnd() {
        return appHttpPageRequest.isEnd();
    }

    @Override
    public void result(String data) {
        // Only a LectureMainActivity target works. Any other target makes this cast throw
        // ClassCastException.
        LectureMainActivity activity = (LectureMainActivity) getTarget();
        activity.onloadJoinFinish(data);
    }

    @Override
    public String parse(JSONObject obj) throws AppPaserException {

        // optString returns "" when "I" is missing, so the activity receives an empty string, not
        // null.
        return obj.optString("I");
    }
}
