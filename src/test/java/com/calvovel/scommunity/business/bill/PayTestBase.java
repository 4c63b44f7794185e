/*
 * Adds to ScreenTest what the payment tests share: reading the newest pay order from the server's
 * billPayOrders table, checking a PayH5 intent against it, and visibility checks on views by id.
 */
package com.calvovel.scommunity.business.bill;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.ScreenTest;

import static org.junit.Assert.assertEquals;

/**
 * Helpers of the bill, payment and parking tests: pay orders, server calls, shown views.
 */
public abstract class PayTestBase extends ScreenTest {

    /** The pay order created last on the server. */
    protected JSONObject lastPayOrder() {
        JSONArray orders = server.state().table("billPayOrders");
        // The table must hold at least one order; the last row is taken as the one the screen just
        // created.
        return orders.getJSONObject(orders.size() - 1);
    }

    /** Checks the PayH5 intent: the amount shown and the last pay order's number. */
    protected JSONObject checkPayIntent(Intent intent, String amount) {
        JSONObject payOrder = lastPayOrder();
        assertEquals(amount, intent.getStringExtra("amount"));
        assertEquals(payOrder.getString("payOrderNo"), intent.getStringExtra("order"));
        return payOrder;
    }

    protected static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits until path was called count times, then lets the last reply arrive. */
    protected void waitCalls(String path, long count) {
        waitFor(() -> server.calls().stream().filter(c -> c.path().equals(path)).count() >= count);
        // Once the count is reached, a further 300 ms of wall-clock time passes while waitFor
        // keeps idling the looper, so the reply to the last call is handled.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static boolean noNetworkShown(Activity activity) {
        return visible(activity, R.id.ll_no_network);
    }
}
