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
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_FIRST_FLAG = "firstFlag";
    private static final String KEY_SECOND_FLAG = "secondFlag";
    private static final String KEY_USER_FLAG = "userFlag";

    static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 当前登录用户id，0 表示未登录
     */
    public static int getStoredInt() {
        return prefs().getInt(KEY_USER_ID, 0);
    }

    public static void setStoredInt(int userId) {
        prefs().edit().putInt(KEY_USER_ID, userId).apply();
    }

    /**
     * 是否首次启动（显示欢迎页），默认 true
     */
    public static boolean isFirstFlag() {
        return prefs().getBoolean(KEY_FIRST_FLAG, true);
    }

    public static void setFirstFlag(boolean firstFlag) {
        prefs().edit().putBoolean(KEY_FIRST_FLAG, firstFlag).apply();
    }

    /**
     * 是否显示闪屏，默认 false
     */
    public static boolean isSecondFlag() {
        return prefs().getBoolean(KEY_SECOND_FLAG, false);
    }

    public static void setSecondFlag(boolean secondFlag) {
        prefs().edit().putBoolean(KEY_SECOND_FLAG, secondFlag).apply();
    }

    /**
     * 当前用户是否已注册推送，默认 false
     */
    public static boolean isUserFlag() {
        return prefs().getBoolean(KEY_USER_FLAG, false);
    }

    public static void setUserFlag(boolean userFlag) {
        prefs().edit().putBoolean(KEY_USER_FLAG, userFlag).apply();
    }
}
