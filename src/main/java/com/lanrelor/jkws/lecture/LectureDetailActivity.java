/*
 * Shows one lecture's title, content, people, time, address and photo. onLoadFinish fills these
 * from a String array, and the LectureGetTask started in onCreate has this activity as its target.
 * When flag is 1, the activity also configures a WebView that loads the video URL. For any other
 * flag value, the web frame and video label are set gone. Injected extras and the other saved
 * fields round-trip through StateInjector in onCreate and onSaveInstanceState, and the WebView's
 * own state shares the same Bundle.
 */
package com.lanrelor.jkws.lecture;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.lanrelor.jkws.lecture.task.LectureGetTask;
import com.lanrelor.lectur.jkws.R;
import com.yaming.utils.ViewUtils;
import com.yaming.widget.ScrollWebView;
import com.yaming.widget.WrapNetworkedCacheableImageView;

import uk.co.senab.bitmapcache.CacheableBitmapDrawable;
import uk.co.senab.bitmapcache.PicassoBitmapOptions;

import zj.health.patient.StateInjector;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Utils;

@SuppressLint("NewApi")
public class LectureDetailActivity extends BaseLoadingActivity<String[]> {

    /**
     * onConfigurationChanged sets this to true in landscape and false otherwise, and it is saved
     * with the instance state.
     */
    boolean islandport = true;
    @Optional
    @InjectExtra("flag")
    int flag;
    @Optional
    @InjectExtra("isRegister")
    int isRegister;

    @Optional
    @InjectExtra("video")
    String video;

    long id;
    @Optional
    @InjectExtra("lecture_id")
    long lecture_id;

    TextView title;
    TextView content;
    TextView people;
    TextView time;
    TextView address;
    WrapNetworkedCacheableImageView lecture_photo;
    ImageButton imgButton;

    private FrameLayout frameLayout = null;
    private TextView tv_video = null;
    private ScrollWebView webView = null;
    private WebChromeClient chromeClient = null;
    private ProgressBar pb_loading;
    private View myView = null;
    private WebChromeClient.CustomViewCallback myCallBack = null;
    View layout_text;
    View layout_lecture_content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before flag, isRegister and lecture_id are read below, so any values it
        // restores are the ones those checks see.
        StateInjector.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.layout_lectur_main);
        // init has to come before initWebView, because initWebView uses the views that init looks
        // up.
        init(savedInstanceState);
        initWebView();
        new HeaderView(this).setTitle(R.string.lecture_detail_tip);


        // When isRegister is 1, the task is built with true and no lecture id. Any other value,
        // including the default 0, passes lecture_id through setParams.
        if (isRegister == 1) {
            new LectureGetTask(this, this, true).requestIndex();
        } else {
            new LectureGetTask(this, this, false).setParams(lecture_id).requestIndex();
        }

    }

    private void init(Bundle savedInstanceState) {
        title = ButterKnife.findById(this, R.id.lecture_title);
        content = ButterKnife.findById(this, R.id.lecture_content);
        people = ButterKnife.findById(this, R.id.lecture_people);
        time = ButterKnife.findById(this, R.id.lecture_time);
        address = ButterKnife.findById(this, R.id.lecture_address);
        lecture_photo = ButterKnife.findById(this, R.id.lecture_photo);
        imgButton = ButterKnife.findById(this, R.id.header_right_small);
        layout_text = ButterKnife.findById(this, R.id.lay_lecture_text);
        frameLayout = (FrameLayout) findViewById(R.id.main_content);
        webView = (ScrollWebView) findViewById(R.id.webview);
        pb_loading = (ProgressBar) findViewById(R.id.webview_loading);
        tv_video = (TextView) findViewById(R.id.tv_video);
        View bottomView = ButterKnife.findById(this, R.id.lay_bottom);
        layout_lecture_content = ButterKnife.findById(this, R.id.lay_lecture_content);
        // The bottom view is set gone for every flag value.
        ViewUtils.setGone(bottomView, true);

    }

    private void initWebView() {
        // Only flag 1 configures the WebView. It turns JavaScript and plugins on, turns zoom off,
        // extends the user agent, then loads video.
        if (flag == 1) {

            ViewUtils.setGone(frameLayout, false);
            ViewUtils.setGone(tv_video, false);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // The suffix is appended to the WebView's default agent string, so the original string
            // is kept in front of it.
            String USER_AGENT_STRING = webSettings.getUserAgentString();
            USER_AGENT_STRING += " Rong/2.0";
            webSettings.setUserAgentString(USER_AGENT_STRING);
            webSettings.setSupportZoom(false);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setLoadWithOverviewMode(true);
            // video has to hold the URL to play. It stays null when the extra is absent and no
            // saved state supplied it.
            webView.loadUrl(video);
            // A plain WebViewClient makes links open inside this WebView instead of being handed
            // to another app.
            webView.setWebViewClient(new WebViewClient());
            chromeClient = new MyChromeClient();
            webView.setWebChromeClient(chromeClient);

        } else {

            ViewUtils.setGone(frameLayout, true);
            ViewUtils.setGone(tv_video, true);

        }
    }

    @Override
    public void onLoadFinish(String[] model) {

        // Array slots used are: 8 for the title, 2 for content, 7 for the photo URL, 1 for people,
        // 3 and 4 for time, and 5 for address. The array therefore needs at least nine entries.
        title.setText(model[8]);
        content.setText(model[2]);

        // The returned flag picks the layout right away. The listener sets it again when loading
        // ends: a null result sets the photo gone and shows the text layout, and a drawable does
        // the reverse.
        boolean cached = lecture_photo.loadImage(model[7],
                new PicassoBitmapOptions(lecture_photo)
                        .placeholder(Utils.getResId(this, R.attr.bg_article_default_big)).setTargetWidth(500).setTargetHeight(500),
                new WrapNetworkedCacheableImageView.OnImageLoadedListener() {
                    @Override
                    public void onImageLoaded(CacheableBitmapDrawable result) {
                        if (result == null) {
                            ViewUtils.setGone(lecture_photo, true);
                            ViewUtils.setGone(layout_text, false);
                        } else {
                            ViewUtils.setGone(lecture_photo, false);
                            ViewUtils.setGone(layout_text, true);
                        }
                    }
                });
        if (cached) {
            ViewUtils.setGone(lecture_photo, false);
            ViewUtils.setGone(layout_text, true);
        } else {
            // Clears any earlier drawable so that no stale photo is left behind while the text
            // layout is shown instead.
            lecture_photo.setImageDrawable(null);
            ViewUtils.setGone(lecture_photo, true);
            ViewUtils.setGone(layout_text, false);
        }


        people.setText(model[1]);
        // Two spaces join the two parts; for example, "A" and "B" become "A  B".
        time.setText(model[3] + "  " + model[4]);
        address.setText(model[5]);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, including undefined, sets islandport to false.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            islandport = true;
        } else {
            islandport = false;
        }
    }


    /**
     * The progress callback has an empty body, so progress changes update nothing in this
     * activity.
     */
    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // init looks up webView for every flag value, so these lifecycle forwards run even when
        // the web frame is set gone.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // WebView state shares the outState Bundle with the fields saved by StateInjector.
        webView.saveState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The WebView reads its state from the same Bundle it wrote into in onSaveInstanceState,
        // before the base class restores.
        webView.restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }


}
