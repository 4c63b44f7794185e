/*
 * Keeps the application Context in a static field for the life of the process.
 */
package com.calvovel.sclib.core;

import android.app.Application;
import android.content.Context;

/**
 * sclib 的初始化入口, 在 Application.onCreate 中调用一次, 保存应用的 Context
 */
public class SclibInitializer {

    private static Context context;

    public static void init(Application application) {
        // Storing the application context, not the Application passed in, avoids holding on to any
        // shorter-lived context.
        context = application.getApplicationContext();
    }
}
