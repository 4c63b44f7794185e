/*
 * Covers the My tab of MainActivity and the screens reached from it: tiles, profile, avatar
 * change, logout, nickname and password. myTab builds MainActivity and keeps its controller and
 * the My view in fields. Tests later pause and resume that controller so the tab reloads its
 * header from local data. The avatar helpers drive the whole chain by hand: select dialog, source
 * activity result, crop activity result and upload. Server-side effects are read from the stub
 * server's state and stored files, and local effects from PersonalDataRepository.
 */
package com.calvovel.scommunity.business.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.calvovel.banner.imageloader.ImageLoaderUtil;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.bean.MyPeronalDataDB;
import com.calvovel.scommunity.business.bill.view.MyBill;
import com.calvovel.scommunity.business.house.view.MyHouse;
import com.calvovel.stubserver.WeChatApp;
import com.calvovel.scommunity.business.login.main.view.LoginHomePage;
import com.calvovel.scommunity.business.main.MainScreens;
import com.calvovel.scommunity.business.main.view.MainActivity;
import com.calvovel.scommunity.business.my.main.view.AboutUs;
import com.calvovel.scommunity.business.my.main.view.ModifyPwd;
import com.calvovel.scommunity.business.my.main.view.MyFragment;
import com.calvovel.scommunity.business.my.main.view.MyPersonalData;
import com.calvovel.scommunity.business.my.main.view.NickName;
import com.calvovel.scommunity.business.parkingpay.view.ParkingPay;
import com.calvovel.scommunity.business.parkingspace.view.MyParkingSpace;
import com.calvovel.scommunity.business.repair.view.RepairRecord;
import com.calvovel.scommunity.business.scancharge.view.ChargeRecord;
import com.calvovel.scommunity.db.PersonalDataRepository;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.FormatUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyTest extends MainScreens {

    /**
     * Set by myTab. Tests call pause().resume() on it after changing local data, so the My tab
     * redraws its header.
     */
    private ActivityController<MainActivity> main;
    /**
     * The My fragment view from the last myTab call. It stays valid across the resume, so tv_name
     * can be read from it again afterwards.
     */
    private View my;

    /** MainActivity on its third tab; the My fragment's view. */
    private View myTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        RadioGroup tabs = main.get().findViewById(R.id.rg_tabs);
        // Selects the third tab by checking the id of the radio group's child at index 2.
        tabs.check(tabs.getChildAt(2).getId());
        return my = tab(main.get(), MyFragment.class);
    }

    /** Clicks tile index of the My tab; the screen it started. */
    private Intent tile(View my, int index) {
        RecyclerView tools = my.findViewById(R.id.rv_tools);
        // The holder exists only for a laid-out row, so the index must point at a visible tile.
        tools.findViewHolderForAdapterPosition(index).itemView.performClick();
        // getNextStartedActivity removes the intent from the queue, so each call returns the
        // screen started by this click alone.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /** Logged in as user 1: My tab, settings, the profile screen. */
    private MyPersonalData personalData() {
        // personalData calls myTab, so main and my are set for any test that starts here.
        login(1);
        click(myTab(), R.id.iv_settings);
        return next(MyPersonalData.class);
    }

    @Test
    public void loggedOutMyTabSendsToLogin() {
        View my = myTab();
        assertEquals("注册/登录", text(my, R.id.tv_name));
        // While logged out, tiles 0 to 5 all lead to the login screen instead of their own
        // screens.
        for (int i = 0; i <= 5; i++) {
            assertEquals(LoginHomePage.class.getName(), tile(my, i).getComponent().getClassName());
        }
        click(my, R.id.iv_head_photo);
        started(LoginHomePage.class);
    }

    @Test
    public void loggedInTilesOpenTheirScreens() throws Exception {
        login(1);
        View my = myTab();
        assertEquals("张三", text(my, R.id.tv_name));
        // Logged in, tiles 0 to 6 open these screens in this order. Tile 7 opens the share dialog
        // and tile 8 a market link.
        Class<?>[] screens = {MyHouse.class, MyBill.class, MyParkingSpace.class, ParkingPay.class, RepairRecord.class,
                ChargeRecord.class, AboutUs.class};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getName(), tile(my, i).getComponent().getClassName());
        }
        AboutUs about = open(AboutUs.class, intent(AboutUs.class));
        assertEquals("V1.3", text(about, R.id.tv_versionname));
        assertEquals(Uri.parse("market://details?id=com.calvovel.scommunity"), tile(my, 8).getData());

        // The WeChat stub is installed before tile 7, so the share can be handed to the package
        // com.tencent.mm.
        WeChatApp.install();
        tile(my, 7);
        click(dialog(main.get(), "weixinShareDialog"), R.id.tv_wexin_fri);
        Intent toWeChat = started();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());

        MyPeronalDataDB data = PersonalDataRepository.findPersonalData(1);
        // With an empty nickname, the header is expected to fall back to the masked phone once the
        // resume reloads it.
        data.setNickname("");
        PersonalDataRepository.save(data);
        main.pause().resume();
        assertEquals(FormatUtils.maskPhone("13800000001"), text(my, R.id.tv_name));
    }

    /** Picks select-dialog item (0 camera, 1 album), answers source and crop; the URL saved for the upload. */
    private String changeAvatar(MyPersonalData data, int item, String sourceAction) throws Exception {
        // The old URL is kept so the wait below can tell when the upload result has been saved.
        String before = PersonalDataRepository.findPersonalData(1).getHeadImage();
        byte[] png = cropAvatar(data, item, sourceAction);
        waitFor(() -> !PersonalDataRepository.findPersonalData(1).getHeadImage().equals(before));
        String url = PersonalDataRepository.findPersonalData(1).getHeadImage();
        assertEquals(url, server.state().find("users", "id", 1).getString("headImage"));
        // The stored file name is the URL after its last '/': ".../x/a.png" gives "a.png". Those
        // bytes must equal the cropped PNG.
        assertArrayEquals(png, server.file(url.substring(url.lastIndexOf('/') + 1)));
        return url;
    }

    /** Picks select-dialog item, answers source and crop; the cropped PNG, whose upload has started. */
    private byte[] cropAvatar(MyPersonalData data, int item, String sourceAction) throws Exception {
        // Drains every queued for-result intent, so the next one read is the source picker started
        // by the click below.
        while (shadowOf(data).getNextStartedActivityForResult() != null) {
            // drops the screens started before, such as this one
        }
        click(data, R.id.iv_head_photo);
        RecyclerView items = dialog(data, "photoSelectDialog").findViewById(R.id.rv_content);
        // The dialog's list is measured and laid out by hand, because
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        items.measure(0, 0);
        items.layout(0, 0, 320, 400);
        items.findViewHolderForAdapterPosition(item).itemView.performClick();
        waitFor(() -> shadowOf(data).peekNextStartedActivityForResult() != null);
        Intent source = shadowOf(data).getNextStartedActivityForResult().intent;
        assertEquals(sourceAction, source.getAction());
        // Answering the source with a content URI makes the screen start a crop activity, which is
        // the next queued intent.
        shadowOf(data).receiveResult(source, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(data).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The crop intent names its output file in EXTRA_OUTPUT. Writing the PNG to that path
        // plays the crop app's part.
        try (FileOutputStream out = new FileOutputStream(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()))) {
            out.write(png.toByteArray());
        }
        // The result intent is empty because the image is already on disk at the output path.
        shadowOf(data).receiveResult(crop, Activity.RESULT_OK, new Intent());
        return png.toByteArray();
    }

    @Test
    public void headImageShowsThePlaceholderWhileLoadingAndTheErrorImageOnFailure() {
        // A detached 64×64 ImageView gives the loader a size without any screen. The placeholder
        // me_personal_head shows at once, and me_head replaces it after missing.png fails to load.
        ImageView head = new ImageView(RuntimeEnvironment.getApplication());
        head.setLayoutParams(new ViewGroup.LayoutParams(64, 64));
        ImageLoaderUtil.getInstance().loadCircleImage(server.fileUrl("missing.png"), R.drawable.me_head,
                R.drawable.me_personal_head, head);
        assertEquals(R.drawable.me_personal_head, shadowOf(head.getDrawable()).getCreatedFromResId());
        waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() == R.drawable.me_head);
    }

    @Test
    public void avatarFromCameraOrAlbumIsUploadedAndSaved() throws Exception {
        MyPersonalData data = personalData();
        // Granting the three permissions up front lets both choices go on without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera, then album: each call waits for a new URL compared with the one before it, so
        // the second upload must change it again.
        changeAvatar(data, 0, MediaStore.ACTION_IMAGE_CAPTURE);
        changeAvatar(data, 1, Intent.ACTION_PICK);
        waitForToast("头像保存成功");
    }

    @Test
    public void logoutReturnsToTheLoggedOutMyTab() {
        MyPersonalData data = personalData();
        assertEquals("13800000001", text(data, R.id.tv_phone_num));
        click(data, R.id.ll_logout);
        click(dialog(data, "exitConfirmDialog"), R.id.confirm_btn);
        // Logout finishes the profile screen, resets the user id to 0 and deletes user 1's local
        // record.
        assertTrue(data.isFinishing());
        assertEquals(0, AppSettings.getUserId());
        assertNull(PersonalDataRepository.findPersonalData(1));
        main.pause().resume();
        assertEquals("注册/登录", text(my, R.id.tv_name));
    }

    @Test
    public void logoutDuringAvatarUploadSavesNothing() throws Exception {
        MyPersonalData data = personalData();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The logout dialog is opened first and confirmed only after the crop, so the logout lands
        // while the upload is in flight.
        click(data, R.id.ll_logout);
        View logout = dialog(data, "exitConfirmDialog");
        cropAvatar(data, 1, Intent.ACTION_PICK);
        click(logout, R.id.confirm_btn);
        // The test waits until the upload reached the server, then lets 500 ms of main-looper time
        // pass. Any save that would follow the upload has had time to run before the asserts.
        waitFor(() -> server.lastCall("user/oss/upload") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> true);
        assertNull(server.lastCall("user/modifyInfo"));
        assertNull(PersonalDataRepository.findPersonalData(1));
    }

    @Test
    public void nicknameIsSavedOnTheServerAndLocally() {
        MyPersonalData data = personalData();
        click(data, R.id.tv_set_nickname);
        NickName nickName = next(NickName.class);
        assertEquals("张三", text(nickName, R.id.etwd_nickname));
        // A whitespace-only nickname is refused with a toast and leaves the screen open.
        type(nickName, R.id.etwd_nickname, "  ");
        click(nickName, R.id.tv_operate);
        waitForToast("昵称不能为空");
        type(nickName, R.id.etwd_nickname, "小张");
        click(nickName, R.id.tv_operate);
        waitFor(nickName::isFinishing);
        assertEquals("小张", server.state().find("users", "id", 1).getString("nickname"));
        assertEquals("小张", PersonalDataRepository.findPersonalData(1).getNickname());
        main.pause().resume();
        assertEquals("小张", text(my, R.id.tv_name));
    }

    @Test
    public void passwordIsChangedWithTheCodeSentToTheBoundPhone() {
        MyPersonalData data = personalData();
        click(data, R.id.ll_modify_pwd);
        ModifyPwd modify = next(ModifyPwd.class);
        assertEquals("绑定手机号13800000001", text(modify, R.id.tv_bind_phone));
        click(modify, R.id.tv_resend);
        // smsCode reads the code the server sent to this phone for "modifyPassword". The wrong
        // code typed next is "111111" when the real one is "000000" and "000000" otherwise, so it
        // always differs.
        String code = smsCode("13800000001", "modifyPassword");
        type(modify, R.id.etwd_validate, "000000".equals(code) ? "111111" : "000000");
        type(modify, R.id.etwd_pwd, "newpass");
        click(modify, R.id.tv_sure_modify);
        waitForToast("验证码错误");
        // After the refused attempt the server still holds the seeded password.
        assertEquals("123456", server.state().find("users", "id", 1).getString("password"));
        type(modify, R.id.etwd_validate, code);
        click(modify, R.id.tv_sure_modify);
        waitFor(modify::isFinishing);
        assertEquals("newpass", server.state().find("users", "id", 1).getString("password"));
    }
}
