/*
 * Drives the repair screens under Robolectric against the stub server that ScreenTest provides,
 * and checks both what the screens show and what the server stored. Each test logs in as a seeded
 * user, opens Repair or RepairRecord, and steers it with view clicks. It then reads rows from
 * server.state() and the calls recorded by server.lastCall. form and fillIn bring the form to a
 * known state, and the date fillIn returns links the visit slot shown on screen to the one the
 * server stores. Users 1, 2 and 3 differ by how many houses and repair records they have, and the
 * tests rely on that.
 */
package com.calvovel.scommunity.business.repair;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.ScreenTest;
import com.calvovel.scommunity.business.main.view.ImageZoomLookActivity;
import com.calvovel.scommunity.business.repair.view.Repair;
import com.calvovel.scommunity.business.repair.view.RepairDetail;
import com.calvovel.scommunity.business.repair.view.RepairRecord;
import com.calvovel.scommunity.utils.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Repairs: the form (house, type, content, visit slot, photos), the records and the detail. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RepairTest extends ScreenTest {

    /** The repair form of a logged-in user, once house/list has answered. */
    private Repair form(int userId) {
        login(userId);
        Repair repair = open(Repair.class, intent(Repair.class));
        // Seeing the house/list call is not enough, because the screen changes only after the
        // reply is handled. The three alternatives are the three outcomes the tests check: no
        // house hides tv_operate, several houses show the chooser icon, and one house replaces the
        // placeholder name.
        waitFor(() -> server.lastCall("house/list") != null && (repair.findViewById(R.id.tv_operate).getVisibility()
                == View.GONE || repair.findViewById(R.id.iv_community_choose).getVisibility() == View.VISIBLE
                || !text(repair, R.id.tv_community_name).equals("请选择报修房屋")));
        return repair;
    }

    /**
     * Clicks submit and waits for the given toast, which is how each missing field is reported
     * while the form stays open.
     */
    private static void submitRefused(Repair repair, String toast) {
        click(repair, R.id.tv_submit);
        waitForToast(toast);
    }

    /** Type, content, visit slot and two photos (blue, orange) chosen together through the image selector. */
    private static String fillIn(Repair repair) throws Exception {
        // Type entry 2 is the one the first test sees shown as the elevator type and stored as
        // ELEVATOR.
        pick(repair, R.id.ll_type, 2);
        type(repair, R.id.et_advice, "电梯门关不上");
        // Date index 1 with slot 0: the caller sees DateUtils.getDateList().get(1) followed by the
        // 09:00-11:00 slot, so that same date is returned at the end.
        pick(repair, R.id.ll_visit_time, 1, 0);
        // Permissions are granted before the add cell is clicked, so the click starts the image
        // selector instead of asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(row(repair.findViewById(R.id.rv_content), 0), R.id.ll_item_add);
        ShadowActivity.IntentForResult selector = shadowOf(repair).getNextStartedActivityForResult();
        // The selector must have been started for a result with request code 1, and receiveResult
        // below replies to that same intent.
        assertEquals(1, selector.requestCode);
        ArrayList<String> chosen = new ArrayList<>();
        for (int color : new int[]{Color.BLUE, 0xFFFF8000}) {
            // File names come from chosen.size(), so the two photos are lift0.jpeg and lift1.jpeg
            // in the app's external files directory.
            File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "lift" + chosen.size() + ".jpeg");
            // Each photo is a 40x40 bitmap filled with one color and written as JPEG, so the
            // server's copy can later be told apart by a single pixel.
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            chosen.add(photo.getPath());
        }
        // Hands both paths back under select_result with RESULT_OK, as the selector's reply.
        shadowOf(repair).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        return DateUtils.getDateList().get(1);
    }

    @Test
    public void repairWithPhotoIsUploadedAndCommitted() throws Exception {
        // User 1 has several houses, so the chooser icon shows and no house is preset.
        Repair repair = form(1);
        assertEquals(View.VISIBLE, repair.findViewById(R.id.iv_community_choose).getVisibility());
        // The refusals come in a fixed order: house, then type, then content, then visit slot.
        // Each field is filled just before the next refusal is checked.
        submitRefused(repair, "请选择报修房屋");
        pick(repair, R.id.ll_village, 1);
        assertEquals("幸福里小区1栋1单元201室", text(repair, R.id.tv_community_name));
        submitRefused(repair, "请选择报修类型");
        pick(repair, R.id.ll_type, 2);
        assertEquals("电梯", text(repair, R.id.tv_repair_type));
        submitRefused(repair, "请输入您的问题详情");
        type(repair, R.id.et_advice, "电梯门关不上");
        // The counter shows the typed length over the limit: the six characters typed give 6/100.
        assertEquals("6/100", text(repair, R.id.tv_record_num));
        submitRefused(repair, "请选择期望上门时段");
        // fillIn sets type and content again with the same values, then adds the slot and the
        // photos.
        String date = fillIn(repair);
        assertEquals(date + " 09:00-11:00", text(repair, R.id.tv_expect_visit_time));
        assertEquals(3, count(repair));

        // A successful submit finishes the screen, so isFinishing is checked right after the
        // toast.
        click(repair, R.id.tv_submit);
        waitForToast("提交成功");
        assertTrue(repair.isFinishing());
        JSONObject stored = server.state().find("repairs", "content", "电梯门关不上");
        // Picking house entry 1 as user 1 stores houseId 2 and householderId 2.
        assertEquals(2, stored.getIntValue("houseId"));
        assertEquals(2, stored.getIntValue("householderId"));
        assertEquals("ELEVATOR", stored.getString("repairType"));
        assertEquals("COMMITED", stored.getString("repairStatus"));
        // The visit slot is stored as a start and an end with seconds added, on the date fillIn
        // returned.
        assertEquals(date + " 09:00:00", stored.getString("visitStartTime"));
        assertEquals(date + " 11:00:00", stored.getString("visitEndTime"));
        // each photo is stored with its own content: one blue, one orange
        JSONArray images = stored.getJSONArray("images");
        assertEquals(2, images.size());
        boolean[] blue = new boolean[2];
        for (int i = 0; i < 2; i++) {
            String url = images.getString(i);
            // The server keeps files by name, so the part of the URL after the last slash finds
            // the bytes.
            byte[] file = server.file(url.substring(url.lastIndexOf('/') + 1));
            // The center pixel (20, 20) of the 40x40 photo decides its color. Blue has blue 255
            // over red 0, and the orange 0xFFFF8000 has red 255 over blue 0.
            int pixel = BitmapFactory.decodeByteArray(file, 0, file.length).getPixel(20, 20);
            blue[i] = Color.blue(pixel) > Color.red(pixel);
        }
        // One true and one false show that the two stored files differ, which would not hold if
        // the same photo were uploaded twice.
        assertNotEquals(blue[0], blue[1]);
    }

    @Test
    public void houseIsChosenForAUserWithOneHouseAndRefusedWithout() {
        // User 2 has one house, which is preset with no chooser icon.
        Repair one = form(2);
        assertEquals("幸福里小区2栋1单元101室", text(one, R.id.tv_community_name));
        assertEquals(View.GONE, one.findViewById(R.id.iv_community_choose).getVisibility());
        click(one, R.id.ll_village);
        // tv_select_name is not found after the click, so no house chooser was opened.
        assertNull(one.findViewById(R.id.tv_select_name));
        // tv_operate leads to the repair records.
        click(one, R.id.tv_operate);
        started(RepairRecord.class);

        // User 3 has no house: tv_operate is hidden and the empty view shows instead.
        Repair none = form(3);
        assertEquals(View.GONE, none.findViewById(R.id.tv_operate).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_no_data).getVisibility());
        click(none, R.id.ll_village);
        assertNull(none.findViewById(R.id.tv_select_name));
    }

    @Test
    public void failedPhotoUploadIsReportedAndNothingCommitted() throws Exception {
        // User 2's single house is preset, so fillIn alone completes the form.
        Repair repair = form(2);
        fillIn(repair);
        // Deleting user 2 on the server makes the photo upload fail, and the server's message
        // becomes the toast.
        server.state().table("users").remove(server.state().find("users", "id", 2));
        click(repair, R.id.tv_submit);
        waitForToast("用户不存在");
        // Upload comes before commit: the screen stays open and repair/commit was never called.
        assertFalse(repair.isFinishing());
        assertNull(server.lastCall("repair/commit"));
    }

    @Test
    public void recordsArePagedNewestFirstWithTheirStatus() {
        login(1);
        RepairRecord records = open(RepairRecord.class, intent(RepairRecord.class));
        waitFor(() -> count(records) == 4);
        // Expected titles and statuses, newest first. Each status has its own color: red for the
        // first, blue for the second, and gray00 for the last two.
        String[][] rows = {{"其他报修", "待处理"}, {"门禁", "处理中"}, {"电梯", "已完成"}, {"水电煤气", "已完成"}};
        int[] colors = {R.color.red, R.color.blue, R.color.gray00, R.color.gray00};
        for (int i = 0; i < rows.length; i++) {
            View row = row(records.findViewById(R.id.rv_content), i);
            assertEquals(rows[i][0], text(row, R.id.tv_title));
            assertEquals(rows[i][1], text(row, R.id.tv_status));
            assertEquals(ContextCompat.getColor(records, colors[i]), ((TextView) row.findViewById(R.id.tv_status)).getCurrentTextColor());
            // tv_pay stays hidden on every repair row.
            assertEquals(View.GONE, row.findViewById(R.id.tv_pay).getVisibility());
        }
        assertEquals("幸福里小区1栋1单元101室", text(row(records.findViewById(R.id.rv_content), 0), R.id.tv_one_right));
        assertEquals("2026-12-14 19:00:00", text(row(records.findViewById(R.id.rv_content), 0), R.id.tv_two_right));

        // Clones of record 4 lose their id so that insert gives each a new one, and only the
        // content differs; 20 new plus 4 seeded make 24.
        JSONObject seed = server.state().find("repairs", "id", 4);
        for (int i = 0; i < 20; i++) {
            JSONObject copy = (JSONObject) seed.clone();
            copy.remove("id");
            copy.put("content", "新报修" + i);
            server.state().insert("repairs", copy);
        }
        SmartRefreshLayout refresh = records.findViewById(R.id.smart_refresh_layout);
        refresh.autoRefresh();
        // A refresh loads only the first page: 20 rows of the 24.
        waitFor(() -> count(records) == 20);
        refresh.autoLoadMore();
        waitFor(() -> count(records) == 24);
        // The remaining 4 rows come from page 2.
        assertEquals(2, server.lastCall("repair/page").body().getIntValue("pageNum"));
        // With all 24 rows loaded, another load-more requests nothing: the count stays 24 and the
        // last page call is still page 2.
        refresh.autoLoadMore();
        assertEquals(24, count(records));
        assertEquals(2, server.lastCall("repair/page").body().getIntValue("pageNum"));

        // User 3 has no records, so the empty view shows its message.
        login(3);
        RepairRecord none = open(RepairRecord.class, intent(RepairRecord.class));
        waitFor(() -> none.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无报修记录", text(none, R.id.tv_nodata));
    }

    @Test
    public void markingARecordCompletedShowsItDone() {
        login(1);
        // A controller is kept so the list can be paused and resumed after the detail closes.
        ActivityController<RepairRecord> controller = Robolectric.buildActivity(RepairRecord.class, intent(RepairRecord.class)).setup();
        RepairRecord records = controller.get();
        waitFor(() -> count(records) == 4);
        // Row 0 is record 4, the newest.
        click(row(records.findViewById(R.id.rv_content), 0), R.id.tv_show_detail);
        RepairDetail detail = next(RepairDetail.class);
        assertEquals("幸福里小区1栋1单元101室", text(detail, R.id.tv_repair_house));
        assertEquals("其他报修", text(detail, R.id.tv_repair_type));
        assertEquals("楼道灯不亮", text(detail, R.id.tv_issue_detail));
        // The detail shows the visit slot with its date, the submit time to the minute, and the
        // step date without the year.
        assertEquals("2026-12-16 15:00-17:00", text(detail, R.id.tv_except_repair_time));
        assertEquals("2026-12-14 19:00", text(detail, R.id.tv_repair_time));
        assertEquals("12-14 19:00", text(detail, R.id.tv_submit_apply_date));
        // This record has no images, so the image flag is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_image_flag).getVisibility());
        click(detail, R.id.tv_marked_completed);
        waitForToast("报修已完成");
        assertTrue(detail.isFinishing());
        JSONObject stored = server.state().find("repairs", "id", 4);
        // Marking the repair done stores the status COMPLICATE and adds a second handle record.
        assertEquals("COMPLICATE", stored.getString("repairStatus"));
        assertEquals(2, stored.getJSONArray("repairHandleRecords").size());

        // Resuming the list reloads it, which is how row 0 comes to show the new status.
        controller.pause().resume();
        waitFor(() -> count(records) == 4 && text(row(records.findViewById(R.id.rv_content), 0), R.id.tv_status).equals("已完成"));
    }

    @Test
    public void detailShowsTheStepsReachedAndOpensPhotos() {
        login(1);
        // A file is stored on the server and its URL attached to record 3, which sits at row 1 of
        // the newest-first list.
        JSONArray images = new JSONArray();
        images.add(server.storeFile("door.png", new byte[]{1, 2, 3}));
        server.state().find("repairs", "id", 3).put("images", images);
        RepairRecord records = open(RepairRecord.class, intent(RepairRecord.class));
        waitFor(() -> count(records) == 4);

        click(row(records.findViewById(R.id.rv_content), 1), R.id.tv_show_detail);
        RepairDetail handling = next(RepairDetail.class);
        assertEquals("12-12 09:05", text(handling, R.id.tv_processing_date));
        assertEquals(View.VISIBLE, handling.findViewById(R.id.ll_processing).getVisibility());
        assertEquals(View.VISIBLE, handling.findViewById(R.id.tv_marked_completed).getVisibility());
        assertEquals(View.VISIBLE, handling.findViewById(R.id.tv_image_flag).getVisibility());
        // Clicking the first image opens ImageZoomLookActivity with the record's URLs.
        click(row(handling.findViewById(R.id.rv_image), 0), R.id.iv_repair);
        Intent zoom = started(ImageZoomLookActivity.class);
        // The extra is wrapped in a JSONArray so that equals compares it with the stored array
        // element by element.
        assertEquals(images, new JSONArray(new ArrayList<Object>(zoom.getStringArrayListExtra("imagePaths"))));

        // Row 2 was finished without an in-progress step, so that section is hidden and no mark
        // button shows.
        click(row(records.findViewById(R.id.rv_content), 2), R.id.tv_show_detail);
        RepairDetail direct = next(RepairDetail.class);
        assertEquals(View.GONE, direct.findViewById(R.id.ll_processing).getVisibility());
        assertEquals("12-05 14:00", text(direct, R.id.tv_finished_date));
        assertEquals(View.GONE, direct.findViewById(R.id.tv_marked_completed).getVisibility());

        // Row 3 shows both the in-progress and the finished date, and as a finished record it
        // offers no mark button.
        click(row(records.findViewById(R.id.rv_content), 3), R.id.tv_show_detail);
        RepairDetail done = next(RepairDetail.class);
        assertEquals("12-01 09:10", text(done, R.id.tv_processing_date));
        assertEquals("12-01 10:30", text(done, R.id.tv_finished_date));
        assertEquals(View.GONE, done.findViewById(R.id.tv_marked_completed).getVisibility());
    }
}
