package com.calvovel.scommunity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *
 * 分享：把视图保存成图片
 *
 */
public class ShareUtils {

    public interface ShareCallback {
        /**
         * @param file 保存的 PNG，失败时为 null
         */
        void onImageSaved(File file);
    }

    /**
     * 把 view 画成 PNG 存到应用的外部缓存目录（没有时用内部缓存），结果交给 callback
     */
    public static void saveViewAsImage(View view, ShareCallback callback) {
        // 分享卡片可能不在界面上显示，没有尺寸时先按内容测量布局
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            callback.onImageSaved(null);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        Context context = view.getContext();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            file = null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // 忽略
                }
            }
            bitmap.recycle();
        }
        callback.onImageSaved(file);
    }
}
