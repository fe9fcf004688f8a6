/*
 * Sends the remove-from-collection call for one article, shows the server's message and tells the
 * calling detail activity the article is no longer collected. The caller constructs it with an
 * activity and a target, adds the class and article ids with setClass, then starts it with
 * requestIndex. parse reduces the reply to its text, and result toasts it and dispatches the
 * state.
 */
package com.lanrelor.rubik.article.task;

import android.app.Activity;
import android.os.Message;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.article.ArticleDetailActivity;
import com.lanrelor.rubik.article.WeekArticleDetailActivity;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.Toaster;

/**
 * One-shot request that removes an article from the user's collection; it is never paged, so
 * requestNext does nothing and isEnd is always false.
 */
public class ArticleCancleTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpPageRequest<String> appHttpPageRequest;

    /**
     * The session token is added here, so the request carries the value AppContext.session holds
     * at construction, not at send time.
     */
    public ArticleCancleTask(Activity activity, Object target) {
        super(activity, target);
        this.appHttpPageRequest = new AppHttpPageRequest<String>(activity, this);
        this.appHttpPageRequest.setApiName("api.jkws.cancel.collection.article");
        appHttpPageRequest.add("S", AppContext.session);
    }

    /**
     * Returns this so it can be chained. Call it before requestIndex so both ids go out with the
     * request.
     */
    public ArticleCancleTask setClass(long class_id, long article_id) {
        this.appHttpPageRequest.add("class_id", class_id);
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
        Toaster.show(AppContext.appContext(), t);
        // "0" marks the article as no longer collected
        if (getTarget() instanceof WeekArticleDetailActivity) {
            ((WeekArticleDetailActivity) getTarget()).onLoadCollectStateFinish("0");
        } else {
            ((ArticleDetailActivity) getTarget()).onLoadCollectStateFinish("0");
        }
    }

    @Override
    public String parse(JSONObject obj) throws AppPaserException {
        return obj.optString("I");
    }
}
