/*
 * Checks the parking payment screens against seeded server data through PayTestBase: the card list
 * on ParkingPay, monthly renewal, vehicle detail, fixed-space bills and error paths. Cards act by
 * charge rule. A monthly card renews through MonthlyParkingPay, a fixed space pays straight into
 * PayH5 and lists bills in FixedParkingList, and an admin card has no pay button. Payment is
 * simulated with BillRoutes.markPaid, which marks the server order paid. Only screens opened
 * afterwards are expected to show the new state.
 */
package com.calvovel.scommunity.business.parkingpay;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.bill.PayTestBase;
import com.calvovel.scommunity.business.parkingpay.view.FixedParkingDetail;
import com.calvovel.scommunity.business.parkingpay.view.FixedParkingList;
import com.calvovel.scommunity.business.parkingpay.view.MonthlyParkingDetail;
import com.calvovel.scommunity.business.parkingpay.view.MonthlyParkingPay;
import com.calvovel.scommunity.business.parkingpay.view.ParkingPay;
import com.calvovel.scommunity.business.pay.view.PayH5;
import com.calvovel.stubserver.routes.BillRoutes;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParkingTest extends PayTestBase {

    /**
     * Builds the extra that MonthlyParkingDetail reads. Vehicles 1 and 3 are seeded; vehicle 9 is
     * used for the unknown-vehicle error.
     */
    private static Intent vehicle(int vehicleId) {
        return new Intent().putExtra("vehicleId", vehicleId);
    }

    @Test
    public void parkingCardsFollowTheirChargeRule() {
        login(1);
        ParkingPay parking = open(ParkingPay.class, new Intent());
        // The seeded user has three cards, in this order: monthly, fixed space, admin.
        RecyclerView list = waitRows(parking, R.id.rv_content, 3);
        View monthly = row(list, 0);
        assertEquals("月租车停车卡", text(monthly, R.id.tv_title_right));
        assertEquals("欠费", text(monthly, R.id.tv_three_right));
        assertEquals("2019-12-01 至 2019-12-31", text(monthly, R.id.tv_four_right));
        assertEquals("续期", text(monthly, R.id.tv_pay));
        click(monthly, R.id.tv_pay);
        // Renewal carries both the card's charge rule and its vehicle.
        Intent renew = started(MonthlyParkingPay.class);
        assertEquals(1, renew.getIntExtra("chargeRuleId", 0));
        assertEquals(1, renew.getIntExtra("vehicleId", -1));
        click(monthly, R.id.tv_show_detail);
        assertEquals(1, started(MonthlyParkingDetail.class).getIntExtra("vehicleId", -1));

        View fixed = row(list, 1);
        assertEquals("B1-018", text(fixed, R.id.tv_three_right));
        assertEquals("-¥200.00", text(fixed, R.id.tv_four_right));
        assertEquals("快捷支付", text(fixed, R.id.tv_pay));
        click(fixed, R.id.tv_show_detail);
        Intent bills = started(FixedParkingList.class);
        assertEquals(1, bills.getIntExtra("parkingSpaceId", -1));
        assertEquals("粤A67890", bills.getStringExtra("plateNumber"));
        click(fixed, R.id.tv_pay);
        // The PayH5 intent is expected to carry 200.00, matching the arrears shown as "-¥200.00".
        checkPayIntent(started(PayH5.class), "200.00");

        View admin = row(list, 2);
        assertEquals("管理卡", text(admin, R.id.tv_title_right));
        assertEquals("正常", text(admin, R.id.tv_three_right));
        assertEquals(View.GONE, admin.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.GONE, monthly.findViewById(R.id.ll_two).getVisibility());
        click(admin, R.id.tv_show_detail);
        // The admin card opens the vehicle detail with its payment records hidden.
        assertTrue(started(MonthlyParkingDetail.class).getBooleanExtra("isHidePayRecord", false));
    }

    @Test
    public void monthlyRenewalExtendsTheCardOncePaid() {
        login(1);
        MonthlyParkingPay renew = open(MonthlyParkingPay.class, new Intent().putExtra("chargeRuleId", 1).putExtra("vehicleId", 1));
        RecyclerView options = waitRows(renew, R.id.rv_content, 4);
        assertEquals("¥150.00", text(row(options, 0), R.id.tv_amount));
        assertEquals("¥1800.00", text(row(options, 3), R.id.tv_amount));
        // Option 1 is chosen. The expected order is 450.00 for a count of 3, which is 3 × 150.00,
        // the monthly price shown in option 0.
        click(row(options, 1), R.id.ll_item);
        click(renew, R.id.tv_next);
        JSONObject payOrder = checkPayIntent(started(PayH5.class), "450.00");
        assertEquals(3, payOrder.getIntValue("count"));
        // The renewal screen closes as soon as PayH5 is started.
        assertTrue(renew.isFinishing());

        MonthlyParkingDetail unpaid = open(MonthlyParkingDetail.class, vehicle(1));
        // Before markPaid the vehicle still owes money and has only its two seeded records.
        waitRows(unpaid, R.id.rv_payment_record, 2);
        assertEquals("欠费", text(unpaid, R.id.tv_status));

        BillRoutes.markPaid(server, payOrder.getString("payOrderNo"));
        MonthlyParkingDetail paid = open(MonthlyParkingDetail.class, vehicle(1));
        RecyclerView records = waitRows(paid, R.id.rv_payment_record, 3);
        assertEquals("正常", text(paid, R.id.tv_status));
        // The paid renewal runs from today to three months later, matching count 3.
        assertEquals(LocalDate.now() + " 至 " + LocalDate.now().plusMonths(3), text(paid, R.id.tv_period_validity));
        // The newest record comes first, with the payment method in parentheses.
        assertEquals("+ ¥450.00(微信支付)", text(row(records, 0), R.id.tv_money));
    }

    @Test
    public void vehicleDetailShowsCardLotsAndRecords() {
        login(1);
        MonthlyParkingDetail detail = open(MonthlyParkingDetail.class, vehicle(1));
        RecyclerView records = waitRows(detail, R.id.rv_payment_record, 2);
        assertEquals("粤A12345", text(detail, R.id.tv_car_number));
        assertEquals("月租车停车卡", text(detail, R.id.tv_charge_type));
        assertEquals("2019-12-01 至 2019-12-31", text(detail, R.id.tv_period_validity));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_parking_lot)).getAdapter().getItemCount());
        assertEquals("2019-12-01 09:30", text(row(records, 0), R.id.tv_time));
        assertEquals("+ ¥150.00(现金支付)", text(row(records, 1), R.id.tv_money));
        click(detail, R.id.tv_renew);
        Intent renew = started(MonthlyParkingPay.class);
        assertEquals(1, renew.getIntExtra("chargeRuleId", 0));
        assertEquals(1, renew.getIntExtra("vehicleId", -1));
        assertTrue(detail.isFinishing());

        // For admin vehicle 3 with isHidePayRecord, the record title and the renew button are
        // hidden.
        MonthlyParkingDetail admin = open(MonthlyParkingDetail.class, vehicle(3).putExtra("isHidePayRecord", true));
        // Status text is polled, since there are no record rows to count.
        waitFor(() -> text(admin, R.id.tv_status).equals("正常"));
        assertEquals("管理卡", text(admin, R.id.tv_charge_type));
        assertFalse(visible(admin, R.id.ll_payment_record_title));
        assertFalse(visible(admin, R.id.tv_renew));
    }

    @Test
    public void fixedSpaceBillsOpenTheMonthAndPay() {
        login(1);
        // The same intent is reused for the second list, so both lists show the same space.
        Intent intent = new Intent().putExtra("parkingSpaceId", 1).putExtra("parkingName", "幸福里地下停车场")
                .putExtra("parkingSpaceNo", "B1-018").putExtra("plateNumber", "粤A67890");
        FixedParkingList bills = open(FixedParkingList.class, intent);
        RecyclerView list = waitRows(bills, R.id.rv_content, 4);
        // The header's total arrears uses a spaced minus, unlike the card rows.
        assertEquals("- ¥200.00", text(bills, R.id.tv_six_right));
        // Row 2 carries a year label, so the bill rows are grouped by year.
        assertEquals("2025年", text(row(list, 2), R.id.tv_year));
        click(row(list, 1), R.id.ll_item);
        Intent month = started(FixedParkingDetail.class);
        assertEquals("B2026010003", month.getStringExtra("orderN0"));

        FixedParkingDetail detail = open(FixedParkingDetail.class, month);
        waitFor(() -> text(detail, R.id.tv_status).equals("欠费"));
        assertEquals("粤A67890", text(detail, R.id.tv_car_number));
        assertEquals("2026-01-01 至 2026-01-31", text(detail, R.id.tv_bill_time));
        click(detail, R.id.tv_quick_pay);
        checkPayIntent(started(PayH5.class), "200.00");
        // The detail sets RESULT_OK before handing over to PayH5. Delivering that result to the
        // list makes the list finish too.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(bills).receiveResult(month, Activity.RESULT_OK, null);
        assertTrue(bills.isFinishing());

        FixedParkingList again = open(FixedParkingList.class, intent);
        waitRows(again, R.id.rv_content, 4);
        // The list's own quick pay pays the total arrears and also closes the list.
        click(again, R.id.tv_quick_pay);
        checkPayIntent(started(PayH5.class), "200.00");
        assertTrue(again.isFinishing());
    }

    @Test
    public void errorsShowTheMessageOrTheRetryPage() {
        login(1);
        network(false);
        ParkingPay parking = open(ParkingPay.class, new Intent());
        waitFor(() -> noNetworkShown(parking));
        network(true);
        // Once the network is back, the retry button reloads the same three cards.
        click(parking, R.id.tv_refresh);
        waitRows(parking, R.id.rv_content, 3);

        // Unknown charge rule 9 and vehicle 9 make the server answer with an error message, which
        // the screens show as a toast.
        open(MonthlyParkingPay.class, new Intent().putExtra("chargeRuleId", 9).putExtra("vehicleId", 1));
        waitFor(() -> "收费规则不存在".equals(ShadowToast.getTextOfLatestToast()));
        open(MonthlyParkingDetail.class, vehicle(9));
        waitFor(() -> "车辆不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
