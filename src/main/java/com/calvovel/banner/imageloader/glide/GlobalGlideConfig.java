package com.calvovel.banner.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.e.a_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.j;
import com.bumptech.glide.load.b.a.f;
import com.bumptech.glide.load.b.b.g;

/**
 * 自定义全局Glide配置
 */
public class GlobalGlideConfig implements a_2 {

    @Override
    public void applyOptions(Context context, j builder) {
        // The cast applies before the division. A 256 MB heap (268435456 bytes) gives 33554432
        // bytes, or 32 MB, and both calls below get that same size.
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;//取Memory的八分之一
        builder.a(new g(memoryCacheSize));
        builder.a(new f(memoryCacheSize));
    }

    @Override
    public void registerComponents(Context context, i_2 glide) {

    }
}
