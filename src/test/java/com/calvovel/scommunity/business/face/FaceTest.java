/*
 * Tests face capture end to end: FaceCollectList lists the user's houses from house/list,
 * FaceCollect checks permissions and starts CameraActivity for a result, ShowPicActivity uploads
 * the photo and FaceAddSuccess shows the stored face. Two cameras, back with id 0 and front with
 * id 1, are registered with ShadowCamera before each test and cleared after it, so every test sees
 * the same hardware. The test fires CameraActivity's surface callbacks itself so the screen sees a
 * sized surface, and reads the flash mode through the screen's private camera field.
 */
package com.calvovel.scommunity.business.face;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.ScreenTest;
import com.calvovel.scommunity.business.face.view.AddFaceCollect;
import com.calvovel.scommunity.business.face.view.CameraActivity;
import com.calvovel.scommunity.business.face.view.FaceAddSuccess;
import com.calvovel.scommunity.business.face.view.FaceCollect;
import com.calvovel.scommunity.business.face.view.FaceCollectList;
import com.calvovel.scommunity.business.face.view.ShowPicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Face capture: house list, capture screen, camera (Robolectric's camera), upload, stored face. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp")
public class FaceTest extends ScreenTest {

    /**
     * The three permissions the capture flow checks, in the order of the grant results passed in
     * refusedPermissionsOfferTheAppSettings.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void cameras() {
        // ShadowCamera keeps camera info in static state, so cameras are added per test and
        // cleared afterwards to avoid leftovers between tests.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
    }

    @After
    public void noCameras() {
        ShadowCamera.clearCameraInfo();
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** The face list of a logged-in user, once house/list has answered. */
    private FaceCollectList faceList(int userId) {
        login(userId);
        // The list is ready once house/list was called and either rows or the empty view show; a
        // user with no house never gets rows.
        FaceCollectList list = open(FaceCollectList.class, intent(FaceCollectList.class));
        waitFor(() -> server.lastCall("house/list") != null && (count(list) > 0
                || list.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE));
        return list;
    }

    /** The camera screen the intent opens, laid out, with its surface reported as sized. */
    private static CameraActivity camera(Intent intent) {
        CameraActivity camera = open(CameraActivity.class, intent);
        // Idling once runs the layout pass, so the surface view has its width and height before
        // they are passed on.
        shadowOf(Looper.getMainLooper()).idle();
        SurfaceView surface = camera.findViewById(R.id.surfaceView);
        // Every registered SurfaceHolder.Callback gets surfaceChanged with format 0 and the view's
        // size, as the system would once the surface is sized.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(surface.getHolder(), 0, surface.getWidth(), surface.getHeight());
        }
        return camera;
    }

    /** The flash mode of the camera the screen holds. */
    private static String flash(CameraActivity activity) throws Exception {
        java.lang.reflect.Field field = CameraActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        return ((Camera) field.get(activity)).getParameters().getFlashMode();
    }

    @Test
    public void listShowsEachHouseAndOpensCapture() {
        FaceCollectList list = faceList(1);
        // User 1 has two houses, one row each.
        assertEquals(2, count(list));
        View first = row(list.findViewById(R.id.rv_content), 0);
        assertEquals("幸福里小区", text(first, R.id.tv_one_right));
        assertEquals("1栋1单元101室", text(first, R.id.tv_two_right));
        // A house without a face shows the not-added status and the add button, and hides the
        // detail link.
        assertEquals("未添加", text(first, R.id.tv_three_right));
        assertEquals("添加", text(first, R.id.tv_add));
        assertEquals(View.GONE, first.findViewById(R.id.tv_show_detail).getVisibility());
        click(first, R.id.tv_add);
        FaceCollect collect = next(FaceCollect.class);
        assertEquals("当前采集小区：幸福里小区", text(collect, R.id.tv_community_name));
        // liveId and communityId travel as intent extras from the row to the capture screen; the
        // -1 defaults make a missing extra fail.
        assertEquals(1, collect.getIntent().getIntExtra("liveId", -1));
        assertEquals(1, collect.getIntent().getIntExtra("communityId", -1));

        FaceCollectList none = faceList(3);
        assertEquals(0, count(none));
        assertEquals("请前往物业管理处登记您的房屋~", text(none, R.id.tv_nodata));
    }

    @Test
    public void capturedFaceIsUploadedAndShownInTheList() {
        FaceCollectList list = faceList(1);
        // Row 1 is the house whose householder, id 2, later gets the face.
        click(row(list.findViewById(R.id.rv_content), 1), R.id.tv_add);
        FaceCollect collect = next(FaceCollect.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // With permissions granted, next starts CameraActivity for request code 0 without asking
        // for permissions.
        click(collect, R.id.tv_next);
        ShadowActivity.IntentForResult forResult = shadowOf(collect).getNextStartedActivityForResult();
        assertEquals(0, forResult.requestCode);

        CameraActivity camera = camera(forResult.intent);
        // Shooting with no timer saves the photo and returns at once: its path, the screen width
        // in pixels and a positive height.
        click(camera, R.id.img_camera);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent photo = shadowOf(camera).getResultIntent();
        assertTrue(new File(photo.getStringExtra("IMG_PATH")).length() > 0);
        assertEquals(camera.getResources().getDisplayMetrics().widthPixels, photo.getIntExtra("PIC_WIDTH", 0));
        assertTrue(photo.getIntExtra("PIC_HEIGHT", 0) > 0);

        // Delivering the photo makes FaceCollect finish and start the preview screen with the same
        // path.
        shadowOf(collect).receiveResult(forResult.intent, Activity.RESULT_OK, photo);
        assertTrue(collect.isFinishing());
        ShowPicActivity show = next(ShowPicActivity.class);
        assertEquals(photo.getStringExtra("IMG_PATH"), show.getIntent().getStringExtra("IMG_PATH"));
        click(show, R.id.tv_operate);
        // The uploading toast shows at once; the screen finishes only after the upload has been
        // answered.
        assertEquals("正在上传中~", ShadowToast.getTextOfLatestToast());
        waitFor(show::isFinishing);
        FaceAddSuccess success = next(FaceAddSuccess.class);
        assertEquals("当前小区：幸福里小区", text(success, R.id.tv_community_name));

        String url = server.state().find("householders", "id", 2).getString("facePicture");
        // The last segment of the stored URL names the uploaded file on the server, which must not
        // be empty.
        assertTrue(server.file(url.substring(url.lastIndexOf('/') + 1)).length > 0);
        JSONObject upload = server.lastCall("householder/uploadface/V1_2").body();
        // The upload call carries the chosen house's community, id 1.
        assertEquals(1, upload.getIntValue("communityId"));

        FaceCollectList again = faceList(1);
        View second = row(again.findViewById(R.id.rv_content), 1);
        // After the upload, the house changes its status and button text and shows the detail
        // link, while the other house stays unchanged.
        assertEquals("已添加", text(second, R.id.tv_three_right));
        assertEquals("重新添加", text(second, R.id.tv_add));
        assertEquals("未添加", text(row(again.findViewById(R.id.rv_content), 0), R.id.tv_three_right));
        click(second, R.id.tv_show_detail);
        FaceAddSuccess detail = next(FaceAddSuccess.class);
        assertEquals(url, detail.getIntent().getStringExtra("faceUrl"));
        // Opened from the list, FaceAddSuccess gets fromOtherActivity, and in that mode its
        // operate button finishes it and restarts capture for the same house, liveId 2.
        assertTrue(detail.getIntent().getBooleanExtra("fromOtherActivity", false));
        click(detail, R.id.tv_operate);
        assertTrue(detail.isFinishing());
        assertEquals(2, next(FaceCollect.class).getIntent().getIntExtra("liveId", -1));
    }

    @Test
    public void cameraSwitchesFlashesMasksAndShootsAfterTheTimer() throws Exception {
        // An intent without extras is enough for the camera screen; closing it returns
        // RESULT_CANCELED.
        CameraActivity closed = camera(new Intent());
        click(closed, R.id.camera_close);
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());

        CameraActivity current = camera(new Intent());
        // The screen opens the front camera first, id 1 of the two registered.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        click(current, R.id.flash_light);
        assertEquals("auto", flash(current)); // the front camera's flash stays as the device set it
        // After the switch to the back camera, id 0, each flash tap cycles through torch, auto and
        // off.
        click(current, R.id.camera_frontback);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        click(current, R.id.flash_light);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flash(current));
        click(current, R.id.flash_light);
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, flash(current));
        click(current, R.id.flash_light);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flash(current));

        View topMask = current.findViewById(R.id.homeCustom_cover_top_view);
        click(current, R.id.camera_square);
        // The square mask animates, so 400 ms of looper time pass before the heights are read:
        // turning it on gives the top cover a height, and turning it off sets it back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(topMask.getLayoutParams().height > 0);
        click(current, R.id.camera_square);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, topMask.getLayoutParams().height);

        // The delay button turns on the timer, so a shot starts a countdown that shows 3 first;
        // closing during the countdown only shows a toast.
        click(current, R.id.camera_delay_time);
        click(current, R.id.img_camera);
        assertEquals("3", text(current, R.id.camera_delay_time_text));
        click(current, R.id.camera_close);
        assertEquals("正在拍照请稍后...", ShadowToast.getTextOfLatestToast());
        assertFalse(current.isFinishing());
        // This loop waits up to 6 s, longer than waitFor's 5 s limit, for the countdown and the
        // shot to finish.
        long end = System.currentTimeMillis() + 6000;
        while (!current.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(current).getResultCode());
    }

    @Test
    public void refusedPermissionsOfferTheAppSettings() {
        // Opened without house extras, the community line stays invisible.
        FaceCollect collect = open(FaceCollect.class, intent(FaceCollect.class));
        assertEquals(View.INVISIBLE, collect.findViewById(R.id.tv_community_name).getVisibility());
        click(collect, R.id.tv_next);
        int code = shadowOf(collect).getLastRequestedPermission().requestCode;
        // The request code comes from the screen's own permission request, and all three
        // permissions are answered as denied.
        collect.onRequestPermissionsResult(code, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Confirming the permission dialog opens the system's app details settings.
        click(dialog(collect, "faceCollectPermissionDialog"), R.id.confirm_btn);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
    }

    @Test
    public void quickAddOpensCaptureWithTheHouse() {
        AddFaceCollect add = open(AddFaceCollect.class, intent(AddFaceCollect.class)
                .putExtra("liveId", 3).putExtra("communityId", 1).putExtra("communityName", "幸福里小区"));
        click(add, R.id.tv_quick_add);
        FaceCollect collect = next(FaceCollect.class);
        assertEquals(3, collect.getIntent().getIntExtra("liveId", -1));
        assertEquals("当前采集小区：幸福里小区", text(collect, R.id.tv_community_name));
    }

    @Test
    public void failedUploadsOnlyToast() throws Exception {
        login(1);
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "face.jpeg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // communityId 9 does not match house 1, so the server refuses the upload and no face is
        // stored; the three-byte file content is never judged.
        Intent intent = intent(ShowPicActivity.class)
                .putExtra("IMG_PATH", photo.getPath()).putExtra("liveId", 1).putExtra("communityId", 9);
        ShowPicActivity show = open(ShowPicActivity.class, intent);
        click(show, R.id.tv_operate);
        waitForToast("小区与住户不符");
        assertFalse(show.isFinishing());
        assertEquals(null, server.state().find("householders", "id", 1).getString("facePicture"));

        // Removing user 1 from the server's table makes the second upload fail on the user check,
        // and the screen again stays open.
        server.state().table("users").remove(server.state().find("users", "id", 1));
        click(show, R.id.tv_operate);
        waitForToast("用户不存在");
        assertFalse(show.isFinishing());
    }
}
