package com.calvovel.scommunity.business.bill;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.AppTest;
import com.calvovel.scommunity.R;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the bill, payment and parking tests: screens, rows, started screens, pay orders.
 */
public abstract class PayTestBase extends AppTest {

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** Waits until the list shows count rows. */
    protected static RecyclerView waitRows(Activity activity, int id, int count) {
        RecyclerView list = list(activity, id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The row view at position, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits for the next screen the activity starts and checks its class. */
    protected static Intent started(Activity activity, Class<?> cls) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The pay order created last on the server. */
    protected JSONObject lastPayOrder() {
        JSONArray orders = server.state().table("billPayOrders");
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
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Sends every later server call to a closed port (no network) or back to the server. */
    protected void network(boolean up) {
        System.setProperty("scommunity.baseUrl", up ? server.baseUrl() : "http://127.0.0.1:1/");
    }

    protected static boolean noNetworkShown(Activity activity) {
        return visible(activity, R.id.ll_no_network);
    }
}
