/*
 * Main screen that hosts three fragments (home, messages, my) in a ViewPager, switched by a
 * RadioGroup of tabs whose child order must match the fragment order. Tab checks and page
 * selections drive each other: selecting a page checks the matching radio button, and checking a
 * button moves the pager. The messages tab sends logged-out users to login instead. On every
 * resume, MainPresenter is asked to register the device for push until showResult records success.
 * The activity also owns the unread badge on the message button and a back key that needs two
 * presses to exit.
 */
package com.calvovel.scommunity.business.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.home.main.view.HomeFragment;
import com.calvovel.scommunity.business.login.main.view.LoginHomePage;
import com.calvovel.scommunity.business.main.bean.RegisterJPushReq;
import com.calvovel.scommunity.business.main.contract.MainContract;
import com.calvovel.scommunity.business.main.presenter.MainPresenter;
import com.calvovel.scommunity.business.message.view.MessageFragment;
import com.calvovel.scommunity.business.my.main.view.MyFragment;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.BadgeView;
import com.calvovel.scommunity.utils.LoginChecker;
import com.calvovel.scommunity.utils.NoAnimationViewPager;
import com.calvovel.scommunity.utils.StatusBarUtil;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<MainPresenter> implements View.OnClickListener, MainContract.View {

    /**
     * 一个Fragment父类容器
     */
    private List<Fragment> fragments;
    /**
     * 首页  消息 我的  界面
     */
    private NoAnimationViewPager viewPager;

    private RadioGroup tabGroup;
    private FragmentPagerAdapter pagerAdapter;
    private BadgeView badgeView;  //消息提示
    /**
     * Time of the last back press that showed the exit toast; because it starts at 0, the first
     * press always shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Id of the last tab the user was allowed onto, which is restored when the messages tab is
     * refused.
     */
    private int checkedTabId;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Treats the page index as the radio child index. Checking the button fires
        // tabCheckListener, which calls setCurrentItem on the page already shown.
        @Override
        public void onPageSelected(int index) {
            ((RadioButton) tabGroup.getChildAt(index)).setChecked(true);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Finds the checked button's position among the group's children and uses it as the
            // page index.
            for (int index = 0; index < group.getChildCount(); index++) {
                if (group.getChildAt(index).getId() == checkedId) {
                    if (1 == index && !LoginChecker.isLoggedIn()) {//1为消息页，没有登录要跳转到登录首页
                        // Example: while on tab 0, tapping messages when logged out opens login,
                        // then check(checkedTabId) fires this listener again with tab 0's id,
                        // which passes the test and keeps page 0.
                        openLogin();
                        //还原没登陆之前的状态
                        tabGroup.check(checkedTabId);
                        return;
                    }
                    checkedTabId = checkedId;
                    viewPager.setCurrentItem(index);
                    return;
                }
            }
        }


    };

    @Override
    protected void initView() {
        // Assigns the presenter that registerPush uses on resume.
        presenter = new MainPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this,false);
        initViews();
    }


    private void initViews() {
        // Reaching this screen clears the first-launch flag, so SplashActivity no longer routes to
        // WelcomActivity.
        AppSettings.setFirstLaunch(false);
        //关闭标题导航条显示
        setTitleVisibility(View.GONE);
        Button btnMsg = (Button) findViewById(R.id.btn_msg);
        // Attaches the unread badge to the message button; updateBadge depends on this having run.
        onRefreshClick(btnMsg);
        viewPager = (NoAnimationViewPager) findViewById(R.id.vp_fragment);

        tabGroup = (RadioGroup) findViewById(R.id.rg_tabs);

        fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(MessageFragment.newInstance());
        fragments.add(MyFragment.newInstance());
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With a limit equal to the page count, all three fragments stay created while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabGroup.setOnCheckedChangeListener(tabCheckListener);

        // Captures the initially checked tab, so a refused first tap on messages has a tab to
        // return to.
        checkedTabId = tabGroup.getCheckedRadioButtonId();


    }

    /**
     * 消息的提示的显示
     */
    private void onRefreshClick(View targetView) {
        // The badge starts hidden and appears only when updateBadge receives a positive count.
        badgeView = new BadgeView(this, targetView);
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgeBackgroundColor(Color.RED);
        badgeView.setTextSize(10);
        badgeView.setBadgeMargin(5);
        badgeView.hide();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private void openLogin() {
        startActivityFromBottom(new Intent(this, LoginHomePage.class));
    }

    @Override
    protected void onRefresh() {

    }


    //PagerAdapter
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int index) {
            // A null list gives no pages rather than failing.
            return fragments == null ? null : fragments.get(index);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

    //推送注册成功后记录标志
    @Override
    public void showResult(String msg) {
        // Only a successful registration reaches here, so after a failure the flag stays false and
        // the next resume tries again.
        AppSettings.setPushRegistered(true);
    }


    /**
     * Example: 0 or -3 hides the badge, 7 shows "7", and 10 or more shows "9+".
     */
    public void updateBadge(int unReadCount) {
        if (unReadCount <= 0)  //不大于0 隐藏
        {
            badgeView.hide();
        } else if (unReadCount < 10) //小于10
        {
            badgeView.setText(String.valueOf(unReadCount));
            badgeView.show();
        } else {
            badgeView.setText("9+");
            badgeView.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerPush();
    }

    private void registerPush() {
        // Runs on every resume, but the flag set in showResult stops further requests once the
        // server has accepted one.
        if (LoginChecker.isLoggedIn() && !AppSettings.isPushRegistered()) {
            RegisterJPushReq req = new RegisterJPushReq();
            req.setUserId(AppSettings.getUserId());
            req.setPlateform("Android");
            // Sends the registration id that JPushInterface reports for this device.
            req.setRegisId(JPushInterface.getRegistrationID(this));
            presenter.registerJPush(req);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the page listener so it no longer drives tabGroup after teardown.
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The back key never reaches super.onKeyDown, so it is handled only by exitApp.
            exitApp();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitApp() {

        long cur = System.currentTimeMillis();
        // Example: a press at time t shows the toast; another press at t+1500 ms exits, while one
        // at t+2500 ms shows the toast again and restarts the window.
        if (cur - lastBackPressTime > 2000) {
            ToastUtils.show("再按一次退出程序");
            lastBackPressTime = cur;
        } else {
            finish();
            // After finishing, System.exit(0) ends the whole process, not just this activity.
            System.exit(0);
        }

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_main;
    }

}
