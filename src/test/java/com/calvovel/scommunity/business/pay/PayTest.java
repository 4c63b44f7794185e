/*
 * Walks the H5 payment flow. A bill's pay button starts PayH5, whose WebView loads the pay page,
 * gets the order through evaluated JavaScript, passes WeChat URLs to a second WebView, and reacts
 * to calls on the bridge named "android". Order matters: onPageFinished is fired by hand before
 * the order script exists. The server order is marked paid before paySuccess, so the refreshed
 * bill reads 0. A second test pins what the older screens WxPayH5, Pay, PaySuccess and payFail do.
 */
package com.calvovel.scommunity.business.pay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.bill.PayTestBase;
import com.calvovel.scommunity.business.bill.view.MyBill;
import com.calvovel.scommunity.business.main.view.MainActivity;
import com.calvovel.scommunity.business.pay.view.Pay;
import com.calvovel.scommunity.business.pay.view.PayH5;
import com.calvovel.scommunity.business.pay.view.PaySuccess;
import com.calvovel.scommunity.business.pay.view.WxPayH5;
import com.calvovel.scommunity.business.pay.view.payFail;
import com.calvovel.scommunity.event.PaySuccessEvent;
import com.calvovel.stubserver.routes.BillRoutes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends PayTestBase {

    /**
     * The first URL PayH5 is expected to load. The test replays its page-finished callback with
     * it.
     */
    private static final String PAY_URL = "https://h5.pay.example/wxpay/index.html";

    /**
     * Counts PaySuccessEvent posts. It is registered only around paySuccess, so only that call's
     * event is counted.
     */
    public static class PaidListener {
        int events;

        @Subscribe
        public void onPaid(PaySuccessEvent event) {
            events++;
        }
    }

    @Test
    public void payPageGetsTheOrderAndClosesOnceThePageReportsPaid() {
        login(1);
        ActivityController<MyBill> billsController = Robolectric.buildActivity(MyBill.class, new Intent()).setup();
        MyBill bills = billsController.get();
        RecyclerView list = waitRows(bills, R.id.rv_content, 3);
        click(row(list, 2), R.id.tv_pay);
        Intent intent = started(PayH5.class);
        String orderNo = intent.getStringExtra("order");

        ActivityController<PayH5> controller = Robolectric.buildActivity(PayH5.class, intent).setup();
        PayH5 pay = controller.get();
        WebView page = pay.findViewById(R.id.wv_pay);
        ShadowWebView shadow = shadowOf(page);
        assertEquals(PAY_URL, shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(page, PAY_URL);
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js.startsWith("javascript:getOrderInfo({"));
        // Takes the text between the first '(' and the final character:
        // "javascript:getOrderInfo({...})" gives "{...}", parsed as the order JSON.
        JSONObject info = JSON.parseObject(js.substring(js.indexOf('(') + 1, js.length() - 1));
        assertEquals("200.00", info.getString("amount"));
        assertEquals(orderNo, info.getString("orderNo"));

        // the page goes on to WeChat pay: that page opens in the second WebView with the site as Referer
        String wxUrl = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1";
        // A tenpay URL is not loaded in the pay view. It goes to wx_pay with the pay site's origin
        // as Referer.
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, wxUrl);
        WebView wx = pay.findViewById(R.id.wx_pay);
        assertEquals(wxUrl, shadowOf(wx).getLastLoadedUrl());
        assertEquals("https://h5.pay.example", shadowOf(wx).getLastAdditionalHttpHeaders().get("Referer"));
        shadowOf(wx).getWebViewClient().shouldOverrideUrlLoading(wx, "weixin://wap/pay?prepayid=1");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // back from WeChat the page checks the order; unpaid, the bill still owes
        controller.pause().resume();
        assertEquals("javascript:checkOrderStatus()", shadow.getLastEvaluatedJavascript());
        PayH5.PayJsBridge bridge = (PayH5.PayJsBridge) shadow.getJavascriptInterface("android");
        // orderSuccess without a paid server order hides the back button. The bill, reloaded on
        // the second user/bill call, still owes 200.
        bridge.orderSuccess();
        waitFor(() -> pay.findViewById(R.id.iv_back).getVisibility() == View.GONE);
        billsController.pause().resume();
        waitCalls("user/bill", 2);
        assertEquals("-¥200.00", text(row(list, 2), R.id.tv_four_right));

        BillRoutes.markPaid(server, orderNo);
        PaidListener listener = new PaidListener();
        EventBus.getDefault().register(listener);
        // paySuccess posts exactly one event and finishes without starting another screen.
        bridge.paySuccess();
        EventBus.getDefault().unregister(listener);
        assertEquals(1, listener.events);
        assertTrue(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        billsController.pause().resume();
        waitFor(() -> text(row(list, 2), R.id.tv_four_right).equals("0"));

        // With isJumpHome, paySuccess starts MainActivity before finishing.
        PayH5 fromCharging = open(PayH5.class, new Intent(intent).putExtra("isJumpHome", true));
        ((PayH5.PayJsBridge) shadowOf((WebView) fromCharging.findViewById(R.id.wv_pay)).getJavascriptInterface("android")).paySuccess();
        started(MainActivity.class);
        assertTrue(fromCharging.isFinishing());
    }

    @Test
    public void deprecatedPayScreensDoWhatTheirCodeDoes() {
        WxPayH5 wxPay = open(WxPayH5.class, new Intent().putExtra("url", "https://wx.tenpay.com/pay?id=1"));
        WebView web = wxPay.findViewById(R.id.wv_wxpay);
        assertEquals("https://wx.tenpay.com/pay?id=1", shadowOf(web).getLastLoadedUrl());
        // WxPayH5 sends a different Referer host from the one PayH5 uses.
        assertEquals("https://h5.payment.example", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?id=1");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // After the failed weixin link, WxPayH5 closes itself.
        assertTrue(wxPay.isFinishing());

        Pay pay = open(Pay.class, new Intent().putExtra("money", "12.50"));
        assertEquals("12.50", text(pay, R.id.tv_money));
        assertEquals("¥12.50", text(pay, R.id.tv_wx_money));
        // Pay calls nothing and goes straight to PaySuccess, passing the same money string.
        click(pay, R.id.tv_sure_pay);
        Intent success = started(PaySuccess.class);
        assertEquals("12.50", success.getStringExtra("money"));
        assertTrue(pay.isFinishing());

        PaySuccess done = open(PaySuccess.class, success);
        assertEquals("12.50", text(done, R.id.tv_money));
        assertFalse(visible(done, R.id.rl_title));
        click(done, R.id.tv_finish);
        assertTrue(done.isFinishing());

        assertFalse(visible(open(payFail.class, new Intent()), R.id.rl_title));
    }
}
