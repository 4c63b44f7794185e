/* Stand-in for Tencent Bugly crash reporting (com.tencent.bugly.crashreport), not served by a
 * registry: no network, no reports; crashes go to the default handler as without the SDK. */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
