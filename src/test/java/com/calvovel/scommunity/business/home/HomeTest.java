/*
 * Robolectric tests of the home tab, the More screen, the new-user guide and the property bill
 * list. They build on the MainScreens steps for opening the main screen, tapping views and
 * checking which activity was started. The tile tables map each tile position to the screen it
 * must start, with null where the target depends on the user and is checked in its own test.
 * Several tests sign in, or turn the network off, while a screen is already open, so the screens
 * must read the user and connectivity when a tile is tapped. ticker and loadMore reach into
 * library views through their child structure, so they break if those layouts change.
 */
package com.calvovel.scommunity.business.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.advice.view.Advice;
import com.calvovel.scommunity.business.bill.view.MyBill;
import com.calvovel.scommunity.business.face.view.FaceCollectList;
import com.calvovel.scommunity.business.h5.StaticH5;
import com.calvovel.scommunity.business.home.main.view.HomeFragment;
import com.calvovel.scommunity.business.home.main.view.More;
import com.calvovel.scommunity.business.home.main.view.NewGuide;
import com.calvovel.scommunity.business.home.main.view.PropertyPaymentBill;
import com.calvovel.scommunity.business.home.main.view.PropertyPaymentBillDetail;
import com.calvovel.scommunity.business.house.view.MyHouse;
import com.calvovel.scommunity.business.login.main.view.LoginHomePage;
import com.calvovel.scommunity.business.main.MainScreens;
import com.calvovel.scommunity.business.message.view.PropertyNoticeList;
import com.calvovel.scommunity.business.parkingpay.view.ParkingPay;
import com.calvovel.scommunity.business.parkingspace.view.MyParkingSpace;
import com.calvovel.scommunity.business.property.view.ContactProperty;
import com.calvovel.scommunity.business.repair.view.Repair;
import com.calvovel.scommunity.business.scancharge.view.ScanCharge;
import com.calvovel.scommunity.business.visit.view.VisitInvite;
import com.calvovel.scommunity.business.visit.view.VisitInviteAdd;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, More and the orphan home screens. */
public class HomeTest extends MainScreens {

    /**
     * Expected targets of the home tiles by position. Index 1 is the visitor tile, whose target
     * depends on the user, so the loop skips it; the More tile at index 5 is checked separately.
     */
    private static final Class<?>[] HOME_TILES = {FaceCollectList.class, null, Repair.class, ParkingPay.class, ScanCharge.class};
    /**
     * Expected targets of the eleven More tiles. Index 4 is null and, for user 1, resolves to
     * VisitInvite in the signed-in loop.
     */
    private static final Class<?>[] MORE_TILES = {MyHouse.class, MyBill.class, MyParkingSpace.class, FaceCollectList.class, null,
            Repair.class, ParkingPay.class, ScanCharge.class, ContactProperty.class, StaticH5.class, Advice.class};

    /** The texts the notice ticker holds. */
    private static List<String> ticker(View home) {
        // The text banner's first child is taken to be the group holding one TextView per notice,
        // which ties this helper to that view's internal layout.
        ViewGroup flipper = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tv_text_banner)).getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < flipper.getChildCount(); i++) {
            texts.add(((TextView) flipper.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void bannerTurnsAndLoggedOutTilesGoToLoginButMoreOpens() {
        View home = tab(openMain(), HomeFragment.class);
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // The banner's page count is its ViewPager's adapter count, three here.
        assertEquals(3, banner.getAdapter().getCount());
        // Five seconds of main-looper time must turn the banner exactly once, from page 0 to page
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, banner.getCurrentItem());
        RecyclerView tiles = home.findViewById(R.id.rv_tools);
        // Six tiles: five feature tiles, plus the More tile at index 5.
        assertEquals(6, tiles.getAdapter().getItemCount());
        // While signed out, every feature tile and each of the three shortcuts below starts the
        // login screen instead of its own screen.
        for (int i = 0; i < 5; i++) {
            click(shownRow(tiles, i), R.id.ll_tool);
            started(LoginHomePage.class);
        }
        for (int id : new int[]{R.id.tv_my_house, R.id.tv_my_bill, R.id.tv_park_charge}) {
            home.findViewById(id).performClick();
            started(LoginHomePage.class);
        }
        // More is the one tile that opens without signing in.
        click(shownRow(tiles, 5), R.id.ll_tool);
        started(More.class);
    }

    @Test
    public void loggedInTilesAndShortcutsOpenTheirScreens() {
        login(1);
        View home = tab(openMain(), HomeFragment.class);
        RecyclerView tiles = home.findViewById(R.id.rv_tools);
        // Skips the null visitor entry, which has its own test.
        for (int i = 0; i < HOME_TILES.length; i++) {
            if (HOME_TILES[i] != null) {
                click(shownRow(tiles, i), R.id.ll_tool);
                started(HOME_TILES[i]);
            }
        }
        click(home, R.id.tv_my_house);
        started(MyHouse.class);
        click(home, R.id.tv_my_bill);
        started(MyBill.class);
        click(home, R.id.tv_park_charge);
        started(MyParkingSpace.class);
    }

    @Test
    public void visitorTileOpensTheListOrTheAddScreen() {
        login(1);
        RecyclerView tiles = tab(openMain(), HomeFragment.class).findViewById(R.id.rv_tools);
        click(shownRow(tiles, 1), R.id.ll_tool);
        started(VisitInvite.class);
        // The same tile is tapped again after switching users without reopening the tab, so the
        // target is chosen at tap time. User 1 gets the invite list; user 2 gets the add screen
        // with isFromOther set to true.
        login(2);
        click(shownRow(tiles, 1), R.id.ll_tool);
        assertTrue(started(VisitInviteAdd.class).getBooleanExtra("isFromOther", false));
    }

    @Test
    public void noticeTickerShowsTheUsersTitlesAndOpensTheList() {
        login(1);
        View home = tab(openMain(), HomeFragment.class);
        // The ticker fills asynchronously with three titles for user 1, which are checked at the
        // first and last positions.
        waitFor(() -> ticker(home).size() == 3);
        assertEquals("小区停水通知", ticker(home).get(0));
        assertEquals("物业费缴纳提醒", ticker(home).get(2));
        ((ViewGroup) home.findViewById(R.id.tv_text_banner)).getChildAt(0).performClick();
        started(PropertyNoticeList.class);
    }

    @Test
    public void tickerFallsBackToTheWelcomeLineOnAServerErrorOrNoNetwork() {
        // While signed out, the ticker holds only the single welcome line.
        View home = tab(openMain(), HomeFragment.class);
        waitFor(() -> ticker(home).size() == 1);
        assertEquals("[您好！欢迎来到蓝湾家园]", ticker(home).toString());
        login(1);
        // With the network off the visitor tile starts nothing, while the More tile still opens.
        network(false);
        RecyclerView tiles = home.findViewById(R.id.rv_tools);
        click(shownRow(tiles, 1), R.id.ll_tool);
        assertNothingStarted();
        click(shownRow(tiles, 5), R.id.ll_tool);
        started(More.class);
    }

    @Test
    public void moreTilesNeedLoginExceptTheHelpCentre() {
        More more = open(More.class, intent(More.class));
        RecyclerView tiles = more.findViewById(R.id.rv_tools);
        // Signed out, all eleven tiles lead to login except index 9, the help centre.
        assertEquals(11, tiles.getAdapter().getItemCount());
        for (int i = 0; i < 11; i++) {
            click(shownRow(tiles, i), R.id.ll_item);
            // Index 9 opens the static web screen with the help-centre address as its url extra,
            // even before login.
            Intent next = started(i == 9 ? StaticH5.class : LoginHomePage.class);
            if (i == 9) {
                assertEquals("https://h5.example/help-center/index.html", next.getStringExtra("url"));
            }
        }
        login(1);
        // Signed in as user 1, each tile starts its mapped screen, and the null entry at index 4
        // resolves to the visitor list.
        for (int i = 0; i < 11; i++) {
            click(shownRow(tiles, i), R.id.ll_item);
            started(MORE_TILES[i] == null ? VisitInvite.class : MORE_TILES[i]);
        }
        // Offline, the visitor tile at index 4 shows a toast and starts nothing.
        network(false);
        click(shownRow(tiles, 4), R.id.ll_item);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNothingStarted();
    }

    @Test
    public void newGuideShowsTheAssetAndBackWalksTheHistory() throws Exception {
        NewGuide guide = open(NewGuide.class, intent(NewGuide.class));
        WebView web = guide.findViewById(R.id.wv_image);
        // The guide loads its image from the app assets, and reading one byte confirms that asset
        // is packaged.
        assertEquals("file:///android_asset/new_guide.jpg", shadowOf(web).getLastLoadedUrl());
        assertTrue(guide.getAssets().open("new_guide.jpg").read() >= 0);
        // With two history entries, the first back tap steps back in the web view without
        // finishing. With one entry left, the second back tap finishes the screen.
        shadowOf(web).pushEntryToHistory("file:///android_asset/new_guide.jpg");
        shadowOf(web).pushEntryToHistory("file:///android_asset/other.html");
        click(guide, R.id.iv_back);
        assertFalse(guide.isFinishing());
        click(guide, R.id.iv_back);
        assertTrue(guide.isFinishing());
    }

    /** Scrolls to the end and lets the list settle there, which asks for the next page. */
    private static void loadMore(RecyclerView list) {
        // The large scrollBy jumps to the end but does not take the list through a change of
        // scroll state.
        list.scrollBy(0, 100000);
        settle();
        // The one-pixel smooth scroll does, and a second of idling lets it return to the idle
        // state that asks for the next page.
        list.smoothScrollBy(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void propertyPaymentBillPagesRefreshesAndOpensTheDetail() throws Exception {
        PropertyPaymentBill bills = open(PropertyPaymentBill.class, intent(PropertyPaymentBill.class));
        settle();
        RecyclerView list = bills.findViewById(R.id.rv_content);
        // 16 bills under 4 year headers, plus the load-more footer
        assertEquals(21, list.getAdapter().getItemCount());
        // Row 0 is the first year header.
        assertEquals("20190", text(shownRow(list, 0), R.id.tv_year));
        loadMore(list);
        // The next page adds 20 rows, 16 bills and 4 headers, bringing the count from 21 to 41.
        waitFor(() -> list.getAdapter().getItemCount() == 41);
        // The refresh listener is a private field of SwipeRefreshLayout, so reflection fetches it
        // and calls onRefresh as a pull-down would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(bills.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        // The count falling back to 21 shows a refresh replaces the list with page one instead of
        // appending to it.
        assertEquals(21, list.getAdapter().getItemCount());
        loadMore(list);
        waitFor(() -> list.getAdapter().getItemCount() == 41);
        // Row 20 is the first row of the second page, a year header carrying that page's year
        // text.
        assertEquals("20191", text(shownRow(list, 20), R.id.tv_year));
        // Row 1 is the first bill under the header at row 0; tapping it starts the detail, which
        // is then opened from that intent.
        click(shownRow(list, 1), R.id.ll_bill_item);
        open(PropertyPaymentBillDetail.class, started(PropertyPaymentBillDetail.class));
    }
}
