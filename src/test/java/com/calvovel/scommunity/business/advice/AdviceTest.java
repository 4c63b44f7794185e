/*
 * Exercises the Advice screen against the server's seeded data: the order of its validation
 * toasts, the community choice, photo selection through a faked activity result, and the stored
 * suggestion. Users 1, 2 and 3 differ in their houses, which decides whether the community picker,
 * one fixed community or the empty page appears.
 */
package com.calvovel.scommunity.business.advice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.advice.view.Advice;
import com.calvovel.scommunity.business.property.PropertyScreens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdviceTest extends PropertyScreens {

    /** More → complaints and suggestions: text and community are required; a photo is uploaded; the feedback is stored. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedbackWithPhotoIsStored() throws Exception {
        login(1);
        joinSunGarden();
        // Granted before the screen opens, so the photo flow runs with camera and storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Advice screen = open(Advice.class, null);
        // communities is a private field read by reflection; it fills once the community list
        // reply has been handled on the main looper.
        waitFor(() -> !((List<?>) ReflectionHelpers.getField(screen, "communities")).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_choose).getVisibility());
        click(screen, R.id.tv_submit);
        assertEquals("请输入您的建议", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_advice, "楼道灯坏了");
        // The counter shows the characters typed against the 500 limit: the five-character text
        // gives 5/500.
        assertEquals("5/500", text(screen, R.id.tv_record_num));
        click(screen, R.id.tv_submit);
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        // Index 1 on the first wheel picks the community with id 2, the communityId asserted on
        // the stored feedback.
        pick(screen, R.id.ll_village, 1);
        assertEquals("阳光花园", text(screen, R.id.tv_community_name));

        // Row 0 of the photo grid is the add tile, which starts the image selector for a result.
        click(row(screen.findViewById(R.id.rv_content), 0), R.id.ll_item_add);
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent selector = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lamp.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 40 PNG is written, so the upload sends actual image bytes.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // The chosen path is delivered as the selector's result, a string list under
        // select_result.
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        // a second tap while the photo is uploading is ignored: one upload, one feedback
        click(screen, R.id.tv_submit);
        click(screen, R.id.tv_submit);
        // Finishing marks that both the upload and the submit have been answered.
        waitFor(screen::isFinishing);
        assertEquals(1, count("user/oss/upload"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = server.state().find("suggestions", "content", "楼道灯坏了");
        // communityId 2 comes from the pick above, and userId 1 comes from login.
        assertEquals(2, saved.getIntValue("communityId"));
        assertEquals(1, saved.getIntValue("userId"));
        assertTrue(saved.getJSONArray("imageUrls").getString(0).startsWith(server.baseUrl() + "files/"));
    }

    /** One community is chosen by itself; none shows the register page. */
    @Test
    public void communityChoiceFollowsHouses() {
        login(2);
        Advice one = open(Advice.class, null);
        // User 2's single community is filled in without a pick, and the chooser arrow is hidden.
        waitFor(() -> "幸福里小区".equals(text(one, R.id.tv_community_name)));
        assertEquals(View.GONE, one.findViewById(R.id.iv_choose).getVisibility());
        // login clears and replaces the local record, so the next screen sees user 3, who has no
        // house.
        login(3);
        Advice none = open(Advice.class, null);
        View noData = none.findViewById(R.id.ll_no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("请前往物业管理处登记您的房屋~", text(none, R.id.tv_nodata));
    }
}
