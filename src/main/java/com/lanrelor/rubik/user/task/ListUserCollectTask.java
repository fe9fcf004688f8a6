/*
 * Loads the user's collected articles page by page from api.jkws.collection.article.list and hands
 * each parsed page to the target UserCollectFragment. requestIndex starts over through
 * requestInit, requestNext continues through request, and isEnd reports the page request's own end
 * state. The list screen drives paging through these three methods of ListPagerRequestListener.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.UserCollectFragment;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.model.ListItemActicleModel;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListUserCollectTask extends RequestCallBackAdapter<ArrayList<ListItemActicleModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemActicleModel>> appHttpPageRequest;

    public ListUserCollectTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemActicleModel>>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.collection.article.list");
        // The session is copied when the task is constructed, so create the task after login has
        // set AppContext.session.
        appHttpPageRequest.add("S", AppContext.session);
    }

    /**
     * Adds class_id to the request and returns this for chaining. Call it before requestIndex so
     * the value is sent with the first page.
     */
    public ListUserCollectTask setClass(int id) {
        appHttpPageRequest.add("class_id", id);
        return this;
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
    public void result(ArrayList<ListItemActicleModel> m) {
        // The target must be a UserCollectFragment or the cast throws. Each call passes the list
        // parsed from one response, not everything loaded so far.
        UserCollectFragment userCollectFragment = (UserCollectFragment) this.getTarget();
        userCollectFragment.onLoadFinish(m);
    }

    @Override
    public ArrayList<ListItemActicleModel> parse(JSONObject jsonRoot) throws AppPaserException {
        // A new list is built for every response. A missing "list" array gives null here, and that
        // null is passed to ParseUtil.parseList unchanged.
        JSONArray jsonArray = jsonRoot.optJSONArray("list");
        ArrayList<ListItemActicleModel> list = new ArrayList<ListItemActicleModel>();
        ParseUtil.parseList(list, jsonArray, ListItemActicleModel.class);
        return list;
    }
}
