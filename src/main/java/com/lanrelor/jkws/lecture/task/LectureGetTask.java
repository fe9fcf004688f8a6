/*
 * Fetches one health lecture and passes it, as a nine-slot string array, to a LectureMainActivity
 * or a LectureDetailActivity. The isRegister flag given to the constructor picks which of two
 * endpoints is called. The session goes under "S" and the lecture id is added by setParams.
 * requestIndex or requestNext then starts the call. parse and result work the same way as in
 * LectureGetNewTask.
 */
package com.lanrelor.jkws.lecture.task;

import android.app.Activity;

import com.lanrelor.jkws.lecture.LectureDetailActivity;
import com.lanrelor.jkws.lecture.LectureMainActivity;
import com.lanrelor.resource.AppContext;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class LectureGetTask extends RequestCallBackAdapter<String[]> implements ListPagerRequestListener {
    public LectureGetTask(Activity activity, Object target, boolean isRegister) {
        super(activity, target);


        appHttpPageRequest = new AppHttpPageRequest<String[]>(activity, this);
        // true selects "api.jkws.notice.health.lecture" and false selects
        // "api.jkws.health.lecture.detail". Both replies go through the same parse, so both must
        // hold a "health_lecture" object.
        if (isRegister) {
            appHttpPageRequest.setApiName("api.jkws.notice.health.lecture");
        } else {
            appHttpPageRequest.setApiName("api.jkws.health.lecture.detail");
        }
        appHttpPageRequest.add("S", AppContext.session);
    }

    /**
     * The id is sent under the key "id". Call this before requestIndex so that the id is part of
     * the first request.
     */
    public LectureGetTask setParams(long lecture_id) {
        appHttpPageRequest.add("id", lecture_id);
        return this;
    }

    private AppHttpPageRequest<String[]> appHttpPageRequest;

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
    public void result(String[] datas) {
        Activity activity = (Activity) getTarget();
        // A target that is not a LectureMainActivity is cast to LectureDetailActivity. Any other
        // target type throws ClassCastException here.
        if (activity instanceof LectureMainActivity) {
            LectureMainActivity mainActivity = (LectureMainActivity) getTarget();
            mainActivity.onLoadFinish(datas);
        } else {
            LectureDetailActivity detailActivity = (LectureDetailActivity) getTarget();
            detailActivity.onLoadFinish(datas);
        }
    }

    @Override
    public String[] parse(JSONObject obj) throws AppPaserException {

        // The order is fixed and taken by index: 0 id, 1 speaker, 2 content, 3 lecture_date, 4
        // lecture_time, 5 place, 6 apply_count, 7 photo_url, 8 title. Missing keys become "". A
        // missing "health_lecture" makes object null, and the next line then throws.
        String[] datas = new String[9];
        JSONObject object = obj.optJSONObject("health_lecture");
        datas[0] = object.optString("id");
        datas[1] = object.optString("speaker");
        datas[2] = object.optString("content");
        datas[3] = object.optString("lecture_date");
        datas[4] = object.optString("lecture_time");
        datas[5] = object.optString("place");
        datas[6] = object.optString("apply_count");
        datas[7] = object.optString("photo_url");
        datas[8] = object.optString("title");
        return datas;

    }
}
