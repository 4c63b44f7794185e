/*
 * Blurs a bitmap cheaply by shrinking it eightfold and running a horizontal box average and then a
 * vertical one; it returns the small blurred bitmap, not one at the source size.
 */
package com.calvovel.scommunity.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 *
 * 图片模糊（缩小后做横竖两遍均值模糊）
 *
 */
public class BlurUtils {

    /**
     * 先缩小这么多倍再模糊，快且更柔和
     */
    private static final int SCALE = 8;

    public static Bitmap blur(Context context, Bitmap source, int radius) {
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        // copy(..., true) gives a mutable ARGB_8888 bitmap, which setPixels needs. For example,
        // 800x600 shrinks to 100x75, and each side is at least 1.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        // The radius is halved for the small image, with a minimum of 1: radius 10 gives r 5, a
        // window of 11 pixels.
        int r = Math.max(1, radius / 2);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        boxBlur(pixels, temp, width, height, r, true);
        // The horizontal pass writes into temp and the vertical pass writes back into pixels, so
        // neither pass reads values it has just overwritten.
        boxBlur(temp, pixels, width, height, r, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 一个方向的均值模糊，边缘取到的像素按边界截断
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = horizontal ? in[line * width + k] : in[k * width + line];
                    // The unsigned shift keeps alpha in 0..255 instead of sign-extending it.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                    // Near an edge the window is clipped, so count is smaller: at i = 0 with r =
                    // 2, only three pixels are averaged.
                    count++;
                }
                int index = horizontal ? line * width + i : i * width + line;
                out[index] = (a / count) << 24 | (red / count) << 16 | (green / count) << 8 | (blue / count);
            }
        }
    }

    public static Drawable toDrawable(Resources resources, Bitmap bitmap) {
        return new BitmapDrawable(resources, bitmap);
    }
}
