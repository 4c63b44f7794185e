/*
 * Writes a message to the Android debug log under the given tag.
 */
package com.calvovel.sclib.log;

import android.util.Log;

/**
 *
 * 日志
 *
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
