package com.calvovel.banner.imageloader;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;

/**
 * 图片加载接口
 */

public interface BaseImageLoaderStrategy {
    /**
     * 加载图片
     */
    void loadImage(String url, int defaultId, int errorId, ImageView imageView);

    /**
     * @param context 上下文
     * @param source  加载图片（可支持 网络路径  本地资源 等。。。）
     * @param mImage  显示图片控件
     */
    void loadImage(Context context, Object source, ImageView mImage);

    /**
     * 加载图片
     */
    void loadImage(String url, ImageView imageView);

    /**
     * 加载图片
     */
    void loadImage(@DrawableRes int url, int defaultId, int errorId, ImageView imageView);

    /**
     * 加载gif图片
     */
    void loadGifImage(String url, int defaultId, int errorId, ImageView imageView);

    /**
     * 加载圆角图片
     *
     * @param model
     * @param errorResId
     * @param placeholderResId
     * @param imageView
     */
    void loadCornerImage(Object model, int errorResId, int placeholderResId, ImageView imageView);

    /**
     * 加载圆形图片
     *
     * @param model
     * @param errorResId
     * @param placeholderResId
     * @param imageView
     */
    void loadCircleImage(Object model, int errorResId, int placeholderResId, ImageView imageView);

    /**
     * 获取bitmap
     */
    void loadCircleImageCall(Object model, int errorResId, int placeholderResId, ImageView imageView, Target target);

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
    void loadCircleBorderImage(String url, int errorResId, int placeholderResId, ImageView imageView, float borderWidth, int borderColor);

    /**
     * Same as the six-argument overload plus radius and shadowColor. The error id comes before the
     * placeholder id here, as in the corner and circle methods, unlike loadImage and loadGifImage.
     */
    void loadCircleBorderImage(String url, int errorResId, int placeholderResId, ImageView imageView, float borderWidth, int borderColor, int radius, int shadowColor);

    /**
     * 清理本地缓存
     */
    void clearImageDiskCache(Context context);

    /**
     * 清理内存缓存
     */
    void clearImageMemoryCache(Context context);
}
