package com.calvovel.scommunity.utils;

import android.widget.Toast;

import com.calvovel.scommunity.MyApplication;

/**
 *
 * 短提示（使用 Application Context）
 *
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        show(message);
    }
}
