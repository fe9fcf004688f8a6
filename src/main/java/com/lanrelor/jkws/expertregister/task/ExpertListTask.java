/*
 * Pages through api.jkws.doctor.list for ExpertListFragment. It is the only task here built on
 * AppHttpPageRequest. requestIndex restarts paging with requestInit, requestNext fetches the
 * following page, and isEnd reports what the page request tracks. Each page's "list" array becomes
 * an ArrayList of ListItemExpert, which result delivers to the fragment.
 */
package com.lanrelor.jkws.expertregister.task;

import android.app.Activity;

import com.lanrelor.jkws.expertregister.ExpertListFragment;
import com.lanrelor.jkws.expertregister.model.ListItemExpert;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Paged doctor list; setParams can limit it to one faculty.
 */
public class ExpertListTask extends RequestCallBackAdapter<ArrayList<ListItemExpert>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemExpert>> appHttpPageRequest;

    public ExpertListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemExpert>>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.doctor.list");
    }
    /**
     * faculty_id is added as a long. Without this call the request carries no faculty_id. Call it
     * before requestIndex.
     */
    public ExpertListTask setParams(long faculty_id){
        appHttpPageRequest.add("faculty_id",faculty_id);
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
    public void result(ArrayList<ListItemExpert> result) {
        // The target must be the ExpertListFragment, not an Activity, even though the base
        // constructor also receives an Activity.
        ExpertListFragment listFragment = (ExpertListFragment) getTarget();
        listFragment.onLoadFinish(result);
    }

    @Override
    public ArrayList<ListItemExpert> parse(JSONObject object) throws AppPaserException {
        JSONArray array = object.optJSONArray("list");
        // A fresh list is built for each response, so the fragment receives one page per call to
        // result.
        ArrayList<ListItemExpert> list = new ArrayList<ListItemExpert>();
        ParseUtil.parseList(list, array, ListItemExpert.class);
        return list;
    }
}
