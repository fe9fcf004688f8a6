/*
 * Loads pages of lecture items for a LectureClassFragment. The constructor's flag picks the
 * endpoint, and the session is sent under "S". requestIndex fetches the first page, requestNext
 * fetches the following ones, and isEnd reports the request's own end-of-paging state. Each
 * reply's "list" array is turned into ListItemHistoryLecture objects by ParseUtil and handed to
 * the fragment's onLoadFinish.
 */
package com.lanrelor.jkws.lecture.task;

import android.app.Activity;

import com.lanrelor.jkws.lecture.LectureClassFragment;
import com.lanrelor.jkws.lecture.model.ListItemHistoryLecture;
import com.lanrelor.resource.AppContext;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListItemHistoryLectureTask extends RequestCallBackAdapter<ArrayList<ListItemHistoryLecture>> implements ListPagerRequestListener {
    public ListItemHistoryLectureTask(Activity activity, Object target, int flag) {
        super(activity, target);


        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemHistoryLecture>>(activity, this);
        // Only 0 selects "api.jkws.user.health.lecture.list". Any other value, for example 1 or
        // -1, selects "api.jkws.history.health.lecture".
        if (flag == 0) {
            appHttpPageRequest.setApiName("api.jkws.user.health.lecture.list");
        } else {
            appHttpPageRequest.setApiName("api.jkws.history.health.lecture");
        }
        appHttpPageRequest.add("S", AppContext.session);
    }

    private AppHttpPageRequest<ArrayList<ListItemHistoryLecture>> appHttpPageRequest;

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
    public void result(ArrayList<ListItemHistoryLecture> lectures) {
        // The target must be a LectureClassFragment, or this cast throws ClassCastException.
        LectureClassFragment fragment = (LectureClassFragment) getTarget();
        fragment.onLoadFinish(lectures);
    }

    @Override
    public ArrayList<ListItemHistoryLecture> parse(JSONObject obj) throws AppPaserException {

        JSONArray list = obj.optJSONArray("list");
        // A fresh list is built for every reply, so each page reaches the fragment on its own and
        // is not merged with earlier pages here.
        ArrayList<ListItemHistoryLecture> datas = new ArrayList<>();
        ParseUtil.parseList(datas, list, ListItemHistoryLecture.class);
        return datas;
    }
}
