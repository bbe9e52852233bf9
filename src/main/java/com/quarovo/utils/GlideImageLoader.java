/*
 * Adapts Glide to GalleryFinal's ImageLoader. Paths are loaded as local files and resized to the
 * requested width and height, and the default drawable is shown both while loading and on failure.
 * Clearing memory goes through the application context's Glide instance, so it does not depend on
 * any activity.
 */
package com.quarovo.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * 类描述：相册 GalleryFinal 使用 Glide 加载本地图片
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
        Glide.with(activity)
                .load(new File(path))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE) // 本地图片不做磁盘缓存
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(UIUtils.getContext()).clearMemory();
    }
}
