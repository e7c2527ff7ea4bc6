/*
 * Loads banner images with Picasso from the URL's string form and shows a fixed background
 * drawable until the image arrives; an empty URL string leaves the image view untouched.
 */
package com.bravedor.ai.pictranslator.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.bravedor.ai.pictranslator.R;

public class PicassoImageLoader extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object url, ImageView imageView) {
        if (!TextUtils.isEmpty(url.toString())) {
            Picasso.with(context)
                    .load(url.toString())
                    .placeholder(context.getResources().getDrawable(R.drawable.ad_pic_bg))
                    .into(imageView);
        }
    }
}
