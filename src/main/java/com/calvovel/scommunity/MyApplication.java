/*
 * Application subclass that sets up process-wide services at startup and keeps a static handle to
 * itself for other classes. onCreate first publishes the instance, then selects the release
 * environment and initialises the sclib library, crash reporting, WeChat, Umeng and JPush. Last,
 * it preloads the login background GIF. The static block registers the SmartRefreshLayout classic
 * header and footer factories once, when the class loads, before any refresh layout is built.
 * Activities register and unregister themselves in a private set through addActivity and
 * removeActivity.
 */
package com.calvovel.scommunity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.commonsdk.UMConfigure;
import com.calvovel.sclib.core.SclibInitializer;
import com.calvovel.scommunity.utils.AppSettings;

import java.util.HashSet;
import java.util.Set;

/**
 * description:Application
 */

public class MyApplication extends Application {

    /**
     * Used only during onCreate to run the environment setup step.
     */
    private ApplicationInitializer initializer;

    /**
     * Shared WeChat API handle, null until onCreate has run initWeChat.
     */
    public static IWXAPI wxApi;

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    /**
     * Created lazily on the first addActivity call, so it stays null if no activity registers.
     */
    private Set<RxAppCompatActivity> activities;

    private static MyApplication instance = null;

    /**
     * Returns null until onCreate assigns the instance, so callers such as BaseActivity depend on
     * onCreate having run first.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 分包处理
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initializer runs, so code reached from those steps can already call
        // getInstance.
        instance = this;

        //初始化
        initializer = new EnvironmentInitializer();
        initializer.init(this);

        SclibInitializer.init(this);
        AppSettings.setShowSplash(true);
        //腾讯崩溃上报
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        initWeChat();
        initUmeng();
        initJPush();

        //提前加载背景图片
        initBackground();
    }

    /**
     * 初始化微信配置
     */
    private void initWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // Registers the app with WeChat again each time WeChat broadcasts its refresh action; the
        // receiver is registered on the application itself and is not unregistered here.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void initUmeng() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * 初始化激光推送
     */
    private void initJPush() {
        JPushInterface.setDebugMode(false);    // 设置开启日志,发布时请关闭日志，必须在初始化极光推送前关闭
        JPushInterface.init(this);     // 初始化 JPush
        // Keeps at most 100 of the latest JPush notifications in the tray.
        JPushInterface.setLatestNotificationNumber(this, 100);
    }

    private void initBackground() {
        // getRealMetrics measures the full display including system bars, so on a 1080x2340 screen
        // the GIF is decoded at 1080x2340.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // SOURCE caching keeps the original resource data on disk, so later loads of this
        // background can be resized from the cache.
        Glide.with(this).load(R.drawable.login_background)
                .asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(width, height)
                .preload();
    }

    public void addActivity(RxAppCompatActivity activity) {
        if (activities == null)
            activities = new HashSet<>();
        activities.add(activity);
    }

    /**
     * Null-safe: removing an activity before any activity was added does nothing.
     */
    public void removeActivity(RxAppCompatActivity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }
}
