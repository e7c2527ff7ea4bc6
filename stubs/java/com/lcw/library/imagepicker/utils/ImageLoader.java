package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

/**
 * Stand-in for the image picker's loader interface (the picker is not served): the picker calls
 * it to show an image path in its grid and in its preview, and to free memory when it closes.
 */
public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
