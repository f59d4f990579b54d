package com.galvovex.product.util;

import android.widget.ImageView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.lcw.library.imagepicker.utils.ImageLoader;

import l2.i_2;

public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        i_2.y(imageView.getContext())
                .v(imagePath)
                .N(R.mipmap.icon_image_default)//占位图
                .I(R.drawable.icon_image_error)//失败图
                .n(imageView);

    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        i_2.y(imageView.getContext())
                .v(imagePath)
                .N(R.mipmap.icon_image_default)//占位图
                .I(R.drawable.icon_image_error)//失败图
                .n(imageView);
    }

    @Override
    public void clearMemoryCache() {
        i_2.j(ReaderApplication.instance2).i();
    }
}
