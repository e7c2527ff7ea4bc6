/*
 * Gives the image picker library Glide-backed loading. Grid thumbnails use mOptions: center crop,
 * RGB_565 decoding, and the logo as placeholder and error image. Previews use mPreOptions, which
 * skips the memory cache. clearMemoryCache empties Glide's memory cache.
 */
package com.bravedor.ai.pictranslator.Adapter;

import android.widget.ImageView;

import cn.bmob.v3.Bmob;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.bravedor.ai.pictranslator.R;

/**
 * Glide图片加载器实现
 */
public class GlideImageLoader implements ImageLoader {
    // 图片加载参数
    private RequestOptions mOptions = new RequestOptions()
            // 设置图片缩放方式
            .centerCrop()
            // 设置图片的解码类型
            .format(DecodeFormat.PREFER_RGB_565)
            // 设置加载中以及加载失败图片
            .placeholder(R.drawable.logo_108)
            .error(R.drawable.logo_108);

    // 图片预览加载参数
    private RequestOptions mPreOptions = new RequestOptions()
            // 缓存策略
            .skipMemoryCache(true)
            // 设置错误图片
            .error(R.drawable.logo_108);

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).apply(mOptions).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).apply(mPreOptions).into(imageView);
    }

    // 清除内存
    @Override
    public void clearMemoryCache() {
        // Uses the application context obtained from Bmob, since this method is given no view to
        // take a context from.
        Glide.get(Bmob.getApplicationContext()).clearMemory();
    }
}
