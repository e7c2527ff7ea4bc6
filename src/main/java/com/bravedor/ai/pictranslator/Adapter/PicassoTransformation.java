/*
 * A Picasso transformation that shrinks images wider than the screen to exactly the screen width
 * while keeping the aspect ratio; images narrower than the screen pass through unchanged. The
 * screen width is read once in the constructor and used by both the scaling and the cache key.
 */
package com.bravedor.ai.pictranslator.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.squareup.picasso.Transformation;

/**
 * 实现图片适配，根据大小比例
 */
public class PicassoTransformation  implements Transformation {
    int screenWidth;

    public PicassoTransformation(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // 获取屏幕宽度
        screenWidth = metrics.widthPixels;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        int px = screenWidth;
        if(bitmap.getWidth()==0){
            return bitmap;
        }
        //如果图片小于设置的宽度，则返回原图
        if(bitmap.getWidth()<px){
            return bitmap;
        }else{
            //如果图片大于设置的宽度，则等比例压缩图片
            int h=(int)(px*(bitmap.getHeight()/(double)bitmap.getWidth()));
            // Example: with a 1080 screen, a 2160x1000 bitmap gives h = (int)(1080 * 0.46296) =
            // 500, so the result is 1080x500. A very flat image can round h down to 0, and it is
            // then returned as is.
            if(h==0||px==0){
                return bitmap;
            }else{
                Bitmap target = Bitmap.createScaledBitmap(bitmap, px, h, false);
                // createScaledBitmap may return the same bitmap; Picasso expects the input to be
                // recycled only when a different bitmap is returned.
                if (bitmap != target) {
                    bitmap.recycle();
                }
                return target;
            }
        }
    }
    @Override
    public String key() {
        // Includes the width so that cached results made for one screen width are kept apart from
        // those for another.
        return "transformation" + screenWidth;
    }
}
