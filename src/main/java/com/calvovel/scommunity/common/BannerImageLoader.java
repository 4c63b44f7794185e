/*
 * Banner image loader that hands each banner image to the shared ImageLoaderUtil instance.
 */
package com.calvovel.scommunity.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calvovel.banner.imageloader.ImageLoaderUtil;
import com.calvovel.banner.loader.ImageLoader;

/**
 * description:Banner广告轮播图片加载
 */

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View view) {
        // The cast assumes the banner always passes an ImageView; any other view type throws
        // ClassCastException.
        loadImage(context, path, (ImageView) view);
    }

    public void loadImage(Context context, Object obj, ImageView imageView) {
        ImageLoaderUtil.getInstance().loadImage(context, obj, imageView);
    }
}
