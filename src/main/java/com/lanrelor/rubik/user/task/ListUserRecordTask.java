/*
 * Loads the user's record history page by page from api.jkws.user.record and hands each parsed
 * page to the target UserRecordHistoryFragment. requestIndex starts over through requestInit,
 * requestNext continues through request, and isEnd reports the page request's own end state. Each
 * entry carries the name and record that ListItemUserRecordAdapter shows in its rows.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.UserRecordHistoryFragment;
import com.lanrelor.rubik.user.model.ListItemRecordHistoryModel;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListUserRecordTask extends RequestCallBackAdapter<ArrayList<ListItemRecordHistoryModel>>
        implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemRecordHistoryModel>> appHttpPageRequest;

    public ListUserRecordTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemRecordHistoryModel>>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.user.record");
        // The session value is taken when the task is built, so build it only after login has set
        // AppContext.session.
        appHttpPageRequest.add("S", AppContext.session);
    }

    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return 0;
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
    public void result(ArrayList<ListItemRecordHistoryModel> m) {
        // The target must be a UserRecordHistoryFragment or the cast throws. Each call gets the
        // entries from one response.
        UserRecordHistoryFragment userRecordHistoryFragment = (UserRecordHistoryFragment) this.getTarget();
        userRecordHistoryFragment.onLoadFinish(m);
    }

    @Override
    public ArrayList<ListItemRecordHistoryModel> parse(JSONObject jsonRoot) throws AppPaserException {
        // Builds a new list for each response. If the response has no "list" array, optJSONArray
        // returns null and that null goes to ParseUtil.parseList.
        JSONArray jsonArray = jsonRoot.optJSONArray("list");
        ArrayList<ListItemRecordHistoryModel> list = new ArrayList<ListItemRecordHistoryModel>();
        ParseUtil.parseList(list, jsonArray, ListItemRecordHistoryModel.class);
        return list;
    }
}
