/*
 * Hosts a single web page in a WebView, with a title bar, a share button and a tap-to-retry panel
 * shown when loading fails. launch() packs the page URL, title and share fields into Intent
 * extras, and onCreate reads them back into fields. MyWebViewClient swaps the WebView for the
 * retry panel on a load error, and onClick swaps it back and reloads. The lifecycle methods pause
 * and resume the WebView with the Activity, and detach and destroy it when the Activity closes.
 */
package com.norlalix.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.utils.Clog;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

import java.lang.reflect.Method;

public class WebViewNormalActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra keys shared by launch() and onCreate; a key changed on one side only leaves
	 * that extra null (or 0 for TYPE).
	 */
	public static final String URL = "url";
	public static final String TITLE = "title";
	public static final String TYPE = "type";
	public static final String SHAREDESC = "sharedesc";
	public static final String SHARETITLE = "sharetitle";
	public static final String SHAREURL = "shareurl";
	public static final String PICURL = "picurl";
	private WebView web;
	private String url;
	private String tittle;
	private ImageButton include_left_btn;
	private TextView include_mid_tv;
	private RelativeLayout no_data_layout_re;
	private ImageButton include_right_btn;
	private int mType;
	private String shareurl, sharepicUrl, shareTitle, Sharedesc;

	/**
	 * Only static entry point; every value passes through Intent extras, so callers never touch
	 * the Activity instance.
	 */
	public static void launch(Context context, String purl, String tittle,
			String sharetitle, String sharedesc, String sharepicUrl,
			String shareurl, int pType) {
		Intent intent = new Intent();
		intent.setClass(context, WebViewNormalActivity.class);
		intent.putExtra(URL, purl);
		intent.putExtra(TITLE, tittle);
		intent.putExtra(TYPE, pType);
		intent.putExtra(PICURL, sharepicUrl);
		intent.putExtra(SHARETITLE, sharetitle);
		intent.putExtra(SHAREDESC, sharedesc);
		intent.putExtra(SHAREURL, shareurl);
		context.startActivity(intent);
	}

	@Override
	public Fragment getContentFragment() {
		return null;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		url = getIntent().getStringExtra(URL);
		tittle = getIntent().getStringExtra(TITLE);
		// Defaults to 0 when the extra is absent.
		mType = getIntent().getIntExtra(TYPE, 0);
		shareurl = getIntent().getStringExtra(SHAREURL);
		sharepicUrl = getIntent().getStringExtra(PICURL);
		shareTitle = getIntent().getStringExtra(SHARETITLE);
		Sharedesc = getIntent().getStringExtra(SHAREDESC);

		include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);
		include_mid_tv = (TextView) findViewById(R.id.include_mid_tv);
		include_right_btn = (ImageButton) findViewById(R.id.include_right_btn);
		include_right_btn.setImageResource(R.drawable.share_kuang);
		include_right_btn.setVisibility(View.VISIBLE);

		no_data_layout_re = (RelativeLayout) findViewById(R.id.no_data_layout_re);
		no_data_layout_re.setOnClickListener(this);
		no_data_layout_re.setVisibility(View.GONE);
		include_right_btn.setOnClickListener(this);

		include_mid_tv.setText(tittle);

		include_left_btn.setOnClickListener(this);

		web = (WebView) findViewById(R.id.web);
		final WebSettings webSettings = web.getSettings();
		// Pages that declare no charset are decoded as UTF-8.
		webSettings.setDefaultTextEncodingName("utf-8");
		
		webSettings.setJavaScriptEnabled(true);
		// Clears the cache before the first load, so the page is fetched fresh on every launch.
		web.clearCache(true);
		web.loadUrl(url);

		// Set after loadUrl, but the client still receives the callbacks for this first load
		// because loading runs asynchronously.
		web.setWebViewClient(new MyWebViewClient());
	}

	// Calls a no-argument WebView method by reflection, logging if it is unavailable
	private void callHiddenWebViewMethod(String name) {
		// Lifecycle callbacks can run after onDestroy has released the view, so a null web is
		// skipped.
		if (web != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(web);
			} catch (Exception e) {
				// Any reflection failure, including a missing method or an exception thrown inside
				// it, is only logged.
				Clog.i("No such method: " + name, e.toString());
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// WebView timers are process-wide, so this also restarts them for any other WebView that
		// onPause stopped.
		web.resumeTimers();
		callHiddenWebViewMethod("onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		web.pauseTimers();
		// When closing for good, blank the page and replace the content view so the WebView is
		// detached before onDestroy destroys it.
		if (isFinishing()) {
			web.loadUrl("about:blank");
			setContentView(new FrameLayout(this));
		}
		callHiddenWebViewMethod("onPause");
	}

	@Override
	protected void onDestroy() {
		if (web != null) {
			web.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the page history, and only closes the Activity when there is no earlier
		// page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
			web.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_left_btn:
			finish();
			break;
		case R.id.include_right_btn: {
			// Share data comes from the launch extras, not from the page currently shown.
			ShareBean mhoShareBean = new ShareBean.Builder(shareTitle,
					Sharedesc, shareurl).addImage(mContext, sharepicUrl)
					.build();

			ShareActivity.launch(mContext, mhoShareBean, "");

			break;
		}
		// Retry panel: show the WebView again and reload the page that failed.
		case R.id.no_data_layout_re:
			web.setVisibility(View.VISIBLE);
			no_data_layout_re.setVisibility(View.GONE);
			web.reload();
			break;
		}
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			// Returning true keeps the WebView from consuming Back, so the key reaches onKeyDown
			// and goBack runs there.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && view.canGoBack()) {
				return true;
			}
			return super.shouldOverrideKeyEvent(view, event);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Stops the load and blanks the view, then shows the retry panel in its place until
			// the user taps it.
			view.stopLoading();
			view.clearView();
			no_data_layout_re.setVisibility(View.VISIBLE);
			web.setVisibility(View.GONE);
		}
	}

}
