/*
 * Robolectric tests of the lost-and-found screens, run against the in-test server, whose tables
 * they seed and then read back. The post helper clones the seeded lost-and-found row 1, overrides
 * its author, type, item, status, images and creation time, and inserts it. Every new post
 * therefore keeps row 1's other columns. Each test first calls login with a user number, builds
 * the screen under test from an intent, waits for its asynchronous load and then follows the
 * intents it started through next. Assertions check both the views and the server rows, so
 * renaming a field on either side breaks them.
 */
package com.calvovel.scommunity.business.goods;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.ScreenTest;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.goods.bean.LostFoundDetail;
import com.calvovel.scommunity.business.goods.view.GoodsInfoPublishActivity;
import com.calvovel.scommunity.business.goods.view.LostFoundActivity;
import com.calvovel.scommunity.business.goods.view.LostFoundDetailActivity;
import com.calvovel.scommunity.business.goods.view.MyLostFoundActivity;
import com.calvovel.scommunity.business.main.view.ImageZoomLookActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LostFoundTest extends ScreenTest {

    /**
     * Reads and consumes the next intent the activity started, so a second call after a single
     * start returns null rather than the same intent.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The "type" extra selects the list, "Found" or "Lost" in these tests, and the toolbar title
     * and the publish form's type follow it.
     */
    private static Intent list(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), LostFoundActivity.class).putExtra("type", type);
    }

    /**
     * Cloning row 1, rather than building a row from scratch, means columns this helper leaves
     * alone, such as the location the detail test reads, are inherited. It returns the object
     * insert hands back, which the close test later reads to see the server's status change.
     */
    private JSONObject post(int author, String type, String item, String status, String images) {
        // The clone lets the copy be edited while row 1 itself stays untouched.
        JSONObject row = (JSONObject) server.state().find("lostFounds", "id", 1).clone();
        // Without this the copy would carry row 1's id into the table.
        row.remove("id");
        row.put("appUserId", author);
        row.put("type", type);
        row.put("itemName", item);
        row.put("lostfoundStatus", status);
        row.put("images", images);
        // All new posts share one creation time, and the list is newest first, so they sort ahead
        // of the seeded posts.
        row.put("createTime", "2026-12-14 10:00:00");
        return server.state().insert("lostFounds", row);
    }

    /** The found posts of the user's communities, newest first, paged; a post opens its detail; publish and my posts. */
    @Test
    public void foundListOfMyCommunities() {
        login(1);
        // Nineteen posts by user 2, plus the two seeded found posts, make 21 rows: 20 after the
        // first load and 21 once the next page arrives.
        for (int i = 0; i < 19; i++) {
            post(2, "Found", "物品" + i, "ToRestore", "");
        }
        Activity screen = Robolectric.buildActivity(LostFoundActivity.class, list("Found")).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_content);
        // The adapter count reaching 20 is what shows the first page has loaded.
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals("失物招领", text(screen, R.id.tv_commtoolbar_name));
        SmartRefreshLayout refresh = screen.findViewById(R.id.smart_refresh_layout);
        loadMoreAfterAFailedOne(refresh);
        // Reaching 21, not 1, shows the next page was appended to the first rather than replacing
        // it.
        waitFor(() -> rows.getAdapter().getItemCount() == 21);
        // Index 20 is the last row, the older seeded post, because the nineteen new posts are
        // newer than both seeded ones.
        View last = row(rows, 20);
        assertEquals("拾到：钥匙", text(last, R.id.tv_title));
        // Tapping a row starts the detail with the post as a serializable extra, and the community
        // name shows the list rows carry it.
        last.findViewById(R.id.cl_item).performClick();
        LostFoundDetail detail = (LostFoundDetail) next(screen).getSerializableExtra("lostFoundDetail");
        assertEquals("幸福里小区", detail.getCommunityName());
        // The publish button passes the list's type on to the form, so a found list publishes
        // found posts.
        screen.findViewById(R.id.iv_publish).performClick();
        Intent publish = next(screen);
        assertEquals(GoodsInfoPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("Found", publish.getStringExtra("type"));
        screen.findViewById(R.id.iv_my_publish).performClick();
        assertEquals(MyLostFoundActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    /** No house, no community: the list asks the user to register one. */
    @Test
    public void noCommunityShowsRegisterTips() {
        // User 3 has no house in the seeded state, so the list shows the empty view with the
        // register prompt instead of rows.
        login(3);
        Activity screen = Robolectric.buildActivity(LostFoundActivity.class, list("Lost")).setup().get();
        View empty = screen.findViewById(R.id.rv_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // With type "Lost" the toolbar shows the lost-items title instead of the found title
        // asserted in the first test.
        assertEquals("寻物启事", text(screen, R.id.tv_commtoolbar_name));
        assertEquals("请前往物业管理处登记您的房屋~", text(screen, R.id.tv_list_nodata));
    }

    /** A lost item with a photo: required fields are refused until filled, then it is saved and listed. */
    @Test
    public void publishLostItem() throws Exception {
        login(1);
        // The permissions are granted before the photo tap, so the form starts the image selector
        // directly, and the test then answers that selector by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GoodsInfoPublishActivity form = Robolectric.buildActivity(GoodsInfoPublishActivity.class,
                new Intent().putExtra("type", "Lost")).setup().get();
        // Waiting for the community name ensures the form's load has finished before the
        // validation taps begin.
        waitFor(() -> "幸福里小区".equals(text(form, R.id.tv_community_name)));
        // Submit checks the fields in order and toasts the first one missing: item name, then
        // time, then location. Each step below fills exactly the field just reported.
        form.findViewById(R.id.tv_operate).performClick();
        assertEquals("请输入物品名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_goods_name)).setText("手机");
        form.findViewById(R.id.tv_operate).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        // Opening the time picker and confirming it at once accepts its default value, which is
        // read back from the label so it can be compared with the stored value.
        form.findViewById(R.id.ll_time).performClick();
        form.findViewById(R.id.tv_sure).performClick();
        String time = text(form, R.id.tv_time);
        form.findViewById(R.id.tv_operate).performClick();
        assertEquals("请输入丢失地点", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_goods_local)).setText("地下车库");
        ((EditText) form.findViewById(R.id.et_contact_person)).setText("张三");
        ((EditText) form.findViewById(R.id.et_contact_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_describe)).setText("黑色手机");

        // While no photo is chosen, row 0 of the image grid holds the add cell.
        row(form.findViewById(R.id.rv_content), 0).findViewById(R.id.ll_item_add).performClick();
        // The selector's start for a result is waited on before it is taken, in case it is not
        // started synchronously with the click.
        waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        Intent selector = shadowOf(form).getNextStartedActivityForResult().intent;
        // A real 40 by 40 PNG in the cache directory gives the upload an actual file to read.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "phone.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // Answers the selector's request as a picker would, with RESULT_OK and the chosen path
        // list under "select_result".
        shadowOf(form).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        form.findViewById(R.id.tv_operate).performClick();
        // The form finishes only after the submission succeeds, so waiting on isFinishing covers
        // both the upload and the save.
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = server.state().find("lostFounds", "itemName", "手机");
        // A lost post is saved with status ToFind, while the found posts created by post use
        // ToRestore.
        assertEquals("ToFind", saved.getString("lostfoundStatus"));
        // The saved time equals the label with ":00" appended, so the form adds seconds to what
        // the label shows.
        assertEquals(time + ":00", saved.getString("time"));
        // An images value under the server's files path shows the photo was uploaded and its
        // address stored with the post.
        assertTrue(saved.getString("images").startsWith(server.baseUrl() + "files/"));

        Activity screen = Robolectric.buildActivity(LostFoundActivity.class, list("Lost")).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_content);
        // The list has two lost rows: one already in the server state and the new post, which
        // comes first.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("寻找：手机", text(row(rows, 0), R.id.tv_title));
    }

    /** My posts: only the user's own of the type. */
    @Test
    public void myPostsOnly() {
        login(1);
        // Only user 1's own found post appears, one row, although the seeded state holds two found
        // posts.
        Activity mine = Robolectric.buildActivity(MyLostFoundActivity.class, list("Found")).setup().get();
        RecyclerView rows = mine.findViewById(R.id.rv_content);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("拾到：雨伞", text(row(rows, 0), R.id.tv_title));
    }

    /** The detail shows the post and its photo; its author marks it returned. */
    @Test
    public void authorClosesPost() {
        login(1);
        // storeFile returns the stored file's reference, which becomes the post's images value and
        // later the zoom screen's first path.
        String photo = server.storeFile("key.png", new byte[]{1, 2, 3});
        // User 1 authors the new post, so the signed-in user owns it and the detail offers the
        // returned button.
        JSONObject mine = post(1, "Found", "耳机", "ToRestore", photo);
        Activity screen = Robolectric.buildActivity(LostFoundActivity.class, list("Found")).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_content);
        // The three rows are the new post plus the two seeded found posts, and the new post is the
        // newest, so it is row 0.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        row(rows, 0).findViewById(R.id.cl_item).performClick();
        // The detail is built from the intent the list started, so it receives the same extra the
        // app would pass.
        LostFoundDetailActivity detail = Robolectric.buildActivity(LostFoundDetailActivity.class, next(screen)).setup().get();
        assertEquals("耳机", text(detail, R.id.tv_goods_name));
        // post never sets the location, so this value comes from the cloned row 1.
        assertEquals("1栋电梯口", text(detail, R.id.tv_goods_local));
        // Tapping the first photo starts the zoom screen with the post's image list.
        row(detail.findViewById(R.id.rv_image), 0).findViewById(R.id.iv_repair).performClick();
        Intent zoom = next(detail);
        assertEquals(ImageZoomLookActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(photo, zoom.getStringArrayListExtra("imagePaths").get(0));

        TextView complete = detail.findViewById(R.id.tv_marked_completed);
        assertEquals("已归还", complete.getText().toString());
        complete.performClick();
        // The confirm dialog is added under this tag and may appear after the click returns, hence
        // the wait before it is looked up.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("LFDCompletedDialog") != null);
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("LFDCompletedDialog");
        dialog.getView().findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> complete.getVisibility() == View.GONE);
        // mine is the object insert returned, so this passes only if that object is the same row
        // the server updates on confirm.
        assertEquals("Restore", mine.getString("lostfoundStatus"));

        // someone else's post has no such button
        row(rows, 2).findViewById(R.id.cl_item).performClick();
        // Row 2 is a seeded post by another user, and its detail hides the returned button.
        Activity other = Robolectric.buildActivity(LostFoundDetailActivity.class, next(screen)).setup().get();
        assertEquals(View.GONE, other.findViewById(R.id.tv_marked_completed).getVisibility());
    }
}
