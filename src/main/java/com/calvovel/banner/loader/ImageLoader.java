/*
 * Abstract hook through which Banner loads each image into its page.
 */
package com.calvovel.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Banner 的图片加载器, Banner 为每一页传入一个 ImageView
 */
public abstract class ImageLoader {

    /**
     * path is one element of the Banner's images list, passed on unchanged. view is the ImageView
     * of that page.
     */
    public abstract void displayImage(Context context, Object path, View view);
}
