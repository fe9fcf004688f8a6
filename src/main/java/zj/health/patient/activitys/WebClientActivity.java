/*
 * Shows a web page in a WebView with JavaScript enabled, titled from the intent's name or, for
 * type 0, with a fixed disclaimer page and title. type, url and name come from the launch intent
 * on a fresh start and from the Bundles state helper after recreation. The base class's loading
 * view is shown before loading and dismissed with message code 200 when page progress reaches 100.
 * The header's left button and the back key step back through the page history before finishing.
 */
package zj.health.patient.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@SuppressLint("SetJavaScriptEnabled")
public class WebClientActivity extends BaseLoadViewActivity<Void> {
	private WebView mWebView;
	private HeaderView headerView;
	int type;
	ImageButton leftSmall;
	String url;
	String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);
		init(savedInstanceState);
		headerView = new HeaderView(this);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// show() runs before load() so the loading view is up while the page starts loading.
		show();
		load();
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Only full progress ends the loading state, by passing a message with what set to
				// 200 to dismiss.
				if (progress == 100) {
					Message msg = Message.obtain();
					msg.what = 200;
					dismiss(msg);
				}
			}
		});
		leftSmall=ButterKnife.findById(this, R.id.header_left_small);
		leftSmall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mWebView != null && mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
			}
		});
	}

	/**
	 * Intent extras are read only on a fresh start; a missing type extra defaults to 0, which
	 * load() treats as the disclaimer page.
	 */
	private void init(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			type = getIntent().getIntExtra("type", 0);
			url = getIntent().getStringExtra("url");
			name = getIntent().getStringExtra("name");
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while there is one; otherwise the base class handles the
		// key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void load() {
		// Type 0 ignores any url extra and loads AppConfig.DISCLAIMER_URL; any other type loads
		// the url extra with name as the title, passing the url on unchecked.
		switch (type) {
		case 0:
			headerView.setTitle(R.string.more_s);
			url = AppConfig.DISCLAIMER_URL;
			break;
		default:
			headerView.setTitle(name);
			break;
		}
		mWebView.loadUrl(url);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	/**
	 * Supplies the base class with the loading view id from layout_webview; contentResId below
	 * supplies the empty view id.
	 */
	@Override
	protected int loadResId() {
		return R.id.webview_loading;
	}

	@Override
	protected int contentResId() {
		return R.id.webview_empty;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses and resumes the WebView along with the activity.
		mWebView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@Override
	public void onLoadFinish(Void obj) {

	}
}
