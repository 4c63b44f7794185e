/*
 * A Glide BitmapTransformation that turns an image into a circle. It takes the centered square of
 * the source, draws an optional colored ring with an optional shadow, and then draws the image as
 * a smaller circle on top. Sizes are given in dp and converted to px in the constructor. getId
 * joins all four settings, so each combination is cached separately.
 */
package com.calvovel.banner.imageloader.glide.transformation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形图片: 取居中的正方形切成圆, 可带边框(宽度 dp, 颜色)和边框阴影(半径 dp, 颜色)
 */
public class GlideCircleTransform extends BitmapTransformation {

    private float borderWidth;
    private int borderColor;
    private float shadowRadius;
    private int shadowColor;

    public GlideCircleTransform(Context context) {
        this(context, 0, 0);
    }

    public GlideCircleTransform(Context context, float borderWidth, int borderColor) {
        this(context, borderWidth, borderColor, 0, 0);
    }

    /**
     * The parameter named radius is the shadow radius in dp. Both widths are converted with the
     * system density.
     */
    public GlideCircleTransform(Context context, float borderWidth, int borderColor, int radius, int shadowColor) {
        super(context);
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.borderWidth = borderWidth * density;
        this.borderColor = borderColor;
        this.shadowRadius = radius * density;
        this.shadowColor = shadowColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The side of the square is the shorter edge. A 300x200 source gives size 200, x 50, y 0.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        // The output is size x size, so outWidth and outHeight are not used.
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        // A pooled bitmap is reused when one of this size exists; otherwise a new one is made.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        float center = size / 2f;
        // 边框与阴影画在圆内侧, 图片圆相应缩小
        float outer = center - shadowRadius;
        // With size 200, density 2, shadow 2 dp (4 px) and border 3 dp (6 px): center 100, outer
        // 96, imageRadius 90. The ring is then 6 px wide.
        float imageRadius = outer - borderWidth;

        // With no border and no shadow, only the image circle is drawn and it reaches the edge.
        if (borderWidth > 0 || shadowRadius > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(borderColor);
            if (shadowRadius > 0) {
                borderPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            }
            // The filled outer circle is drawn first. The image circle then covers its middle,
            // leaving only the ring and the shadow around it.
            canvas.drawCircle(center, center, outer, borderPaint);
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // squared starts at the origin, the same as result, so the shader lines up with the circle
        // centered at size/2.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(center, center, imageRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The first operand is a String, so the numbers are joined as text.
        return getClass().getName() + borderWidth + borderColor + shadowRadius + shadowColor;
    }
}
