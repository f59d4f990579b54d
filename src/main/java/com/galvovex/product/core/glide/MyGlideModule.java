package com.galvovex.product.core.glide;

import android.content.Context;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import h3.a_2;

import java.io.InputStream;

import l2.i_2;
import l2.j_2;

import progress.DownloadProgressManager;

import w2.d_2;

/**
 * Registers an OkHttpUrlLoader factory so image loads for d_2 go through DownloadProgressManager's
 * OkHttp client.
 */
public class MyGlideModule implements a_2 {

    @Override
    public void a(Context context, i_2 registry) {
        registry.v(d_2.class, InputStream.class, new OkHttpUrlLoader.Factory(DownloadProgressManager.getClient()));
    }

    @Override
    public void b(Context context, j_2 builder) {
    }

}
