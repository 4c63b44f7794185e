/*
 * Exercises the property screens against the seeded server: contact property, the register page
 * for users without a house, common phones by location and by picked community, community
 * activities with enrolment, and door opening. Tests log in as user 1, sometimes after
 * joinSunGarden gives that user a second community; user 3 has no house. Tabbed screens are read
 * through tabLists, which reaches into each tab fragment's RecyclerView. Some tests keep
 * ActivityControllers so screens can be resumed after a change and shown to reload.
 */
package com.calvovel.scommunity.business.property;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.sclib.adapter.TabPagerAdapter;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.property.view.ActivityDetail;
import com.calvovel.scommunity.business.property.view.ActivityPersonnel;
import com.calvovel.scommunity.business.property.view.CommunityActivity;
import com.calvovel.scommunity.business.property.view.ContactProperty;
import com.calvovel.scommunity.business.property.view.HighFrequentlyTelephone;
import com.calvovel.scommunity.business.property.view.IWantEnroll;
import com.calvovel.scommunity.business.property.view.MyActivity;
import com.calvovel.scommunity.business.property.view.PhoneOpenDoor;
import com.calvovel.scommunity.business.property.view.SelectCommunity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PropertyTest extends PropertyScreens {

    /**
     * Returns rv_content from the first tabs pages. It waits for the pager adapter first, because
     * getItem(i).getView() needs fragments whose views already exist.
     */
    private static RecyclerView[] tabLists(Activity screen, int tabs) {
        ViewPager pages = screen.findViewById(R.id.vp_content);
        waitFor(() -> pages.getAdapter() != null);
        waitFor(() -> true);
        RecyclerView[] lists = new RecyclerView[tabs];
        for (int i = 0; i < tabs; i++) {
            lists[i] = ((TabPagerAdapter) pages.getAdapter()).getItem(i).getView().findViewById(R.id.rv_content);
        }
        return lists;
    }

    /** More → contact property: each community with its property phone; an empty one cannot be called; calling dials. */
    @Test
    public void contactPropertyDials() {
        login(1);
        joinSunGarden();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ContactProperty screen = open(ContactProperty.class, null);
        RecyclerView rows = waitRows(screen, R.id.rv_content, 2);
        View sun = row(rows, 1);
        assertEquals("阳光花园", text(sun, R.id.tv_village));
        // A community without a property phone shows the placeholder and hides its call button.
        assertEquals("暂无", text(sun, R.id.tv_contact_number));
        assertEquals(View.GONE, sun.findViewById(R.id.fl_quick_call).getVisibility());
        View home = row(rows, 0);
        assertEquals("02000000000", text(home, R.id.tv_contact_number));
        click(home, R.id.tv_quick_call);
        // Dialing needs the dialog's confirmation. With CALL_PHONE granted, ACTION_CALL is started
        // directly.
        click(dialog(screen, "contactpropertyConfirmDialog"), R.id.confirm_btn);
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02000000000", call.getDataString());
    }

    /** Without a registered house the property screens show the register page. */
    @Test
    public void noHouseShowsRegisterPage() {
        login(3);
        // User 3 has no house, so each of the four screens is expected to end on the same register
        // message.
        for (Class<? extends Activity> cls : Arrays.asList(ContactProperty.class, CommunityActivity.class,
                MyActivity.class, PhoneOpenDoor.class)) {
            Activity screen = open(cls, null);
            View noData = screen.findViewById(R.id.ll_no_data);
            waitFor(() -> noData.getVisibility() == View.VISIBLE);
            assertEquals("请前往物业管理处登记您的房屋~", text(screen, R.id.tv_nodata));
        }
    }

    /** The phones of the nearest community, then of one picked in SelectCommunity (paged); a row dials. */
    @Test
    public void commonPhonesNearestThenPicked() {
        login(1);
        // These 20 phones join the seeded ones for community 1, 23 in all. The first page shows 20
        // and one load-more brings the rest.
        for (int i = 0; i < 20; i++) {
            JSONObject phone = new JSONObject(true);
            phone.put("communityId", 1);
            phone.put("name", "楼栋管家" + i);
            // i runs 10 to 29 in the suffix: i = 0 gives "02000000110".
            phone.put("phone", "020000001" + (10 + i));
            server.state().insert("commonPhones", phone);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        // A fresh GPS fix is set as the last known location. The screen then starts on the nearest
        // community, expected to be 阳光花园.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.03);
        here.setLongitude(113.74);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        HighFrequentlyTelephone screen = open(HighFrequentlyTelephone.class, null);
        RecyclerView phones = waitRows(screen, R.id.rv_content, 1);
        assertEquals("阳光花园", text(screen, R.id.tv_local));
        assertEquals("阳光物业前台", text(row(phones, 0), R.id.tv_name));

        click(screen, R.id.ll_local);
        Intent choose = started(SelectCommunity.class);
        // The picker is told location permission is granted, and it lists nearest communities
        // under a header in row 0.
        assertTrue(choose.getBooleanExtra("locationPermissions", false));
        SelectCommunity select = open(SelectCommunity.class, choose);
        RecyclerView communities = select.findViewById(R.id.rv_content);
        assertEquals("最近小区", text(row(communities, 0), R.id.tv_header));
        assertEquals("幸福里小区", text(row(communities, 3), R.id.tv_community_name));
        click(row(communities, 3), R.id.cl_item);
        assertTrue(select.isFinishing());
        // Picking 幸福里小区 closes the picker and reloads the phones for that community, a first page
        // of 20.
        waitFor(() -> phones.getAdapter().getItemCount() == 20);
        assertEquals("幸福里小区", text(screen, R.id.tv_local));
        SmartRefreshLayout refresh = screen.findViewById(R.id.smart_refresh_layout);
        loadMoreAfterAFailedOne(refresh);
        waitFor(() -> phones.getAdapter().getItemCount() == 23);

        click(row(phones, 0), R.id.cl_item);
        // Row 0 of that community's phones dials its property number.
        assertEquals("tel:02000000000", started().getDataString());
    }

    /** Activities by state in the user's communities; the detail's button follows enrolment and end. */
    @Test
    public void activityTabsAndDetailStates() {
        login(1);
        CommunityActivity screen = open(CommunityActivity.class, null);
        RecyclerView[] lists = tabLists(screen, 4);
        String[] firsts = {"亲子运动会", "亲子运动会", "小区健步走", "中秋游园会"};
        for (int i = 0; i < 4; i++) {
            RecyclerView list = lists[i];
            // Tab 0 lists all three activities; each other tab lists one.
            int rows = i == 0 ? 3 : 1;
            waitFor(() -> list.getAdapter().getItemCount() == rows);
            assertEquals(firsts[i], text(row(list, 0), R.id.tv_title));
        }
        click(row(lists[3], 0), R.id.ll_item);
        ActivityDetail ended = next(ActivityDetail.class);
        // The ended activity shows 2 enrolled, a disabled button and the finished stamp.
        waitFor(() -> "2".equals(text(ended, R.id.tv_number)));
        assertEquals("活动已结束", text(ended, R.id.tv_enroll));
        assertFalse(ended.findViewById(R.id.tv_enroll).isEnabled());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.iv_finish).getVisibility());
        ActivityDetail closed = open(ActivityDetail.class, new Intent().putExtra("activityId", 2));
        // Activity 2 has closed enrolment but is not over, so its stamp stays hidden.
        waitFor(() -> "报名已结束".equals(text(closed, R.id.tv_enroll)));
        assertEquals(View.GONE, closed.findViewById(R.id.iv_finish).getVisibility());
        click(screen, R.id.tv_operate);
        started(MyActivity.class);
    }

    /** Detail → name list → enrol (an invalid phone is refused); the detail, the list and my activities then show it. */
    @Test
    public void enrolShowsEverywhere() {
        login(1);
        // Controllers are kept so the detail and the name list can be resumed after enrolling.
        ActivityController<ActivityDetail> detail = Robolectric.buildActivity(ActivityDetail.class,
                new Intent().putExtra("activityId", 3)).setup();
        waitFor(() -> "立即报名".equals(text(detail.get(), R.id.tv_enroll)));
        assertEquals("0", text(detail.get(), R.id.tv_number));
        click(detail.get(), R.id.ll_personnel_detail);
        ActivityController<ActivityPersonnel> personnel = Robolectric.buildActivity(ActivityPersonnel.class, started(ActivityPersonnel.class)).setup();
        View enrol = personnel.get().findViewById(R.id.tv_enroll);
        waitFor(() -> enrol.getVisibility() == View.VISIBLE);
        enrol.performClick();
        IWantEnroll form = next(IWantEnroll.class);
        View sure = form.findViewById(R.id.tv_sure_enroll);
        assertFalse(sure.isEnabled());
        type(form, R.id.et_name, "张三");
        // A phone starting with 2 leaves the button disabled. Only the 138 number enables it.
        type(form, R.id.et_phone_number, "23800000001");
        assertFalse(sure.isEnabled());
        type(form, R.id.et_phone_number, "13800000001");
        sure.performClick();
        waitFor(form::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

        personnel.pause().resume();
        RecyclerView names = waitRows(personnel.get(), R.id.rv_content, 1);
        // The name list masks the phone's middle four digits.
        assertEquals("138****0001", text(row(names, 0), R.id.tv_phone_num));
        detail.pause().resume();
        waitFor(() -> "已报名".equals(text(detail.get(), R.id.tv_enroll)));
        assertEquals("1", text(detail.get(), R.id.tv_number));

        MyActivity mine = open(MyActivity.class, null);
        RecyclerView[] lists = tabLists(mine, 3);
        // My activities: the enrolled activity shows in tab 0, tab 2 holds one more, and tab 1 is
        // empty.
        waitFor(() -> lists[0].getAdapter().getItemCount() == 1 && lists[2].getAdapter().getItemCount() == 1);
        assertEquals("亲子运动会", text(row(lists[0], 0), R.id.tv_title));
        assertEquals(0, lists[1].getAdapter().getItemCount());
        assertEquals("中秋游园会", text(row(lists[2], 0), R.id.tv_title));
    }

    /** Doors of the user's community open through the server (an offline one fails); the choice is remembered. */
    @Test
    public void openDoorAndRemember() {
        login(1);
        joinSunGarden();
        PhoneOpenDoor screen = open(PhoneOpenDoor.class, null);
        waitFor(() -> "1栋大门".equals(text(screen, R.id.tv_local)));
        assertEquals("幸福里小区", text(screen, R.id.tv_house_name));
        click(screen, R.id.tv_open_door);
        waitFor(() -> "开锁成功".equals(text(screen, R.id.tv_open_door)));
        // Each open inserts a door command with the device code. DG0002 belongs to a door whose
        // opening fails.
        assertEquals("DG0001", server.state().find("doorCommands", "id", 1).getString("deviceCode"));
        pick(screen, R.id.ll_local, 1);
        assertEquals("南门", text(screen, R.id.tv_local));
        click(screen, R.id.tv_open_door);
        waitFor(() -> "开锁失败，重新开锁".equals(text(screen, R.id.tv_open_door)));
        assertEquals("DG0002", server.state().find("doorCommands", "id", 2).getString("deviceCode"));

        PhoneOpenDoor again = open(PhoneOpenDoor.class, null);
        // The reopened screen starts on the door picked last time.
        waitFor(() -> "南门".equals(text(again, R.id.tv_local)));
        pick(again, R.id.ll_house, 1);
        waitFor(() -> "阳光花园北门".equals(text(again, R.id.tv_local)));
        assertEquals("阳光花园", text(again, R.id.tv_house_name));

        // a community without doors leaves no earlier door to open
        server.state().table("doorDevices").clear();
        // After the door table is cleared, picking house 0 leaves no door. Opening still makes a
        // third call, whose body has no code.
        pick(again, R.id.ll_house, 0);
        waitFor(() -> "暂无位置可选".equals(text(again, R.id.tv_local)));
        click(again, R.id.tv_open_door);
        waitFor(() -> count("doorguard/open") == 3);
        assertNull(server.lastCall("doorguard/open").body().getString("code"));
    }
}
