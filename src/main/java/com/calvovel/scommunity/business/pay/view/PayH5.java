/*
 * Hosts a web checkout in two WebViews. The first WebView loads a fixed pay page and, once that
 * page finishes, receives the order amount and number by script. The second opens tenpay pages
 * with a Referer header and hands weixin pay links to the WeChat app. Starting a tenpay page sets
 * wxPayStarted, which makes onResume ask the first page to check the order status. The page
 * reports back through the PayJsBridge object registered as "android": it hides the back button
 * once the order is placed, and on payment success it posts PaySuccessEvent and closes the screen.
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
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.MyApplication;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.main.view.MainActivity;
import com.calvovel.scommunity.event.PaySuccessEvent;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayH5 extends BaseActivity implements View.OnClickListener {

    /**
     * Amount and order number from the launching Intent; they are sent into the pay page through
     * getOrderInfo.
     */
    private String amount;
    private String orderNo;
    private final String payUrl = "https://h5.pay.example/wxpay/index.html";
    /**
     * Sent as the Referer header whenever a tenpay URL is loaded, in either WebView.
     */
    private final String siteUrl = "https://h5.pay.example";
    private WebView webView;
    private ProgressDialog loadingDialog;
    /**
     * Second WebView; it only loads pages reached from tenpay links.
     */
    private WebView wxWebView;
    private ImageView backButton;
    /**
     * Set once a tenpay page has been handed to wxWebView and never reset, so every later onResume
     * triggers a status check.
     */
    private boolean wxPayStarted = false;
    /**
     * Read from the isJumpHome extra and false by default; when true, payment success also starts
     * MainActivity.
     */
    private boolean jumpHome;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            amount = intent.getStringExtra("amount");
            orderNo = intent.getStringExtra("order");
            jumpHome = intent.getBooleanExtra("isJumpHome", false);
        }
    }

    private void initViews() {
        // One dialog is shared by both WebViews; it cannot be cancelled by touch or by back, so it
        // stays up until a page finishes.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在加载中");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        TextView tvCommtoolbarName = (TextView) findViewById(R.id.tv_commtoolbar_name);
        tvCommtoolbarName.setText(getString(R.string.pay));
        webView = (WebView) findViewById(R.id.wv_pay);
        // Both WebViews get the same settings but different clients, and the first page load
        // starts only after both are set up.
        configureWebView(webView);
        bindWebViewClient();
        wxWebView = (WebView) findViewById(R.id.wx_pay);
        configureWebView(wxWebView);
        bindWxWebViewClient();
        webView.loadUrl(payUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // A wide viewport with overview mode fits the page to the screen width, and a text zoom of
        // 100 keeps the system font scale from resizing the page.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }

    private void bindWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Tenpay links are diverted to the second WebView, so this one stays on the pay
                // page, where onResume and the bridge can still call its scripts.
                if (url.startsWith("https://wx.tenpay.com")) {
                    // the WeChat pay page is opened in the second WebView with our site as Referer
                    Map<String, String> extraHeader = new HashMap<>();
                    extraHeader.put("Referer", siteUrl);
                    wxWebView.loadUrl(url, extraHeader);
                    wxPayStarted = true;
                } else {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from loading the URL itself; every URL is
                // loaded explicitly in the branches above.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Skips showing the dialog while the activity is finishing, because its window is
                // going away.
                if (!isFinishing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
                // Exact string match, so a redirect or an added query such as ?x=1 leaves the
                // order info unsent; amount and orderNo are passed as a single JSON object
                // argument.
                if (payUrl.equals(url)) {
                    JSONObject object = new JSONObject();
                    object.put("amount", amount);
                    object.put("orderNo", orderNo);
                    String script = "javascript:getOrderInfo(" + object.toString() + ")";
                    webView.evaluateJavascript(script, null);
                }
            }
        });
        webView.addJavascriptInterface(new PayJsBridge(), "android");
    }

    private void bindWxWebViewClient() {
        wxWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // WeChat's wap pay scheme cannot load in a WebView, so it is handed to the system
                // as a VIEW Intent, but only when the WeChat app is reported as installed.
                if (url.startsWith("weixin://wap/pay?")) {
                    if (MyApplication.wxApi.isWXAppInstalled()) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        ToastUtils.show("请先安装微信");
                    }
                    return true;
                } else if (url.startsWith("https://wx.tenpay.com")) {
                    // Tenpay pages reached inside this view also carry the site Referer.
                    Map<String, String> extraHeader = new HashMap<>();
                    extraHeader.put("Referer", siteUrl);
                    view.loadUrl(url, extraHeader);
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!isFinishing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from WeChat: let the page check the order status
        if (wxPayStarted) {
            // Calls the page's checkOrderStatus function; the page decides what to show.
            webView.evaluateJavascript("javascript:checkOrderStatus()", null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The base onDestroy runs first, then each WebView is torn down and its field cleared.
        destroyWebView(webView);
        webView = null;
        destroyWebView(wxWebView);
        wxWebView = null;
    }

    private void destroyWebView(WebView wv) {
        if (wv != null) {
            // Blanks the page, clears the cache including disk files, and clears history, then
            // detaches the view from its parent before destroy.
            wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wv.clearCache(true);
            wv.clearHistory();
            if (wv.getParent() != null) {
                ((ViewGroup) wv.getParent()).removeView(wv);
            }
            wv.destroy();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_pay_h5;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Methods marked JavascriptInterface can be called from the first page's script through the
     * "android" object; they run off the UI thread, which is why orderSuccess posts its view
     * change with runOnUiThread.
     */
    public class PayJsBridge {
        @JavascriptInterface
        public void orderSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Once the order is placed, the toolbar back button is hidden.
                    backButton.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void paySuccess() {
            // When isJumpHome is set, MainActivity is started first; then PaySuccessEvent is
            // posted on the default EventBus and this screen closes.
            if (jumpHome) {
                Intent intent = new Intent(PayH5.this, MainActivity.class);
                startActivity(intent);
            }
            EventBus.getDefault().post(new PaySuccessEvent());
            finish();
        }

        @JavascriptInterface
        public void payFalse() {

        }
    }
}
