package transcode;

import a3.i_2;

import android.graphics.Bitmap;

import b3.b_2;

import e3.a_2;

import s2.j_2;

public class GifBitmapWrapperDrawableTranscoder implements ResourceTranscoder<a_2, b_2> {
    private final ResourceTranscoder<Bitmap, i_2> transcoder;

    public GifBitmapWrapperDrawableTranscoder(ResourceTranscoder<Bitmap, i_2> bitmapDrawableResourceTranscoder) {
        this.transcoder = bitmapDrawableResourceTranscoder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public j_2<b_2> transcode(j_2<a_2> toTranscode) {
        a_2 gifBitmap = toTranscode.get();
        j_2<Bitmap> bitmapResource = gifBitmap.a();
        final j_2<?> result;
        if (bitmapResource != null) {
            result = transcoder.transcode(bitmapResource);
        } else {
            result = gifBitmap.b();
        }
        // Either branch is handed out as the target drawable resource type.
        return (j_2<b_2>) result;
    }

    @Override
    public String getId() {
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
