/*
 * Runs the visitor-invitation screens under Robolectric against the test server: the add form, the
 * invitation list and the pass screen. Each test logs in as a seeded user, opens a screen by
 * intent and drives it through the inherited view helpers. It then checks both what the screen
 * shows and the row the server keeps in its state. The tests rely on seed data in which user 1 has
 * two houses, user 2 has one and visitor row 1 exists.
 */
package com.calvovel.scommunity.business.visit;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.house.HouseScreens;
import com.calvovel.scommunity.business.visit.bean.VisitorListDataResp;
import com.calvovel.scommunity.business.visit.view.VisitDetail;
import com.calvovel.scommunity.business.visit.view.VisitInvite;
import com.calvovel.scommunity.business.visit.view.VisitInviteAdd;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.parkingwang.keyboard.view.KeyboardView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VisitTest extends HouseScreens {

    /**
     * Decodes the QR code drawn in the view. The drawable must be a BitmapDrawable; its ARGB
     * pixels are copied row by row (stride = width) and passed through ZXing's luminance source
     * and hybrid binarizer to QRCodeReader. If no code is found, decode throws and the test fails
     * with that exception rather than an assertion.
     */
    private static String qrContent(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * Presses each label on the on-screen plate keyboard. It finds the KeyboardView under the
     * window's decor view, then the Button whose text equals the label exactly, and clicks it. A
     * label such as 删除 is a key like any other, and a label with no matching button makes the test
     * fail.
     */
    private static void plateKeys(VisitInviteAdd add, String... keys) {
        for (String key : keys) {
            find(find(add.getWindow().getDecorView(), v -> v instanceof KeyboardView), v -> v instanceof android.widget.Button
                    && ((android.widget.Button) v).getText().toString().equals(key)).performClick();
        }
    }

    // Home/More open the form with isFromOther when the user has no invitations (user 2, one house)
    @Test
    public void addInvitationWithPlateShowsPass() throws Exception {
        login(2);
        VisitInviteAdd add = open(VisitInviteAdd.class, intent(VisitInviteAdd.class).putExtra("isFromOther", true));
        // The house name loads asynchronously. With only one house it fills in without a pick, so
        // waiting on the full name confirms the load.
        waitFor(() -> text(add, R.id.tv_community_name).equals("幸福里小区2栋1单元101室"));
        type(add, R.id.et_name, "钱七");
        type(add, R.id.et_phone, "13912345678");
        type(add, R.id.et_number, "3");
        pick(add, R.id.ll_visit_time);
        pick(add, R.id.ll_valid_time);
        click(add, R.id.ll_drive_or_not);
        clickText(dialog(add, "driveSelectDialog"), "是");
        // Trace: the seven keys fill the plate as 粤B12346, clicking number_6 selects the last cell
        // and 删除 clears it, leaving six characters. The 5 pressed after the assertion completes
        // 粤B12345, the value the server stores.
        click(add, R.id.number_0);
        plateKeys(add, "粤", "B", "1", "2", "3", "4", "6");
        click(add, R.id.number_6);
        plateKeys(add, "删除");
        type(add, R.id.et_advice, "送快递");
        // a plate edited after it was completed counts only once complete again
        assertFalse(add.findViewById(R.id.tv_submit).isEnabled());
        plateKeys(add, "5");
        assertTrue(add.findViewById(R.id.tv_submit).isEnabled());
        click(add, R.id.tv_submit);

        waitForToast("访客邀请成功");
        VisitDetail detail = next(VisitDetail.class);
        // The stored row is the reference for the plate, the count of 3 typed above and the text
        // the pass's QR code must carry.
        JSONObject stored = server.state().find("visitors", "visitorName", "钱七");
        assertEquals("粤B12345", stored.getString("carNo"));
        assertEquals(3, stored.getIntValue("visitorNum"));
        assertEquals("到幸福里小区2栋1单元101室", text(detail, R.id.tv_building_house_id));
        assertEquals("粤B12345", text(detail, R.id.tv_car_num));
        assertEquals(stored.getString("qrCode"), qrContent((ImageView) detail.findViewById(R.id.iv_zxing)));
    }

    // A user with two houses picks one; the phone must be valid; the count must be a number
    @Test
    public void addChecksHouseAndInput() {
        login(1);
        VisitInviteAdd add = open(VisitInviteAdd.class, intent(VisitInviteAdd.class));
        // houseList is private, so its loading is observed by reflection. Until a house is picked,
        // having two houses leaves the label at pls_select.
        waitFor(() -> !((java.util.List<?>) ReflectionHelpers.getField(add, "houseList")).isEmpty());
        assertEquals(add.getString(R.string.pls_select), text(add, R.id.tv_community_name));
        pick(add, R.id.ll_house);
        assertEquals("幸福里小区1栋1单元101室", text(add, R.id.tv_community_name));
        type(add, R.id.et_name, "钱七");
        // A seven-digit phone keeps submit disabled; the non-digit count 两 does not, and is
        // rejected only on submit.
        type(add, R.id.et_phone, "1391234");
        type(add, R.id.et_number, "两");
        pick(add, R.id.ll_visit_time);
        pick(add, R.id.ll_valid_time);
        click(add, R.id.ll_drive_or_not);
        clickText(dialog(add, "driveSelectDialog"), "是");
        click(add, R.id.number_0);
        plateKeys(add, "粤", "B", "1", "2", "3", "4", "5");
        click(add, R.id.ll_drive_or_not);
        clickText(dialog(add, "driveSelectDialog"), "否");
        type(add, R.id.et_advice, "送快递");
        assertFalse(add.findViewById(R.id.tv_submit).isEnabled());

        type(add, R.id.et_phone, "13912345678");
        assertTrue(add.findViewById(R.id.tv_submit).isEnabled());
        click(add, R.id.tv_submit);
        waitForToast("来访人数请输入纯数字");
        // The rejected count stops the request before it is sent, so the server has no recorded
        // add call.
        assertEquals(null, server.lastCall("biz/visitor/add"));
        // a visitor who does not drive is invited without the plate typed before
        type(add, R.id.et_number, "2");
        click(add, R.id.tv_submit);
        waitForToast("访客邀请成功");
        assertNull(server.state().find("visitors", "visitorName", "钱七").getString("carNo"));
    }

    // The list pages 20 at a time (newest first); a row opens its pass
    @Test
    public void listPagesAndOpensDetail() {
        login(1);
        // Clones visitor row 1 twenty-four times as 访客0 to 访客23, dropping the id so the copies
        // don't share it. With row 1 that makes 25 rows: the first page holds 20 and one load-more
        // brings the other 5.
        for (int i = 0; i < 24; i++) {
            JSONObject row = (JSONObject) server.state().find("visitors", "id", 1).clone();
            row.remove("id");
            row.put("visitorName", "访客" + i);
            server.state().insert("visitors", row);
        }
        VisitInvite list = open(VisitInvite.class, intent(VisitInvite.class));
        RecyclerView rv = waitRows(list, R.id.rv_content, 20);
        ((SmartRefreshLayout) list.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 25);

        // 访客23 was inserted last, so with newest first it sits on the first page; its visit date
        // is copied from row 1.
        clickText(rv, "访客23");
        VisitDetail detail = next(VisitDetail.class);
        assertEquals("访客23", text(detail, R.id.tv_invite_name));
        assertEquals("2019-10-01", text(detail, R.id.tv_visit_time));
    }

    // Share renders the card to an image for WeChat; back from another screen opens the list
    @Test
    public void detailSharesCardAndReturnsToList() {
        login(1);
        // The pass is handed straight to the screen as an extra with no car number set, and the
        // screen shows 否 for driving.
        VisitorListDataResp pass = new VisitorListDataResp();
        pass.setVisitorName("赵六");
        pass.setCommunityName("幸福里小区");
        pass.setHouseName("1栋1单元101室");
        pass.setVisitorNum(2);
        pass.setBeginTime("2019-10-01 09:00:00");
        pass.setEndTime("2019-10-01 18:00:00");
        pass.setQrCode("SCV-1-1-1");
        VisitDetail detail = open(VisitDetail.class, intent(VisitDetail.class)
                .putExtra("visitorListDataResp", pass).putExtra("isFromOther", true));
        assertEquals("否", text(detail, R.id.tv_drive_or_not));
        assertEquals("幸福里小区1栋1单元101室", text(detail, R.id.tv_building_house_id_share));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(detail, R.id.tv_share);
        // The card image is looked for in the external cache, or in the internal one when there is
        // no external cache; exactly one share_ file must appear.
        File dir = detail.getExternalCacheDir() != null ? detail.getExternalCacheDir() : detail.getCacheDir();
        waitFor(() -> dir.list((d, name) -> name.startsWith("share_")).length == 1);

        // The pass was opened with isFromOther, so back starts the list screen and finishes this
        // one.
        click(detail, R.id.iv_back);
        started(VisitInvite.class);
        assertTrue(detail.isFinishing());
    }
}
