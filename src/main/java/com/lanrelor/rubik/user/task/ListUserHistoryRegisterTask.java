/*
 * Loads the user's reservation history page by page from api.jkws.user.reservation.list and hands
 * each parsed page to the target UserRegisterFragment. requestIndex starts over through
 * requestInit, requestNext continues through request, and isEnd reports the page request's own end
 * state. The entries it builds are the ones ListItemHistoryRegisterAdapter shows, red state text
 * included.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.UserRegisterFragment;
import com.lanrelor.rubik.user.model.ListItemRegisterBookHistoryModel;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListUserHistoryRegisterTask extends RequestCallBackAdapter<ArrayList<ListItemRegisterBookHistoryModel>>
        implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemRegisterBookHistoryModel>> appHttpPageRequest;

    public ListUserHistoryRegisterTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterBookHistoryModel>>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.user.reservation.list");
        // The session is copied at construction, so a task created before login sends whatever
        // AppContext.session held then.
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
    public void result(ArrayList<ListItemRegisterBookHistoryModel> m) {
        // The target must be a UserRegisterFragment or the cast throws ClassCastException. Each
        // call passes one response's entries, not all entries loaded so far.
        UserRegisterFragment userRegisterFragment = (UserRegisterFragment) this.getTarget();
        userRegisterFragment.onLoadFinish(m);
    }

    @Override
    public ArrayList<ListItemRegisterBookHistoryModel> parse(JSONObject jsonRoot) throws AppPaserException {
        // Each response gets a new list. A missing "list" key gives a null array, which is passed
        // to ParseUtil.parseList as it is.
        JSONArray jsonArray = jsonRoot.optJSONArray("list");
        ArrayList<ListItemRegisterBookHistoryModel> list = new ArrayList<ListItemRegisterBookHistoryModel>();
        ParseUtil.parseList(list, jsonArray, ListItemRegisterBookHistoryModel.class);
        return list;
    }
}
