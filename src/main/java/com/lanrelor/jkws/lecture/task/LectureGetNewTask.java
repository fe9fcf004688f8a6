/*
 * Fetches one health lecture from the "api.jkws.new.health.lecture" endpoint and passes it to the
 * lecture screen that started it, as a nine-slot string array. The constructor builds a paged
 * request that carries the session under "S". Call setParams with the lecture id, then
 * requestIndex or requestNext to send the request. The request hands its JSON reply to parse. The
 * resulting array then goes to result, which delivers it to the target activity's onLoadFinish.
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

public class LectureGetNewTask extends RequestCallBackAdapter<String[]> implements ListPagerRequestListener {
    public LectureGetNewTask(Activity activity, Object target) {
        super(activity, target);
        // The request gets this object as its callback, so its replies come back through parse and
        // result below. AppContext.session is read at this moment, so a later reassignment of that
        // static field does not reach this request.
        appHttpPageRequest = new AppHttpPageRequest<String[]>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.new.health.lecture");
        appHttpPageRequest.add("S", AppContext.session);
    }

    public LectureGetNewTask setParams(long lecture_id) {
        // The id has to be added before requestIndex runs, so that it travels with the first
        // request.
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
        // Any target that is not a LectureMainActivity is cast to LectureDetailActivity. The
        // target must therefore be one of these two activities, or the cast throws
        // ClassCastException.
        Activity activity = (Activity) getTarget();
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

        // Slots are filled in a fixed order: 0 id, 1 speaker, 2 content, 3 lecture_date, 4
        // lecture_time, 5 place, 6 apply_count, 7 photo_url, 8 title. optString gives "" for a
        // missing key. If "health_lecture" itself is missing, object is null and the next line
        // throws NullPointerException.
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
