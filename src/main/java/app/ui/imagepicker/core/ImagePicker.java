package app.ui.imagepicker.core;

import com.galvovex.product.util.GlideLoader;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Settings of the picker the adapters of this package serve: whether the grid starts with a camera
 * tile (off), and the loader that draws the pictures (the app's Glide loader).
 */
public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    private final boolean cameraEnabled = false;
    private final ImageLoader imageLoader = new GlideLoader();

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
