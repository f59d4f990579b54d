/*
 * Turns a decoded wrapper that holds either a bitmap or a GIF into a single drawable resource for
 * Glide. A bitmap is converted by the injected bitmap transcoder. Otherwise the wrapper's GIF
 * resource is returned unchanged.
 */
package transcode;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;

import com.bumptech.glide.load.engine.Resource;

public class GifBitmapWrapperDrawableTranscoder implements ResourceTranscoder<GifBitmapWrapper, GlideDrawable> {
    private final ResourceTranscoder<Bitmap, GlideBitmapDrawable> transcoder;

    public GifBitmapWrapperDrawableTranscoder(ResourceTranscoder<Bitmap, GlideBitmapDrawable> bitmapDrawableResourceTranscoder) {
        this.transcoder = bitmapDrawableResourceTranscoder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Resource<GlideDrawable> transcode(Resource<GifBitmapWrapper> toTranscode) {
        GifBitmapWrapper gifBitmap = toTranscode.get();
        Resource<Bitmap> bitmapResource = gifBitmap.getBitmapResource();
        final Resource<?> result;
        // The bitmap is checked first, so a wrapper that holds both yields the bitmap drawable.
        if (bitmapResource != null) {
            result = transcoder.transcode(bitmapResource);
        } else {
            result = gifBitmap.getGifResource();
        }
        // Either branch is handed out as the target drawable resource type.
        return (Resource<GlideDrawable>) result;
    }

    @Override
    public String getId() {
        // Fixed id string for this transcoder; it does not change with the injected bitmap
        // transcoder.
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
