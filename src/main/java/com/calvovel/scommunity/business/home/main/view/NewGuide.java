/*
 * Shows one bundled guide image inside a WebView under a toolbar whose title comes from a string
 * resource. onCreate wires the back icon, configures the WebView, then loads the image from the
 * app's assets. Taps on links stay inside the same WebView. Both the toolbar back icon and the
 * hardware back key step back through WebView history before the screen closes. onDestroy blanks,
 * clears and detaches the WebView before destroying it and nulling the field.
 */
package com.calvovel.scommunity.business.home.main.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;

/**
 * 新手指引
 */
public class NewGuide extends BaseActivity implements View.OnClickListener {
    /**
     * Kept for the activity's lifetime so the key listener, the click handler and onDestroy can
     * all reach it; set to null once it has been destroyed.
     */
    private WebView webView;

    /**
     * Left empty: this screen looks up its views in initViews from onCreate and sets no presenter.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView topTexttView = findViewById(R.id.tv_commtoolbar_name);
        topTexttView.setText(R.string.new_guide);

        webView = findViewById(R.id.wv_image);
        initWebSettings();

        webView.loadUrl("file:///android_asset/" + "new_guide" + ".jpg");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();

        //设置加载进来的页面自适应手机屏幕
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, this opens the page zoomed out so its full width fits
        // the screen.
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // A value of 100 keeps page text at its normal size whatever the system font scale is.
        settings.setTextZoom(100);//设置当前显示文字与原来文字的大小关系

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //不会跳出到浏览器
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView, and returning true tells the
                // system not to hand the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is acted on; the matching key-up falls through to return
                // false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // When there is history, back steps back inside the WebView and consumes the
                    // event; otherwise returning false leaves the activity's normal back handling
                    // to close the screen.
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        //设置滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_new_guide;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The page is first replaced with empty HTML, so nothing from it stays loaded while
            // cache and history are cleared.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearCache(true);
            webView.clearHistory();

            // The view is removed from its parent before destroy(), so a destroyed WebView is not
            // left in the layout hierarchy.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }

            webView.destroy();
            // Nulling the field makes the guard above skip teardown on any later call.
            webView = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Mirrors the hardware back key: go back in WebView history if possible, otherwise
                // finish the activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else
                    finish();
                break;
        }
    }
}
