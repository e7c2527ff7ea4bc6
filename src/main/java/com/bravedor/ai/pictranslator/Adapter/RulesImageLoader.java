/*
 * Loads banner images with Picasso from the URL's string form, scaled down to the screen width by
 * a PicassoTransformation created on each call; an empty URL string leaves the image view
 * untouched.
 */
package com.bravedor.ai.pictranslator.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class RulesImageLoader extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object url, ImageView imageView) {
        if (!TextUtils.isEmpty(url.toString())) {
            PicassoTransformation pt = new PicassoTransformation(context);
            Picasso.with(context)
                    .load(url.toString())
                    .transform(pt)
                    .into(imageView);
        }
    }
}
