/*
 * Loads pages of article list items for one class under API Z002001 and delivers each parsed page
 * to a MedicineListFragment. The list view drives it through ListPagerRequestListener.
 * requestIndex calls requestInit, requestNext calls request, and isEnd asks the same
 * AppHttpPageRequest, so all paging state lives in that one object.
 */
package com.lanrelor.rubik.article.task;

import android.app.Activity;

import com.lanrelor.rubik.article.MedicineListFragment;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.model.ListItemActicleModel;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListMedicineTask extends RequestCallBackAdapter<ArrayList<ListItemActicleModel>> implements
        ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemActicleModel>> appHttpPageRequest;

    /**
     * No session parameter is added, unlike the collection tasks.
     */
    public ListMedicineTask(Activity activity, Object target) {
        super(activity, target);
        this.appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemActicleModel>>(activity, this);
        this.appHttpPageRequest.setApiName("Z002001");
    }

    /**
     * Returns this for chaining. Set the class id before the first requestIndex.
     */
    public ListMedicineTask setClass(int id) {
        this.appHttpPageRequest.add("class_id", id);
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
    public void result(ArrayList<ListItemActicleModel> t) {
        MedicineListFragment fragment = (MedicineListFragment) getTarget();
        fragment.onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemActicleModel> parse(JSONObject obj) throws AppPaserException {
        JSONArray list = obj.optJSONArray("list");
        ArrayList<ListItemActicleModel> datas = new ArrayList<ListItemActicleModel>();
        ParseUtil.parseList(datas, list, ListItemActicleModel.class);
        return datas;
    }
}
