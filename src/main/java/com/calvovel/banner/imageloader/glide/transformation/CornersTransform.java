/*
 * A Glide BitmapTransformation that center-crops the source to the requested size and then draws
 * it into a new bitmap clipped to a rounded rectangle. The crop and the output bitmap are both
 * taken from Glide's BitmapPool when one is available. The corner radius is fixed when the object
 * is built, and getId includes it so that results with different radii are cached apart.
 */
package com.calvovel.banner.imageloader.glide.transformation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 圆角图片: 先居中裁剪到目标大小, 再切出半径 5dp 的圆角
 */
public class CornersTransform extends BitmapTransformation {

    private float radius;

    public CornersTransform(Context context) {
        super(context);
        // The radius uses the system display density, not the passed context. At density 3 it is
        // 15 px.
        radius = Resources.getSystem().getDisplayMetrics().density * 5;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A pooled bitmap of the target size is offered to centerCrop as the buffer to reuse.
        Bitmap cropped = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                toTransform, outWidth, outHeight);
        // Falls back to a new bitmap when the pool has none of this size and config.
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The clamped shader paints the cropped image, and the rounded rectangle clips its
        // corners. The rectangle has the cropped size, so the shader needs no offset.
        canvas.drawRoundRect(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The cache key is the class name followed by the radius in px, so the key depends on
        // screen density.
        return getClass().getName() + radius;
    }
}
