package com.calvovel.scommunity.utils;

/**
 *
 * 手机开门：上次使用的小区和门禁设备（与 AppSettings 同一存储）
 *
 */
public class UserHelper {

    private static final String KEY_COMMUNITY_ID = "doorCommunityId";
    private static final String KEY_DEVICE_ID = "doorDeviceId";

    public static void saveCommunityId(int communityId) {
        AppSettings.prefs().edit().putInt(KEY_COMMUNITY_ID, communityId).apply();
    }

    /**
     * 没有保存过时为 0
     */
    public static int getCommunityId() {
        return AppSettings.prefs().getInt(KEY_COMMUNITY_ID, 0);
    }

    public static void saveDeviceId(int deviceId) {
        AppSettings.prefs().edit().putInt(KEY_DEVICE_ID, deviceId).apply();
    }

    /**
     * 没有保存过时为 0
     */
    public static int getDeviceId() {
        return AppSettings.prefs().getInt(KEY_DEVICE_ID, 0);
    }
}
