/*
 * Adapts Glide to the image picker's ImageLoader interface, loading a path into an ImageView with
 * a default placeholder and an error image, and clearing Glide's memory cache on request.
 */
package com.galvovex.product.util;

import android.widget.ImageView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.lcw.library.imagepicker.utils.ImageLoader;

import com.bumptech.glide.Glide;

public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext())
                .load(imagePath)
                .placeholder(R.mipmap.icon_image_default)//占位图
                .error(R.drawable.icon_image_error)//失败图
                .into(imageView);

    }

    /**
     * Uses the same placeholder, error image and target as loadImage.
     */
    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext())
                .load(imagePath)
                .placeholder(R.mipmap.icon_image_default)//占位图
                .error(R.drawable.icon_image_error)//失败图
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application instance so the cache can be cleared without any view.
        Glide.get(ReaderApplication.instance).clearMemory();
    }
}
