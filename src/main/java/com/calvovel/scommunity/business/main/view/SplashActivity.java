/*
 * Launch screen that decides where the app goes. On first launch it opens WelcomActivity. If the
 * splash flag is cleared it goes straight to MainActivity. Otherwise it shows two images while a
 * countdown runs and then opens MainActivity. Every branch finishes this activity, and the
 * overridden finish suppresses the exit animation.
 */
package com.calvovel.scommunity.business.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.StatusBarUtil;

/*@Description: 启动界面*/
public class SplashActivity extends BaseActivity implements View.OnClickListener {


    private Countdown countdown;

    @Override
    protected void initView() {
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this,false);
        //首次启动显示欢迎页面
        if(AppSettings.isFirstLaunch())
        {
            startActivity(new Intent(SplashActivity.this, WelcomActivity.class));
            finish();
            // Returning here skips all splash setup, including creating the countdown, so
            // onDestroy finds it null.
            return;
        }

        //无需停留时直接进入主页面
        if(!AppSettings.isShowSplash())
        {
            goToMain();
            return;
        }

        //关闭标题导航条显示
        setTitleVisibility(View.GONE);

        //1.5秒后进入主页面
        countdown = new Countdown(1500, 100);
        // The timer ticks every 100 ms, but onTick does nothing; only onFinish at 1500 ms acts.
        countdown.start();

        //加载闪屏页面顶部图片
        ImageView iv_top = (ImageView) findViewById(R.id.iv_top);
        iv_top.setImageResource(R.drawable.flashscreen0);

        //加载闪屏页面底部图片
        ImageView iv_buttom = (ImageView) findViewById(R.id.iv_buttom);
        iv_buttom.setImageResource(R.drawable.flashscreen1);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the splash must not open the main page afterwards.
        if (countdown != null) {
            countdown.cancel();
        }
    }

    private void goToMain() {

        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the transition animation on every finish, including the one in
        // goToMain.
        overridePendingTransition(0, 0);
    }

    /**
     * 计时器，结束后进入主页面
     */
    class Countdown extends CountDownTimer {

        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the flag makes later launches take the direct path to MainActivity; it is
            // cleared only when a countdown completes.
            AppSettings.setShowSplash(false);
            goToMain();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    @Override
    protected void onRefresh() {

    }
}
