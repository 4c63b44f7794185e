package com.calvovel.scommunity.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 *
 * 打开系统位置（定位服务）设置页
 *
 */
public class LocationSettingsOpener {

    private final Activity activity;

    public LocationSettingsOpener(Activity activity) {
        this.activity = activity;
    }

    public void openSettings() {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
