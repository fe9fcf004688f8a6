/*
 * Fetches one news article by id under API Z002002 and hands the parsed ArticleDetailModel to
 * MedinineNewsDetailActivity. It implements the list-pager interface but sends a single
 * AppHttpRequest: requestIndex issues it, requestNext does nothing and isEnd stays false.
 */
package com.lanrelor.rubik.article.task;

import android.app.Activity;

import com.lanrelor.rubik.article.MedinineNewsDetailActivity;
import com.lanrelor.rubik.article.model.ArticleDetailModel;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class MedicineNewsDetailTask extends RequestCallBackAdapter<ArticleDetailModel> implements
        ListPagerRequestListener {

    private AppHttpRequest<ArticleDetailModel> appHttpPageRequest;

    public MedicineNewsDetailTask(Activity activity, Object target) {
        super(activity, target);
        this.appHttpPageRequest = new AppHttpRequest<ArticleDetailModel>(activity, this);
        this.appHttpPageRequest.setApiName("Z002002");
    }

    /**
     * Returns this for chaining; the id must be added before requestIndex.
     */
    public MedicineNewsDetailTask setClass(long id) {
        this.appHttpPageRequest.add("id", id);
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
    public void result(ArticleDetailModel t) {
        MedinineNewsDetailActivity activity = (MedinineNewsDetailActivity) getTarget();
        activity.onLoadFinish(t);

    }

    @Override
    public ArticleDetailModel parse(JSONObject obj) throws AppPaserException {
        JSONObject news = obj.optJSONObject("news");
        return new ArticleDetailModel(news);
    }
}
