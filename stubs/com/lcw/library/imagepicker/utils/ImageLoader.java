package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

/** Stand-in for ImagePicker's image loader contract, which the app implements (GlideLoader). */
public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
