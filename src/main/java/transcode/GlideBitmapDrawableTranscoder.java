package transcode;

import a3.i_2;

import android.content.res.Resources;
import android.graphics.Bitmap;

import s2.j_2;

import t2.b_2;

public class GlideBitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, i_2> {
    private final Resources resources;
    private final b_2 bitmapPool;

    public GlideBitmapDrawableTranscoder(Resources resources, b_2 bitmapPool) {
        this.resources = resources;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public j_2<i_2> transcode(j_2<Bitmap> toTranscode) {
        i_2 drawable = new i_2(resources, toTranscode.get());
        return new a3.j_2(drawable, bitmapPool);
    }

    @Override
    public String getId() {
        return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
