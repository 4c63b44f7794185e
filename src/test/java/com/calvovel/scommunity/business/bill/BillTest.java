/*
 * Walks the bill screens against the server's seeded bills for user 1: MyBill's summaries per
 * house and per parking space, MyBillList's year-grouped list with paging, MyBillDetail's items
 * and status, and the hand-off to PayH5. Each pay button is checked through checkPayIntent, which
 * ties the intent's amount and order number to the pay order the server created last. The last
 * test covers the error paths: an unknown user, the no-network views with their retry buttons, and
 * an unknown bill number.
 */
package com.calvovel.scommunity.business.bill;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.bill.view.MyBill;
import com.calvovel.scommunity.business.bill.view.MyBillDetail;
import com.calvovel.scommunity.business.bill.view.MyBillList;
import com.calvovel.scommunity.business.pay.view.PayH5;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.stubserver.routes.BillRoutes;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillTest extends PayTestBase {

    @Test
    public void myBillsShowArrearsPayAndOpenList() {
        login(1);
        MyBill bills = open(MyBill.class, new Intent());
        // Three rows: the house, a second row with nothing owed and the parking space; rows are
        // bound only once row lays the list out.
        RecyclerView list = waitRows(bills, R.id.rv_content, 3);
        View house = row(list, 0);
        assertEquals("房屋账单", text(house, R.id.tv_title_center));
        assertEquals("1栋1单元101室", text(house, R.id.tv_two_right));
        assertEquals("-¥360.00", text(house, R.id.tv_four_right));
        View paid = row(list, 1);
        assertEquals("0", text(paid, R.id.tv_four_right));
        assertEquals(View.GONE, paid.findViewById(R.id.tv_pay).getVisibility());
        View space = row(list, 2);
        assertEquals("固定车位账单", text(space, R.id.tv_title_center));
        assertEquals("B1-018", text(space, R.id.tv_three_right));
        assertEquals("-¥200.00", text(space, R.id.tv_four_right));

        click(house, R.id.tv_pay);
        // Paying the house bundles both unpaid house orders, 180.00 each, into one pay order of
        // 360.00.
        JSONObject payOrder = checkPayIntent(started(PayH5.class), "360.00");
        assertEquals(Arrays.asList("B2025120001", "B2026010001"), payOrder.getJSONArray("chargeOrderNoList"));
        // Paying from the summary keeps MyBill open, unlike quick pay on the list.
        assertFalse(bills.isFinishing());

        click(space, R.id.tv_show_detail);
        Intent detail = started(MyBillList.class);
        // chargeType 1 marks a parking-space bill list; the -1 defaults make a missing extra fail
        // the assertion.
        assertEquals(1, detail.getIntExtra("chargeType", -1));
        assertEquals(1, detail.getIntExtra("parkingSpaceId", -1));
        assertEquals("B1-018", detail.getStringExtra("parkingSpaceNo"));
    }

    @Test
    public void billListGroupsYearsLoadsMoreAndPaysAll() {
        login(1);
        // Twenty paid house orders of 180 each: i from 0 to 11 get months 1 to 12 of the later
        // year, and i from 12 to 19 get i - 7, months 5 to 12 of the earlier year.
        for (int i = 0; i < 20; i++) {   // 2024-01 .. 2024-12 and 2023-05 .. 2023-12, paid
            JSONObject order = new JSONObject();
            order.put("orderNo", "OLD" + i);
            order.put("chargeType", 0);
            order.put("houseId", 1);
            order.put("orderYear", i < 12 ? 2024 : 2023);
            order.put("orderMonth", i < 12 ? i + 1 : i - 7);
            order.put("payMoney", 180);
            order.put("orderStatus", 1);
            server.state().insert("billOrders", order);
        }
        Intent intent = new Intent().putExtra("chargeType", 0).putExtra("houseId", 1);
        MyBillList bills = open(MyBillList.class, intent);
        RecyclerView list = waitRows(bills, R.id.rv_content, 24);   // 20 bills under 4 year headers
        SmartRefreshLayout refresh = bills.findViewById(R.id.smart_refresh_layout);
        network(false);   // a failed page 2 must not leave the list loading
        // The failed page shows the no-network view, and its retry reloads from the first page,
        // which is why the count returns to 24 instead of growing.
        refresh.autoLoadMore();
        waitFor(() -> visible(bills, R.id.rv_no_net));
        network(true);
        click(bills, R.id.tv_list_refresh);
        waitFor(() -> !visible(bills, R.id.rv_no_net));
        waitRows(bills, R.id.rv_content, 24);
        // Row 0 is the newest year's header and row 1 its unpaid month; each year's header comes
        // before its bills, newest year first.
        assertEquals("2026年", text(row(list, 0), R.id.tv_year));
        View unpaid = row(list, 1);
        assertEquals("1月份账单", text(unpaid, R.id.tv_month));
        assertEquals("- ¥180.00", text(unpaid, R.id.tv_money));
        assertEquals("2025年", text(row(list, 2), R.id.tv_year));
        assertEquals("1栋1单元101室", text(bills, R.id.tv_three_right));
        // The header sums what the house owes over its unpaid bills: two of 180.
        assertEquals("- ¥360.00", text(bills, R.id.tv_five_right));

        refresh.autoLoadMore();
        // The second page adds its bills and year headers, 27 rows in all.
        waitRows(bills, R.id.rv_content, 27);

        click(unpaid, R.id.ll_item);
        Intent detail = started(MyBillDetail.class);
        // The extra key is orderN0, spelled with a zero, the same key used to open MyBillDetail
        // below.
        assertEquals("B2026010001", detail.getStringExtra("orderN0"));
        assertEquals(1, shadowOf(bills).getNextStartedActivityForResult().requestCode);

        click(bills, R.id.tv_quick_pay);
        checkPayIntent(started(PayH5.class), "360.00");
        // Quick pay on the list finishes it, unlike the pay button on MyBill.
        assertTrue(bills.isFinishing());
    }

    @Test
    public void billDetailQuickPayAndPaidAfterPayment() {
        login(1);
        Intent intent = new Intent().putExtra("orderN0", "B2026010001");
        MyBillDetail detail = open(MyBillDetail.class, intent);
        RecyclerView items = waitRows(detail, R.id.rv_detail, 2);
        assertEquals("物业管理费", text(row(items, 0), R.id.tv_fee_flag));
        assertEquals("欠费", text(detail, R.id.tv_status));
        assertEquals("2026-01-01 至 2026-01-31", text(detail, R.id.tv_bill_time));
        assertEquals("- ¥ 180.00", text(detail, R.id.tv_arrears_money));

        click(detail, R.id.tv_quick_pay);
        JSONObject payOrder = checkPayIntent(started(PayH5.class), "180.00");
        // The detail screen sets RESULT_OK for its caller before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());

        // markPaid settles the pay order on the server, so a freshly opened detail shows the paid
        // status and hides its bottom bar.
        BillRoutes.markPaid(server, payOrder.getString("payOrderNo"));
        MyBillDetail again = open(MyBillDetail.class, intent);
        waitFor(() -> text(again, R.id.tv_status).equals("已缴"));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void errorsShowTheMessageAndRetryReloads() {
        // User id 99 is stored with no matching server row; the server answers with its
        // unknown-user message and the empty view shows.
        AppSettings.setUserId(99);
        MyBill bills = open(MyBill.class, new Intent());
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visible(bills, R.id.ll_no_data));

        login(1);
        network(false);
        MyBill offline = open(MyBill.class, new Intent());
        waitFor(() -> noNetworkShown(offline));
        network(true);
        click(offline, R.id.tv_refresh);
        waitRows(offline, R.id.rv_content, 3);
        assertFalse(noNetworkShown(offline));

        network(false);
        MyBillList list = open(MyBillList.class, new Intent().putExtra("chargeType", 0).putExtra("houseId", 1));
        waitFor(() -> visible(list, R.id.rv_no_net));
        network(true);
        click(list, R.id.tv_list_refresh);
        // Fewer rows than in the other list test, because each test starts with a fresh server
        // that lacks the twenty extra orders.
        waitRows(list, R.id.rv_content, 5);
        assertFalse(visible(list, R.id.rv_no_net));

        open(MyBillDetail.class, new Intent().putExtra("orderN0", "NONE"));
        waitFor(() -> "账单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
