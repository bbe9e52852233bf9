/*
 * Configures Glide at startup: applyOptions swaps in a custom disk cache, and registerComponents
 * adds nothing, so Glide's stock loaders stay in place.
 */
package com.quarovo.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.quarovo.utils.UIUtils;

/**
 * 类描述：Glide图片加载缓存的使用
 */
public class KmDoorGlideModule implements GlideModule {
    /**
     * The cap works out to 20*1024*1024 = 20,971,520 bytes, and the cache uses the context from
     * UIUtils rather than the context parameter.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //外部缓存目录下的cache子目录，最大20MB
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(UIUtils.getContext(), "cache", 20*1024*1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
