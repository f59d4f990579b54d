/*
 * Routes Glide's GlideUrl-to-InputStream image loads through the OkHttp client from
 * DownloadProgressManager.getClient(), so those downloads share that client's setup; Glide calls
 * registerComponents while it initializes, and applyOptions leaves the builder's defaults
 * unchanged.
 */
package com.galvovex.product.core.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import progress.DownloadProgressManager;

/**
 * Registers an OkHttpUrlLoader factory so image loads for GlideUrl go through DownloadProgressManager's
 * OkHttp client.
 */
public class MyGlideModule implements GlideModule {

    @Override
    public void registerComponents(Context context, Glide registry) {
        // The client is obtained once, here at registration, and reused by every loader this
        // factory builds.
        registry.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(DownloadProgressManager.getClient()));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

}
