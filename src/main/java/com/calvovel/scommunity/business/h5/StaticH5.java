/*
 * Shows a web page in a WebView inside an activity whose toolbar title and address come from the
 * launching intent's "title" and "url" string extras. onCreate reads the extras first and then
 * binds the views, sets up the WebView and loads the address. Back presses from either the toolbar
 * button or the device key step back through the page history before they close the screen.
 * onDestroy blanks the WebView and tears it down.
 */
package com.calvovel.scommunity.business.h5;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;

public class StaticH5 extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private String title;
	private String url;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must be read before initViews, because that method uses title and url.
		readIntent();
		initViews();
	}

	/**
	 * Either extra may be absent, which leaves its field null.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra("title");
			url = intent.getStringExtra("url");
		}
	}

	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		TextView tv_toolbar_name = (TextView) findViewById(R.id.tv_commtoolbar_name);
		tv_toolbar_name.setText(title);
		webView = (WebView) findViewById(R.id.WV_protocol);
		initWebSettings();
		// A null or empty url leaves the WebView blank instead of loading anything.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebSettings() {
		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setJavaScriptEnabled(true);
		ws.setDefaultTextEncodingName("utf-8");
		ws.setTextZoom(100);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Each followed link loads in this same WebView rather than being handed to another app.
		// Returning true tells the WebView the load was handled here.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of a press is handled, so one press steps back one page.
				// With no history the method returns false and the activity's normal back handling
				// runs.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
						webView.goBack();
						return true;
					}
				}
				return false;
			}
		});
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(webView != null) {
			// The page is blanked before the cache and history are cleared. The view is detached
			// from its parent before destroy(). The field is then nulled, so onClick's null check
			// stops using it.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearCache(true);
			webView.clearHistory();
			if(webView.getParent() != null) {
				((ViewGroup)webView.getParent()).removeView(webView);
			}
			webView.destroy();
			webView = null;
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_userprotocol;
	}

	@Override
	protected void onRefresh() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_back) {
			// This mirrors the device back key: it steps back in the page history while that is
			// possible and otherwise closes the activity.
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
	}
}
