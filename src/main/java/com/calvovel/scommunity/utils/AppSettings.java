/*
 * Static accessors for the logged-in user id and app-wide flags, all kept in one private
 * SharedPreferences file obtained through MyApplication. Each getter supplies its own default when
 * the key is absent. Each setter writes with apply, so the new value is visible at once while the
 * disk write happens in the background.
 */
package com.calvovel.scommunity.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvovel.scommunity.MyApplication;

/**
 *
 * 本地设置（SharedPreferences）：登录用户id、首次启动、闪屏、推送注册标记
 *
 */
public class AppSettings {

    private static final String PREFS_NAME = "scommunity_settings";
    /**
     * The stored key strings differ from the method names; changing any of them makes previously
     * saved values unreadable.
     */
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_FIRST_LAUNCH = "firstFlag";
    private static final String KEY_SHOW_SPLASH = "secondFlag";
    private static final String KEY_PUSH_REGISTERED = "userFlag";

    /**
     * Goes through MyApplication.getInstance(), so every accessor relies on that instance
     * existing.
     */
    static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 当前登录用户id，0 表示未登录
     */
    public static int getUserId() {
        return prefs().getInt(KEY_USER_ID, 0);
    }

    public static void setUserId(int userId) {
        prefs().edit().putInt(KEY_USER_ID, userId).apply();
    }

    /**
     * 是否首次启动（显示欢迎页），默认 true
     */
    public static boolean isFirstLaunch() {
        return prefs().getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        prefs().edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    /**
     * 是否显示闪屏，默认 false
     */
    public static boolean isShowSplash() {
        return prefs().getBoolean(KEY_SHOW_SPLASH, false);
    }

    public static void setShowSplash(boolean showSplash) {
        prefs().edit().putBoolean(KEY_SHOW_SPLASH, showSplash).apply();
    }

    /**
     * 当前用户是否已注册推送，默认 false
     */
    public static boolean isPushRegistered() {
        return prefs().getBoolean(KEY_PUSH_REGISTERED, false);
    }

    public static void setPushRegistered(boolean pushRegistered) {
        prefs().edit().putBoolean(KEY_PUSH_REGISTERED, pushRegistered).apply();
    }
}
