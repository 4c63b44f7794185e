/*
 * Opens the system app-details screen for this app's own package, addressed by a package: URI, so
 * the user can change the app's permissions there.
 */
package com.calvovel.scommunity.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 *
 * 打开本应用的系统设置页（去开权限）
 *
 */
public class AppSettingsHelper {

    private final Activity activity;

    public AppSettingsHelper(Activity activity) {
        this.activity = activity;
    }

    public void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
