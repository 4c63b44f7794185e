/*
 * Covers the app's start-up path and the screens around MainActivity. launch resolves the
 * package's launcher intent, checks that it points at SplashActivity and opens it; the AppSettings
 * flags for first launch and splash decide whether the guide, the timed splash or MainActivity
 * comes next. Other tests cover tab switching that needs login, the unread badge, push
 * registration, which happens once after login on resume, and the image viewer and web pages
 * opened by intent. Timings are checked by moving the main looper's virtual clock.
 */
package com.calvovel.scommunity.business.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.allservice.view.FutureImplement;
import com.calvovel.scommunity.business.h5.StaticH5;
import com.calvovel.scommunity.business.login.main.view.LoginHomePage;
import com.calvovel.scommunity.business.main.view.ImageZoomLookActivity;
import com.calvovel.scommunity.business.main.view.MainActivity;
import com.calvovel.scommunity.business.main.view.SplashActivity;
import com.calvovel.scommunity.business.main.view.WelcomActivity;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.BadgeView;
import com.calvovel.stubserver.Call;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: launcher, guide, splash, MainActivity's tabs, badge, push registration, image and web pages. */
public class StartTest extends MainScreens {

    private static SplashActivity launch() {
        // Resolves the intent the launcher would use, so the test also checks that the manifest
        // makes SplashActivity the entry point.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return open(SplashActivity.class, launcher);
    }

    @Test
    public void firstLaunchShowsTheGuideAndItsLastPageOpensMain() {
        // On first launch the splash finishes at once and starts WelcomActivity.
        assertTrue(launch().isFinishing());
        WelcomActivity welcome = open(WelcomActivity.class, started(WelcomActivity.class));
        ViewPager pager = welcome.findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps to index 3, the last of the four guide pages, before tapping.
        pager.setCurrentItem(3);
        settle();
        // a tap (down, then up) on each page: only the last opens the main screen, and only once
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            pager.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        assertTrue(welcome.isFinishing());
        Intent main = started(MainActivity.class);
        // After the taps have started MainActivity once, no second intent may be waiting.
        assertNothingStarted();
        open(MainActivity.class, main);
        // The first-launch flag is cleared once the guide has led into MainActivity, so later
        // launches skip the guide.
        assertFalse(AppSettings.isFirstLaunch());
    }

    @Test
    public void laterLaunchShowsTheSplashFor1500msOnce() {
        AppSettings.setFirstLaunch(false);
        AppSettings.setShowSplash(true);
        SplashActivity splash = launch();
        assertNotNull(((android.widget.ImageView) splash.findViewById(R.id.iv_top)).getDrawable());
        assertNotNull(((android.widget.ImageView) splash.findViewById(R.id.iv_buttom)).getDrawable());
        // After 1400 ms nothing has started; after 200 ms more, 1600 in total, MainActivity has,
        // which brackets the 1500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNothingStarted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        started(MainActivity.class);
        // The splash turns its own flag off, which is why the next launch finishes at once.
        assertFalse(AppSettings.isShowSplash());
        // the next launch goes straight on
        assertTrue(launch().isFinishing());
        started(MainActivity.class);

        // leaving during the splash opens nothing afterwards
        AppSettings.setShowSplash(true);
        // The splash is left by Back and destroyed before its delay runs out; 2000 ms later its
        // pending start must not fire.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNothingStarted();
    }

    @Test
    public void messageTabNeedsLoginAndRestoresThePreviousTab() {
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.vp_fragment);
        click(main, R.id.rb_my);
        // Pages are home 0, message 1 and My 2.
        assertEquals(2, pager.getCurrentItem());
        click(main, R.id.rb_message);
        // Without a login the message tab opens LoginHomePage, and the My button and page 2 stay
        // selected.
        started(LoginHomePage.class);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_my)).isChecked());
        assertEquals(2, pager.getCurrentItem());
        login(1);
        click(main, R.id.rb_message);
        assertEquals(1, pager.getCurrentItem());
        click(main, R.id.rb_home);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void badgeShowsTheUnreadCount() {
        login(1);
        MainActivity main = openMain();
        Button anchor = main.findViewById(R.id.btn_msg);
        ViewGroup holder = (ViewGroup) anchor.getParent();
        // The badge is the second child of the message button's parent.
        BadgeView badge = (BadgeView) holder.getChildAt(1);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The server's unread count for user 1 is shown as 2.
        assertEquals("2", badge.getText().toString());
        main.updateBadge(10);
        settle();
        // Counts above 9 are shown as "9+".
        assertEquals("9+", badge.getText().toString());
        // on one line, and all of it within the badge's 24 dp box
        assertEquals(1, badge.getLineCount());
        assertTrue(badge.getLayout().getLineWidth(0) <= badge.getWidth() - badge.getTotalPaddingLeft() - badge.getTotalPaddingRight());
        main.updateBadge(0);
        // A count of 0 hides the badge with GONE.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void pushIsRegisteredOnceAfterLogin() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // With no user logged in, resuming MainActivity makes no push call.
        assertEquals(null, server.lastCall("push/regis"));
        login(1);
        // A pause and resume after login is what triggers registration.
        controller.pause().resume();
        waitFor(AppSettings::isPushRegistered);
        Call call = server.lastCall("push/regis");
        // The platform field is sent under the key "plateform".
        assertEquals("Android", call.body().getString("plateform"));
        assertEquals(1, server.state().where("pushRegistrations", "userId", 1).size());
        // A second resume must not register again: only one push/regis call is recorded.
        controller.pause().resume();
        settle();
        assertEquals(1, server.calls().stream().filter(c -> c.path().equals("push/regis")).count());
    }

    @Test
    public void imageZoomOpensAtThePositionAndClosesOnTap() {
        Intent intent = intent(ImageZoomLookActivity.class);
        // Two image URLs are passed with position 1, so the viewer must open on the second image.
        intent.putStringArrayListExtra("imagePaths", new ArrayList<>(Arrays.asList(server.fileUrl("a.png"), server.fileUrl("b.png"))));
        intent.putExtra("position", 1);
        ImageZoomLookActivity zoom = open(ImageZoomLookActivity.class, intent);
        settle();
        ViewPager pager = zoom.findViewById(R.id.vp_guide);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Tapping an image closes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void staticH5ShowsTitleAndUrlAndBackWalksHistory() {
        Intent intent = intent(StaticH5.class);
        intent.putExtra("title", "帮助中心");
        intent.putExtra("url", server.baseUrl() + "help.html");
        ActivityController<StaticH5> controller = Robolectric.buildActivity(StaticH5.class, intent).setup();
        StaticH5 page = controller.get();
        assertEquals("帮助中心", text(page, R.id.tv_commtoolbar_name));
        // leaving the app and coming back keeps the page
        controller.pause().stop().restart().start().resume();
        WebView web = page.findViewById(R.id.WV_protocol);
        assertEquals(server.baseUrl() + "help.html", shadowOf(web).getLastLoadedUrl());
        // With two entries pushed into the WebView history, the first back press walks that
        // history and keeps the page open; the second finishes it.
        shadowOf(web).pushEntryToHistory("a.html");
        shadowOf(web).pushEntryToHistory("b.html");
        click(page, R.id.iv_back);
        assertFalse(page.isFinishing());
        click(page, R.id.iv_back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void futureImplementShowsItsTitle() {
        Intent intent = intent(FutureImplement.class);
        intent.putExtra("title", "社区活动");
        // The title passed in the "title" extra is shown in the toolbar, and the back button
        // finishes the page.
        FutureImplement page = open(FutureImplement.class, intent);
        assertEquals("社区活动", text(page, R.id.tv_commtoolbar_name));
        click(page, R.id.iv_back);
        assertTrue(page.isFinishing());
    }
}
