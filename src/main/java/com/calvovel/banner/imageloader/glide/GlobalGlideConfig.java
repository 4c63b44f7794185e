/*
 * A Glide module that gives the memory cache and the bitmap pool the same size, one eighth of the
 * maximum heap. It registers no extra components.
 */
package com.calvovel.banner.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

/**
 * 自定义全局Glide配置
 */
public class GlobalGlideConfig implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // For example, a 256 MB heap (268435456 bytes) gives 33554432 bytes, or 32 MB, for each of
        // the two pools.
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;//取Memory的八分之一
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
