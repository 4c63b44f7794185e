/*
 * Keeps one lazily created shared instance that holds a single loading strategy, Glide by default.
 * Every load and cache-clear call is forwarded unchanged to whichever strategy is current.
 * Swapping the strategy therefore changes the behaviour of all later calls made through the shared
 * instance.
 */
package com.calvovel.banner.imageloader;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.calvovel.banner.imageloader.glide.GlideImageLoaderStrategy;

/**
 * 图片加载工具
 */
public class ImageLoaderUtil {
    /**
     * Created on the first call to getInstance and then shared by all callers.
     */
    private static ImageLoaderUtil mInstance;
    /**
     * Read again on every call, so a replacement set later affects all following loads and cache
     * clears.
     */
    private BaseImageLoaderStrategy mStrategy = new GlideImageLoaderStrategy();

    /**
     * The null check outside the lock skips locking once the instance exists. The check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static ImageLoaderUtil getInstance() {
        if (mInstance == null) {
            synchronized (ImageLoaderUtil.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoaderUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 替换图片加载策略
     *
     * @param mStrategy 图片加载策略，可自行实现
     */
    public void setLoadImgStrategy(BaseImageLoaderStrategy mStrategy) {
        // Passing null leaves every later call with nothing to forward to, and each one throws
        // NullPointerException.
        this.mStrategy = mStrategy;
    }

    /**
     * @param context 上下文
     * @param source  加载图片（可支持 网络路径  本地资源 等。。。）
     * @param mImage  显示图片控件
     */
    public void loadImage(Context context, Object source, ImageView mImage) {
        mStrategy.loadImage(context, source, mImage);
    }

    /**
     * 加载图片
     */
    public void loadImage(String url, ImageView imageView) {
        mStrategy.loadImage(url, imageView);
    }

    /**
     * 加载图片
     */
    public void loadImage(String url, int defaultId, int errorId, ImageView imageView) {
        mStrategy.loadImage(url, defaultId, errorId, imageView);
    }

    /**
     * 加载图片
     */
    public void loadImage(@DrawableRes int url, @DrawableRes int defaultId, @DrawableRes int errorId, ImageView imageView) {
        // All three ints are drawable resource ids here, unlike the String overload where only the
        // last two are.
        mStrategy.loadImage(url, defaultId, errorId, imageView);
    }

    /**
     * 加载gif图片
     */
    public void loadGifImage(String url, int defaultId, int errorId, ImageView imageView) {
        mStrategy.loadGifImage(url, defaultId, errorId, imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param model
     * @param errorResId
     * @param placeholderResId
     * @param imageView
     */
    public void loadCornerImage(Object model, int errorResId, int placeholderResId, ImageView imageView) {
        mStrategy.loadCornerImage(model, errorResId, placeholderResId, imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param model
     * @param errorResId
     * @param placeholderResId
     * @param imageView
     */
    public void loadCircleImage(Object model, int errorResId, int placeholderResId, ImageView imageView) {
        mStrategy.loadCircleImage(model, errorResId, placeholderResId, imageView);
    }

    /**
     * 获取圆形bitmap
     */
    public void loadCircleImageCall(Object model, int errorResId, int placeholderResId, ImageView imageView, Target target) {
        // The bitmap is delivered to the given Target instead of being set directly on the view.
        mStrategy.loadCircleImageCall(model, errorResId, placeholderResId, imageView, target);
    }

    /**
     * 加载带边框的圆形图片
     *
     * @param url
     * @param errorResId
     * @param placeholderResId
     * @param imageView
     * @param borderWidth
     * @param borderColor
     */
    public void loadCircleBorderImage(String url, int errorResId, int placeholderResId, ImageView imageView, float borderWidth, int borderColor) {
        mStrategy.loadCircleBorderImage(url, errorResId, placeholderResId, imageView, borderWidth, borderColor);
    }

    public void loadCircleBorderImage(String url, int errorResId, int placeholderResId, ImageView imageView, float borderWidth, int borderColor, int radius, int shadowColor) {
        mStrategy.loadCircleBorderImage(url, errorResId, placeholderResId, imageView, borderWidth, borderColor, radius, shadowColor);
    }

    public void clearImageDiskCache(Context context) {
        mStrategy.clearImageDiskCache(context);
    }

    public void clearImageMemoryCache(Context context) {
        mStrategy.clearImageMemoryCache(context);
    }

    /**
     * Both clears get the application context. With the default Glide strategy, a call from the
     * main thread returns before the disk clear finishes, because that clear runs on a new thread.
     * A call from any other thread clears the disk cache but not the memory cache.
     */
    public void clearImageAllCache(Context context) {
        clearImageDiskCache(context.getApplicationContext());
        clearImageMemoryCache(context.getApplicationContext());
    }
}
