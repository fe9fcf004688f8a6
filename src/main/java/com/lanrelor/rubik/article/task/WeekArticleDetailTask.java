/*
 * Fetches one weekly article with its related item list under API Z002003 and hands the combined
 * ArticleWeekDetailModel to WeekArticleDetailActivity. The session is sent along with the id. The
 * pager methods reduce to a single request from requestIndex, with requestNext empty and isEnd
 * false.
 */
package com.lanrelor.rubik.article.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.article.WeekArticleDetailActivity;
import com.lanrelor.rubik.article.model.ArticleWeekDetailModel;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class WeekArticleDetailTask extends RequestCallBackAdapter<ArticleWeekDetailModel> implements
        ListPagerRequestListener {

    private AppHttpRequest<ArticleWeekDetailModel> appHttpPageRequest;

    public WeekArticleDetailTask(Activity activity, Object target) {
        super(activity, target);
        this.appHttpPageRequest = new AppHttpRequest<ArticleWeekDetailModel>(activity, this);
        this.appHttpPageRequest.setApiName("Z002003");
        // The session value is captured at construction.
        this.appHttpPageRequest.add("S", AppContext.session);
    }

    /**
     * Returns this for chaining; add the id before requestIndex.
     */
    public WeekArticleDetailTask setClass(long id) {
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
    public void result(ArticleWeekDetailModel t) {
        WeekArticleDetailActivity activity = (WeekArticleDetailActivity) getTarget();
        activity.onLoadFinish(t);

    }

    @Override
    public ArticleWeekDetailModel parse(JSONObject obj) throws AppPaserException {
        JSONObject news = obj.optJSONObject("news");
        JSONArray list = obj.optJSONArray("list");
        return new ArticleWeekDetailModel(news, list);
    }

}
