/*
 * Shows one notice: its title, send time, image and an HTML body in a WebView. onCreate restores
 * saved state, binds the views and starts a NoticeDetailTask for class_id. The task's result
 * arrives in onLoadFinish, which fills the views and only then sets up the WebView and loads the
 * body into it. The loading state begins in initWeb and ends when the page reports full progress.
 */
package com.lanrelor.jkws.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.lanrelor.jkws.notice.model.NoticeDetail;
import com.lanrelor.jkws.notice.task.NoticeDetailTask;
import com.yaming.widget.SquareNetworkedCacheableImageView;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;

import zj.health.patient.StateInjector;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class NoticeDetailActivity extends BaseLoadViewActivity<NoticeDetail> {
    TextView title;
    WebView mWebView;
    TextView date;
    TextView from;
    ImageButton imgButton;
    SquareNetworkedCacheableImageView img;
    @Optional
    @InjectExtra("img_url")
    String img_url;
    String flag = "0";
    /**
     * Without this extra, class_id stays 0, and 0 is the id the detail request sends.
     */
    @Optional
    @InjectExtra("class_id")
    long class_id;
    long id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State is restored before the task below reads class_id.
        StateInjector.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.layout_notice_detail);
        // mWebView is not bound here. It stays null until initWeb runs from onLoadFinish.
        init(savedInstanceState);
        new HeaderView(this).setTitle(R.string.notice_detial_title);
        new NoticeDetailTask(this, this).
                setParams(class_id)
                .requestIndex();

    }

    private void init(Bundle savedInstanceState) {
        title = ButterKnife.findById(this, R.id.article_detail_title);
        date = ButterKnife.findById(this, R.id.article_detail_date);
        from = ButterKnife.findById(this, R.id.article_detail_lable);
        imgButton = ButterKnife.findById(this, R.id.header_right_small);
        img = ButterKnife.findById(this, R.id.notice_detail_image);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initWeb() {
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // show() is paired with the dismiss call below. That call runs only when progress reaches
        // 100, so a page that never gets there leaves the loading state up.
        show();
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // passing it to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    Message msg = Message.obtain();
                    msg.what = 200;
                    dismiss(msg);
                }
            }
        });
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    protected int loadResId() {
        return R.id.article_loading;
    }

    @Override protected int contentResId() {
        return R.id.webview;
    }

    @Override
    public void onLoadFinish(NoticeDetail model) {
        title.setText(model.title);
        from.setText(model.send_time);
        img.loadImage(model.pic_url, new PicassoBitmapOptions(img).placeholder(R.drawable.bg_notice_default), null);
        // initWeb must run before the next line, because it is what assigns mWebView. It runs
        // again on every result and sets fresh clients each time.
        initWeb();
        // A null base URL makes the page load with "about:blank" as its base, so relative links in
        // the content do not resolve.
        mWebView.loadDataWithBaseURL(null, model.content, "text/html", "utf-8", null);
    }
}
