/*
 * Drives the charging screens under Robolectric against the stub server and its ChargeRoutes:
 * scanning or typing a charger serial, starting and stopping a charge, the record tabs, and paying
 * an order. Tests build activities with Robolectric.buildActivity, wait through waitForCall until
 * the server has seen a given path, then read views, started intents and rows in server.state().
 * Server time is moved by ChargeRoutes.setClock, while the main looper is advanced separately, so
 * polling screens see a start delay pass or a charge run for a set time. Users 1, 2 and 3 differ
 * by their seeded orders: none open, a running one, and an unpaid one.
 */
package com.calvovel.scommunity.business.scancharge;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.sclib.adapter.TabPagerAdapter;
import com.calvovel.scommunity.ScreenTest;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.pay.view.PayH5;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoResp;
import com.calvovel.scommunity.business.scancharge.view.ChargeRecord;
import com.calvovel.scommunity.business.scancharge.view.ChargeRecordDetail;
import com.calvovel.scommunity.business.scancharge.view.ChargeStatus;
import com.calvovel.scommunity.business.scancharge.view.InputChargeSerialNumber;
import com.calvovel.scommunity.business.scancharge.view.ScanCharge;
import com.calvovel.scommunity.business.scancharge.view.StartCharge;
import com.calvovel.stubserver.routes.ChargeRoutes;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargeTest extends ScreenTest {

    /** Waits until path was called more than before times, then lets its reply arrive. */
    private void waitForCall(String path, int before) {
        // Comparing with before rather than a fixed number lets the same path be awaited again, so
        // callers read before ahead of the action that triggers the next call.
        waitFor(() -> count(path) > before);
        // Seeing the request on the server does not mean the app has handled the reply, so the
        // wait runs 300 ms more of wall time.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static Intent next(android.app.Activity activity) {
        // Pops the next started intent: each call consumes one, and a second call sees the one
        // after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The camera's preview frame (NV21) showing a QR code of text. */
    private static byte[] qrFrame(Camera camera, String text) throws Exception {
        // The preview size is set to match, so the frame handed to the preview callback is 300x300
        // pixels.
        int size = 300;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // NV21 holds a full luminance plane followed by interleaved chroma at half that size. For
        // 300 that is 90000 luminance bytes plus 45000 chroma bytes, 135000 in all.
        byte[] frame = new byte[size * size * 3 / 2];
        // 128 is neutral chroma, so once the loop overwrites the luminance plane the frame is pure
        // black and white.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // A set module becomes luminance 0 and every other pixel 255; matrix.get takes x
                // before y while the plane is laid out row by row.
                frame[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    /** A free user scans a charger's QR code: its connector opens in StartCharge. */
    @Test
    public void scanOpensStartCharge() throws Exception {
        login(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanCharge scan = Robolectric.buildActivity(ScanCharge.class).setup().get();
        // The scanner first asks for the user's orders; user 1 has none open, so scanning goes on.
        waitForCall("chargePile/chargeOrderPage", 0);
        Camera camera = scan.getCameraManager().getOpenCamera().getCamera();
        // The code text holds a serial and a gun number, and the connector id opened is the two
        // joined: 100000000001 with gun 01 gives 10000000000101.
        shadowOf(camera).invokePreviewCallback(qrFrame(camera, "100000000001&gun=01"));
        waitForCall("chargePile/connectorInfo", 0);
        Intent start = next(scan);
        assertEquals(StartCharge.class.getName(), start.getComponent().getClassName());
        ConnectorInfoResp connector = (ConnectorInfoResp) start.getSerializableExtra("connectorInfoResp");
        assertEquals("10000000000101", connector.getConnectorId());
        assertEquals("幸福里小区", connector.getCommunityName());
        // A successful scan leaves the scanner.
        assertTrue(scan.isFinishing());
        // the torch follows the button
        Camera.Parameters parameters = camera.getParameters();
        // The flash starts off, so one click must switch it to torch mode and change the label.
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        scan.findViewById(R.id.tv_flashlight).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals("关闭手电筒", text(scan, R.id.tv_flashlight));
    }

    /** Without the camera the scanner offers the settings; cancelling closes it. */
    @Test
    public void cameraRefusedOffersSettings() {
        login(1);
        // No camera permission is granted here, so the scanner asks for it.
        ActivityController<ScanCharge> controller = Robolectric.buildActivity(ScanCharge.class).setup();
        ScanCharge scan = controller.get();
        waitFor(() -> shadowOf(scan).getLastRequestedPermission() != null);
        // Kept so that identity can prove no new request is made later.
        Object asked = shadowOf(scan).getLastRequestedPermission();
        // The denial is delivered directly, with the request code of the pending request.
        scan.onRequestPermissionsResult(shadowOf(scan).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> scan.getSupportFragmentManager().findFragmentByTag("mSCCameraPermissionDialog") != null);
        // closing the system prompt resumes the screen: the dialog waits, nothing is asked again
        controller.pause().resume();
        waitFor(() -> true);
        assertSame(asked, shadowOf(scan).getLastRequestedPermission());
        DialogFragment dialog = (DialogFragment) scan.getSupportFragmentManager().findFragmentByTag("mSCCameraPermissionDialog");
        // The dialog's confirm button offers to open the settings.
        assertEquals("去设置", ((TextView) dialog.getView().findViewById(R.id.confirm_btn)).getText().toString());
        dialog.getView().findViewById(R.id.cancel_btn).performClick();
        assertTrue(scan.isFinishing());
    }

    /** An unpaid order sends the user to pay, a running one to its record; both leave the scanner. */
    @Test
    public void openOrderBlocksScanning() {
        // The camera is granted, so only the open-order check can stop scanning here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Each case is a user, the expected selectPage of ChargeRecord, and the confirm label.
        // User 3 has an unpaid order and goes to page 2; user 2 has a running one and goes to page
        // 1.
        Object[][] cases = {{3, 2, "去支付"}, {2, 1, "查看详情"}};
        for (Object[] c : cases) {
            login((Integer) c[0]);
            ScanCharge scan = Robolectric.buildActivity(ScanCharge.class).setup().get();
            waitFor(() -> scan.getSupportFragmentManager().findFragmentByTag("payChargeDialog") != null);
            DialogFragment dialog = (DialogFragment) scan.getSupportFragmentManager().findFragmentByTag("payChargeDialog");
            TextView confirm = dialog.getView().findViewById(R.id.confirm_btn);
            assertEquals(c[2], confirm.getText().toString());
            confirm.performClick();
            // The confirm click starts ChargeRecord on the tab for that order.
            Intent record = next(scan);
            assertEquals(ChargeRecord.class.getName(), record.getComponent().getClassName());
            assertEquals(c[1], record.getIntExtra("selectPage", 0));
            assertTrue(scan.isFinishing());
        }
    }

    /** A typed serial: confirm needs 12 characters; each connector state has its message. */
    @Test
    public void serialNumberByConnectorState() {
        login(1);
        InputChargeSerialNumber input = Robolectric.buildActivity(InputChargeSerialNumber.class).setup().get();
        waitForCall("chargePile/chargeOrderPage", 0);
        EditText serial = input.findViewById(R.id.et_input_serialnumber);
        View confirm = input.findViewById(R.id.tv_confirm);
        // Eleven characters leave confirm disabled; twelve enable it.
        serial.setText("10000000000");
        assertFalse(confirm.isEnabled());
        // Each serial stands for a connector state in the stub, and each state answers with its
        // own toast; the last serial has no charger.
        String[][] cases = {{"100000000003", "此设备离线中"}, {"100000000004", "设备没插入车辆，请检查插入"},
                {"100000000005", "设备正在使用中，请换一个充电桩"}, {"100000000006", "设备故障，请换一个充电桩"},
                {"100000000009", "充电桩不存在"}};
        for (String[] c : cases) {
            serial.setText(c[0]);
            assertTrue(confirm.isEnabled());
            // Read before the click, so the wait is for this case's own call.
            int before = count("chargePile/connectorInfo");
            confirm.performClick();
            waitForCall("chargePile/connectorInfo", before);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        serial.setText("100000000002");
        confirm.performClick();
        // This serial shows no toast but starts an activity, which may happen only after the reply
        // is handled, hence the wait.
        waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
        // Serial 100000000002 gives connector id 10000000000201: the serial followed by 01.
        assertEquals("10000000000201", ((ConnectorInfoResp) next(input).getSerializableExtra("connectorInfoResp")).getConnectorId());
    }

    /**
     * Builds the extra that StartCharge reads. Power 60.0 shows as 60.0Kw, and status 2 is the
     * value the connector returns to after the stop below.
     */
    private static ConnectorInfoResp connector(String id) {
        ConnectorInfoResp connector = new ConnectorInfoResp();
        connector.setConnectorId(id);
        connector.setCommunityName("幸福里小区");
        connector.setConnectorTypeDesc("直流快充");
        connector.setPower(60.0);
        connector.setCurrent(150);
        connector.setStatus(2);
        return connector;
    }

    /** Start: the charger is commanded, the order charges, ChargeStatus follows; stopped at once it is free. */
    @Test
    public void startThenStopAtOnce() {
        login(1);
        StartCharge start = Robolectric.buildActivity(StartCharge.class,
                new Intent().putExtra("connectorInfoResp", connector("10000000000101"))).setup().get();
        assertEquals("60.0Kw", text(start, R.id.tv_max_power));
        start.findViewById(R.id.tv_start_charge).performClick();
        // The first order poll means the start was sent and the order exists.
        waitForCall("chargePile/chargeOrderInfo", 0);
        assertEquals("启动中…", text(start, R.id.tv_status));
        // The order is found through the startChargeSeq the app polled with, and the stub has
        // logged a start command for it.
        JSONObject order = server.state().find("chargeOrders", "startChargeSeq", server.lastCall("chargePile/chargeOrderInfo").body().get("startChargeSeq"));
        assertEquals("start", server.state().find("chargerCommands", "startChargeSeq", order.get("startChargeSeq")).get("command"));
        // Moves the stub's clock past the start delay, so the next poll finds the order charging.
        ChargeRoutes.setClock(server, order.getLongValue("createMillis") + ChargeRoutes.START_DELAY_MS);
        // Advancing the main looper by 3 seconds lets the screen poll again; the second
        // chargeOrderInfo call is that poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitForCall("chargePile/chargeOrderInfo", 1);
        Intent status = next(start);
        assertEquals(ChargeStatus.class.getName(), status.getComponent().getClassName());
        assertEquals(order.get("startChargeSeq"), status.getStringExtra("startChargeSeq"));

        // The status screen is built from the exact intent StartCharge started.
        ChargeStatus charging = Robolectric.buildActivity(ChargeStatus.class, status).setup().get();
        waitForCall("chargePile/chargeStatus", 0);
        charging.findViewById(R.id.tv_end_charge).performClick();
        waitForCall("chargePile/stopCharge", 0);
        waitFor(() -> shadowOf(charging).peekNextStartedActivity() != null);
        // Stopped right after the start, the order has payFlag -1, the screen goes to ChargeRecord
        // instead of a payment, and the connector is back at status 2.
        assertEquals(-1, order.getIntValue("payFlag"));
        assertEquals(ChargeRecord.class.getName(), next(charging).getComponent().getClassName());
        assertEquals(2, server.state().find("chargeConnectors", "connectorId", "10000000000101").getIntValue("status"));
    }

    /** A vehicle that refuses: the order fails and the screen is ready again. */
    @Test
    public void refusedStartResets() {
        login(1);
        // Connector 10000000000701 is one the stub refuses to start.
        StartCharge start = Robolectric.buildActivity(StartCharge.class,
                new Intent().putExtra("connectorInfoResp", connector("10000000000701"))).setup().get();
        start.findViewById(R.id.tv_start_charge).performClick();
        waitForCall("chargePile/chargeOrderInfo", 0);
        JSONObject order = server.state().find("chargeOrders", "connectorId", "10000000000701");
        ChargeRoutes.setClock(server, order.getLongValue("createMillis") + ChargeRoutes.START_DELAY_MS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitForCall("chargePile/chargeOrderInfo", 1);
        // After the failed poll the screen returns to its ready text with start enabled and starts
        // nothing, while the order is left at status 5.
        assertEquals("准备就绪…", text(start, R.id.tv_status));
        assertTrue(start.findViewById(R.id.tv_start_charge).isEnabled());
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        assertEquals(5, order.getIntValue("status"));
    }

    /** A running charge shows its figures; stopping it asks for its fee in PayH5. */
    @Test
    public void chargingFiguresThenPay() {
        login(2);
        JSONObject order = server.state().find("chargeOrders", "startChargeSeq", "CS000000000000000006");
        // The clock is set 30 minutes after the charge started, and that is the duration shown.
        ChargeRoutes.setClock(server, order.getLongValue("startMillis") + 30 * 60000);
        ChargeStatus charging = Robolectric.buildActivity(ChargeStatus.class, new Intent()
                .putExtra("startChargeSeq", "CS000000000000000006").putExtra("isJumpHome", false)
                .putExtra("connectorId", "10000000000501")).setup().get();
        waitForCall("chargePile/chargeStatus", 0);
        assertEquals("充电中", text(charging, R.id.tv_status));
        // 3.50 matches 7.0 kW over half an hour.
        assertEquals("3.50", text(charging, R.id.tv_charge_electric_quantity));
        assertEquals("30分钟", text(charging, R.id.tv_charge_time));
        assertEquals("电压：220.0V", text(charging, R.id.tv_voltage));
        assertEquals("功率：7.0Kw", text(charging, R.id.tv_power));
        // The charge fee and the total are shown separately; the total of 5.25 is what PayH5 is
        // asked for.
        assertEquals("¥3.50", text(charging, R.id.tv_charge_money));
        assertEquals("¥5.25", text(charging, R.id.tv_total_money));
        charging.findViewById(R.id.tv_end_charge).performClick();
        waitForCall("chargePile/stopCharge", 0);
        waitFor(() -> shadowOf(charging).peekNextStartedActivity() != null);
        Intent pay = next(charging);
        // Stopping a charge with a fee opens PayH5 with the total and the order number, and leaves
        // payFlag at 0.
        assertEquals(PayH5.class.getName(), pay.getComponent().getClassName());
        assertEquals("5.25", pay.getStringExtra("amount"));
        assertEquals("CP000000000000000006", pay.getStringExtra("order"));
        assertEquals(0, order.getIntValue("payFlag"));
    }

    /** The four record tabs filter, page and open a running order's status or a finished order's detail. */
    @Test
    public void recordTabs() {
        login(2);
        // 21 clones of order 2, with new ids and sequence numbers, are added to user 2's orders.
        for (int i = 0; i < 21; i++) {
            JSONObject copy = (JSONObject) server.state().find("chargeOrders", "id", 2).clone();
            copy.remove("id");
            copy.put("startChargeSeq", "CSX" + i);
            server.state().insert("chargeOrders", copy);
        }
        ChargeRecord record = Robolectric.buildActivity(ChargeRecord.class).setup().get();
        // One page request per tab, four tabs.
        waitFor(() -> count("chargePile/chargeOrderPage") >= 4);
        TabPagerAdapter tabs = (TabPagerAdapter) ((ViewPager) record.findViewById(R.id.vp_content)).getAdapter();
        RecyclerView[] lists = new RecyclerView[4];
        for (int i = 0; i < 4; i++) {
            lists[i] = tabs.getItem(i).getView().findViewById(R.id.rv_content);
        }
        // Tab 0 holds every order and tab 3 the finished ones, each capped at a first page of 20.
        // Tab 1 holds the one running order and tab 2 holds none.
        waitFor(() -> lists[0].getAdapter().getItemCount() == 20 && lists[1].getAdapter().getItemCount() == 1
                && lists[3].getAdapter().getItemCount() == 20);
        assertEquals(0, lists[2].getAdapter().getItemCount());
        SmartRefreshLayout all = tabs.getItem(0).getView().findViewById(R.id.smart_refresh_layout);
        // After this, the page call counted above 4 brings tab 0 to all 23 orders.
        loadMoreAfterAFailedOne(all);
        waitForCall("chargePile/chargeOrderPage", 4);
        assertEquals(23, lists[0].getAdapter().getItemCount());

        // The running order's row offers tv_pay, which opens its status screen rather than a
        // payment.
        View running = row(lists[1], 0);
        assertEquals("充电中", ((TextView) running.findViewById(R.id.tv_status)).getText().toString());
        running.findViewById(R.id.tv_pay).performClick();
        Intent status = next(record);
        assertEquals(ChargeStatus.class.getName(), status.getComponent().getClassName());
        assertEquals("CS000000000000000006", status.getStringExtra("startChargeSeq"));
        // A finished row's detail button opens ChargeRecordDetail.
        View finished = row(lists[3], 0);
        assertEquals("已完成", ((TextView) finished.findViewById(R.id.tv_status)).getText().toString());
        finished.findViewById(R.id.tv_show_detail).performClick();
        assertEquals(ChargeRecordDetail.class.getName(), next(record).getComponent().getClassName());

        // a status-5 order bound into a row that showed another order keeps none of its texts
        for (Object order : server.state().table("chargeOrders")) {
            ((JSONObject) order).put("status", 5);
        }
        all.autoRefresh();
        // The refresh's call is the one counted above 5, and the rows are checked only after it.
        waitForCall("chargePile/chargeOrderPage", 5);
        assertEquals("", ((TextView) row(lists[0], 0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("", ((TextView) row(lists[0], 0).findViewById(R.id.tv_two_right)).getText().toString());
    }

    /** An unpaid order pays in PayH5; once the payment service confirms, the detail closes and shows it paid. */
    @Test
    public void detailPays() {
        login(3);
        // The same intent is reused to open the detail again at the end.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChargeRecordDetail.class)
                .putExtra("startChargeSeq", "CS202612101200000005").putExtra("isJumpHome", false);
        ChargeRecordDetail detail = Robolectric.buildActivity(ChargeRecordDetail.class, open).setup().get();
        waitForCall("chargePile/chargeOrderInfo", 0);
        assertEquals("待付款", text(detail, R.id.tv_status));
        assertEquals("40.00度", text(detail, R.id.tv_charging_capacity));
        assertEquals("45分钟", text(detail, R.id.tv_use_time));
        assertEquals("¥72.00", text(detail, R.id.tv_total));
        // ll_bottom holds the pay action while the order is unpaid.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());
        detail.findViewById(R.id.tv_quick_pay).performClick();
        Intent pay = next(detail);
        assertEquals("72.00", pay.getStringExtra("amount"));

        PayH5 payH5 = Robolectric.buildActivity(PayH5.class, pay).setup().get();
        // The stub is marked paid before the bridge reports success, so whatever the app reads
        // afterwards is already paid.
        ChargeRoutes.markPaid(server, pay.getStringExtra("order"));
        // The bridge is the JavaScript interface registered as android, called here as the payment
        // page would call it.
        Object bridge = shadowOf((android.webkit.WebView) payH5.findViewById(R.id.wv_pay)).getJavascriptInterface("android");
        ((PayH5.PayJsBridge) bridge).paySuccess();
        // Idling the main looper delivers whatever paySuccess posted, after which the detail has
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());

        ChargeRecordDetail again = Robolectric.buildActivity(ChargeRecordDetail.class, open).setup().get();
        // Reopened, the detail reads the order again and shows it completed with the pay bar
        // hidden.
        waitForCall("chargePile/chargeOrderInfo", 1);
        assertEquals("已完成", text(again, R.id.tv_status));
        assertEquals(View.GONE, again.findViewById(R.id.ll_bottom).getVisibility());
    }
}
