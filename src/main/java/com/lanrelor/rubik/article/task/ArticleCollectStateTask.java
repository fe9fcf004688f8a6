/*
 * Asks the server whether one article is in the user's collection and hands the returned flag,
 * unchanged, to the detail activity that started the check. The session is added at construction,
 * the class and article ids with setClass, and requestIndex sends the single unpaged request.
 * Unlike the collect and cancel tasks it shows no toast.
 */
package com.lanrelor.rubik.article.task;

import android.app.Activity;
import android.os.Message;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.article.ArticleDetailActivity;
import com.lanrelor.rubik.article.WeekArticleDetailActivity;
import com.yaming.httpclient.RequestFail;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class ArticleCollectStateTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpPageRequest<String> appHttpPageRequest;

    public ArticleCollectStateTask(Activity activity, Object target) {
        super(activity, target);
        this.appHttpPageRequest = new AppHttpPageRequest<String>(activity, this);
        this.appHttpPageRequest.setApiName("api.jkws.is.collection.article");
        appHttpPageRequest.add("S", AppContext.session);
        // Failures of the state lookup are ignored silently
        appHttpPageRequest.setRequestFail(new RequestFail() {
            @Override
            public void fail(boolean isFinish, Activity activity, int code, String... params) {
            }
        });
    }

    /**
     * Returns this for chaining; the ids must be added before requestIndex sends the request. The
     * class id is an int here, while the cancel task takes a long.
     */
    public ArticleCollectStateTask setClass(int id, long article_id) {
        this.appHttpPageRequest.add("class_id", id);
        this.appHttpPageRequest.add("article_id", article_id);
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
    }

    @Override
    public boolean isEnd() {
        return false;
    }

    @Override
    public void beforeRequest() {

    }

    @Override
    public void finishRequest(Message msg) {

    }

    @Override
    public void result(String t) {
        if (getTarget() instanceof WeekArticleDetailActivity) {
            ((WeekArticleDetailActivity) getTarget()).onLoadCollectStateFinish(t);
        } else {
            ((ArticleDetailActivity) getTarget()).onLoadCollectStateFinish(t);
        }


    }

    @Override
    public String parse(JSONObject obj) throws AppPaserException {
        return obj.optString("flag");
    }



}
