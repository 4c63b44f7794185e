package com.calvovel.banner.imageloader.glide;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.g.b.k;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.b.b_2;
import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.load.resource.bitmap.d;
import com.calvovel.banner.imageloader.BaseImageLoaderStrategy;
import com.calvovel.banner.imageloader.glide.transformation.CornersTransform;
import com.calvovel.banner.imageloader.glide.transformation.GlideCircleTransform;

/**
 * 图片加载类
 */

public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy {

    @Override
    public void loadImage(String url, int defaultId, int errorId, ImageView imageView) {
        // Delegates to loadNormal with the view's own context.
        loadNormal(imageView.getContext(), url, defaultId, errorId, imageView);
    }

    @Override
    public void loadImage(Context context, Object srs, ImageView mImage) {
        // Passes the application context, while every other overload passes the view's context.
        i_2.b(context.getApplicationContext())
                .a(srs)
                .a(mImage);
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // The drawable the view already shows is read when the request is built and passed to both
        // calls. An empty view gives null for both.
        i_2.b(imageView.getContext())
                .a(url)
                .a(imageView.getDrawable())
                .b(imageView.getDrawable())
                .a(b_2.SOURCE)
                .a(imageView);
    }

    @Override
    public void loadImage(int url, int defaultId, int errorId, ImageView imageView) {
        // Boxed with Integer.valueOf so the resource id goes to the object-taking overload, not
        // the int-taking one used for defaultId below.
        i_2.b(imageView.getContext())
                .a(Integer.valueOf(url))
                .a(defaultId)
                .b(errorId)
                .c()
                .a(b_2.SOURCE)
                .a(imageView);
    }

    @Override
    public void loadCornerImage(Object model, int errorResId, int defaultResId, ImageView imageView) {
        // errorResId goes to the first int call and defaultResId to the second, the reverse of the
        // defaultId/errorId order in loadImage.
        i_2.b(imageView.getContext())
                .a(model)
                .a(errorResId)
                .b(defaultResId)
                .d()
                .a(new d[]{new CornersTransform(imageView.getContext())})
                .a(b_2.SOURCE)
                .a(imageView);
    }

    @Override
    public void loadCircleImage(Object model, int errorResId, int defaultResId, ImageView imageView) {
        i_2.b(imageView.getContext())
                .a(model)
                .a(errorResId)
                .b(defaultResId)
                .d()
                .a(new d[]{new GlideCircleTransform(imageView.getContext())})
                .a(b_2.SOURCE)
                .a(imageView);
    }

    @Override
    public void loadCircleImageCall(Object model, int errorResId, int placeholderResId, ImageView imageView, com.bumptech.glide.g.b.d target) {
        // The result goes to target, not the view. imageView only supplies the context for the
        // request and the transform.
        i_2.b(imageView.getContext())
                .a(model)
                .a(errorResId)
                .b(placeholderResId)
                .d()
                .a(new d[]{new GlideCircleTransform(imageView.getContext())})
                .a(b_2.SOURCE)
                .a(target);
    }

    @Override
    public void loadCircleBorderImage(String url, int errorResId, int defaultResId, ImageView imageView, float borderWidth, int borderColor) {
        i_2.b(imageView.getContext())
                .a(url)
                .a(errorResId)
                .b(defaultResId)
                .d()
                .a(new d[]{new GlideCircleTransform(imageView.getContext(), borderWidth, borderColor)})
                .a(b_2.SOURCE)
                .a(imageView);
    }

    @Override
    public void loadCircleBorderImage(String url, int errorResId, int defaultResId, ImageView imageView, float borderWidth, int borderColor, int radius, int shadowColor) {
        // Same as the six-argument overload but also hands radius and shadowColor to
        // GlideCircleTransform.
        i_2.b(imageView.getContext())
                .a(url)
                .a(errorResId)
                .b(defaultResId)
                .d()
                .a(new d[]{new GlideCircleTransform(imageView.getContext(), borderWidth, borderColor, radius, shadowColor)})
                .a(b_2.SOURCE)
                .a(imageView);
    }

    @Override
    public void loadGifImage(String url, int defaultId, int errorId, ImageView imageView) {
        loadGif(imageView.getContext(), url, defaultId, errorId, imageView);
    }

    @Override
    public void clearImageDiskCache(final Context context) {
        try {
            // On the main thread the clear runs on a new thread, so this method returns before the
            // disk cache is emptied. On any other thread it runs synchronously on the caller.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        i_2.a(context.getApplicationContext()).i();
                    }
                }).start();
            } else {
                i_2.a(context.getApplicationContext()).i();
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    @Override
    public void clearImageMemoryCache(Context context) {
        try {
            // On any other thread nothing happens and no error is reported.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                i_2.a(context.getApplicationContext()).h();
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    /**
     * 默认加载
     */
    private void loadNormal(Context context, String url, int defaultId, int errorId, ImageView imageView) {
        System.currentTimeMillis();

        i_2.b(context)
                .a(url)
                .a(defaultId)
                .b(errorId)
                .a(b_2.SOURCE)
                .a(new com.bumptech.glide.g.d<String, b>() {
                    @Override
                    public boolean onException(Exception e, String model, k<b> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(b resource, String model, k<b> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .a(imageView);
    }

    /**
     * 加载gif图片
     *
     * @param context
     * @param url
     * @param defaultId
     * @param errorId
     * @param imageView
     */
    private void loadGif(Context context, String url, int defaultId, int errorId, ImageView imageView) {
        System.currentTimeMillis();
        i_2.b(context)
                .a(url)
                .k()
                .a(defaultId)
                .b(errorId)
                .a(true)
                .a(b_2.SOURCE)
                .a(new com.bumptech.glide.g.d<String, com.bumptech.glide.load.resource.c.b>() {
                    @Override
                    public boolean onException(Exception e, String model, k<com.bumptech.glide.load.resource.c.b> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.c.b resource, String model, k<com.bumptech.glide.load.resource.c.b> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .a(imageView);
    }
}
