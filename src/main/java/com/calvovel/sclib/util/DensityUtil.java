/*
 * Converts dp values to pixels using the context's display density.
 */
package com.calvovel.sclib.util;

import android.content.Context;

/**
 * dp 与 px 的转换
 */
public class DensityUtil {

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dp * density + 0.5f);
    }
}
