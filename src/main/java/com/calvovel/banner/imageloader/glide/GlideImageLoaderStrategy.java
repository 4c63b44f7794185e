/*
 * Implements the loading strategy with Glide request builders, scoped to the view's context except
 * in the generic loader. Most loads attach a placeholder and an error drawable, cache the original
 * source data on disk, and may apply a circle or rounded-corner transform before delivering to an
 * ImageView or a caller's Target. Two private helpers back the plain URL load and the GIF load;
 * both attach listeners that leave the result to Glide. The cache clears check the calling thread,
 * because Glide requires disk clears off the main thread and memory clears on it.
 */
package com.calvovel.banner.imageloader.glide;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calvovel.banner.imageloader.BaseImageLoaderStrategy;
import com.calvovel.banner.imageloader.glide.transformation.CornersTransform;
import com.calvovel.banner.imageloader.glide.transformation.GlideCircleTransform;

/**
 * 图片加载类
 */

public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy {

    @Override
    public void loadImage(String url, int defaultId, int errorId, ImageView imageView) {
        // The view's own context scopes the request to that view's host.
        loadNormal(imageView.getContext(), url, defaultId, errorId, imageView);
    }

    @Override
    public void loadImage(Context context, Object source, ImageView mImage) {
        // The application context keeps the request from being tied to a screen's lifecycle. No
        // placeholder, error or cache settings are given, so Glide's defaults apply.
        Glide.with(context.getApplicationContext())
                .load(source)
                .into(mImage);
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // The drawable the view already shows serves as both placeholder and error. A failed load
        // therefore keeps the old image, and a view with no drawable shows nothing while loading.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(imageView.getDrawable())
                .error(imageView.getDrawable())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public void loadImage(int url, int defaultId, int errorId, ImageView imageView) {
        // Loads a drawable resource and center-crops it to the view's bounds.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(defaultId)
                .error(errorId)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public void loadCornerImage(Object model, int errorResId, int defaultResId, ImageView imageView) {
        // dontAnimate removes the crossfade from the placeholder. SOURCE caches the untransformed
        // data, so the corner transform runs again on each decode from disk.
        Glide.with(imageView.getContext())
                .load(model)
                .placeholder(defaultResId)
                .error(errorResId)
                .dontAnimate()
                .transform(new CornersTransform(imageView.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public void loadCircleImage(Object model, int errorResId, int defaultResId, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(model)
                .placeholder(defaultResId)
                .error(errorResId)
                .dontAnimate()
                .transform(new GlideCircleTransform(imageView.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public void loadCircleImageCall(Object model, int errorResId, int placeholderResId, ImageView imageView, Target target) {
        // The view is used only for its context; the circular result goes to the caller's target.
        Glide.with(imageView.getContext())
                .load(model)
                .placeholder(placeholderResId)
                .error(errorResId)
                .dontAnimate()
                .transform(new GlideCircleTransform(imageView.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(target);
    }

    @Override
    public void loadCircleBorderImage(String url, int errorResId, int defaultResId, ImageView imageView, float borderWidth, int borderColor) {
        // Border width and color go to the circle transform, which draws the ring.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(defaultResId)
                .error(errorResId)
                .dontAnimate()
                .transform(new GlideCircleTransform(imageView.getContext(), borderWidth, borderColor))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public void loadCircleBorderImage(String url, int errorResId, int defaultResId, ImageView imageView, float borderWidth, int borderColor, int radius, int shadowColor) {
        // Like the six-argument version, but also passes a radius and a shadow color to the
        // transform.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(defaultResId)
                .error(errorResId)
                .dontAnimate()
                .transform(new GlideCircleTransform(imageView.getContext(), borderWidth, borderColor, radius, shadowColor))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public void loadGifImage(String url, int defaultId, int errorId, ImageView imageView) {
        loadGif(imageView.getContext(), url, defaultId, errorId, imageView);
    }

    @Override
    public void clearImageDiskCache(final Context context) {
        try {
            // Glide refuses to clear the disk cache on the main thread, so on that thread the work
            // moves to a new thread and this method returns before the clear finishes. On any
            // other thread it clears synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    @Override
    public void clearImageMemoryCache(Context context) {
        try {
            // When called from any other thread, it returns without clearing anything.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(context.getApplicationContext()).clearMemory();
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    /**
     * 默认加载
     */
    private void loadNormal(Context context, String url, int defaultId, int errorId, ImageView imageView) {
        // Used by the four-argument String load, with the placeholder and error ids passed
        // straight through.
        Glide.with(context)
                .load(url)
                .placeholder(defaultId)
                .error(errorId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable on the view itself.
                        return false;
                    }
                })
                .into(imageView);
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
        // asGif makes the load fail, and show errorId, when the source is not a GIF.
        // skipMemoryCache keeps decoded GIFs out of the memory cache, so each display decodes
        // again from the disk-cached source.
        Glide.with(context)
                .load(url)
                .asGif()
                .placeholder(defaultId)
                .error(errorId)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false keeps Glide's normal error handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide set the GIF on the view and start it.
                        return false;
                    }
                })
                .into(imageView);
    }
}
