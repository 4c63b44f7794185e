/*
 * Shows an H5 payment page in a WebView and hands off to the external payment app when the page
 * navigates to its pay scheme. onCreate reads the target address from the launching Intent and
 * configures the WebView. It installs a client that intercepts every navigation, then loads the
 * page with a Referer header taken from baseUrl. The client shows progressDialog while a page
 * loads and finishes the activity once a pay-scheme link has been handled. onDestroy dismisses the
 * dialog and tears the WebView down.
 */
package com.calvovel.scommunity.business.pay.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvovel.scommunity.MyApplication;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class WxPayH5 extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    /**
     * Page to open, read from the "url" extra; it stays null when there is no Intent or no such
     * extra.
     */
    private String url;
    /**
     * Used only as the Referer header value, sent on the first load and on links to the tenpay
     * host.
     */
    private final String baseUrl = "https://h5.payment.example";
    private ProgressDialog progressDialog;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载中");
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_commtoolbar_name)).setText(getString(R.string.pay));
        webView = (WebView) findViewById(R.id.wv_wxpay);
        WebSettings settings = webView.getSettings();

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pins text zoom at 100 percent so page text is not scaled away from its own layout.
        settings.setTextZoom(100);
        // Lets page script open windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap/pay?")) {
                    // The pay link is launched only when wxApi reports the app as installed;
                    // otherwise a toast asks the user to install it.
                    if (MyApplication.wxApi.isWXAppInstalled()) {
                        final Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        ToastUtils.show("请先安装微信");
                    }
                    // Runs on both branches, so the payment page closes whether or not the app was
                    // launched.
                    finish();
                    return true;
                } else if (url.startsWith("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    // Adds the same Referer as the initial load, which the plain view.loadUrl call
                    // further down does not send.
                    extraHeaders.put("Referer", baseUrl);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            // 证书出错时不继续加载
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Skips showing the dialog when the activity is already finishing, since its
                // window is going away.
                if (!isFinishing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismissed after every page, so each redirect shows and hides the dialog once.
                progressDialog.dismiss();
            }
        });

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // JavaScript is switched on after the client is set and before the first loadUrl, so the
        // first page runs with it.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", baseUrl);
        webView.loadUrl(url, extraHeaders);

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
        if (webView != null) {
            // Loads an empty page first so the current page stops before the cache and history are
            // cleared.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearCache(true);
            webView.clearHistory();
            // Detaches the WebView from its parent before destroy(), since WebView must be out of
            // the view hierarchy when it is destroyed.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            // Nulling the field makes a second pass through this block do nothing.
            webView = null;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_wxpay_h5;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
