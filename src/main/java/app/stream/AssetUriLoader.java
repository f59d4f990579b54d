/*
 * Glide stream loader for Uri models. The UriLoader base chooses the fetcher, and these overrides
 * read asset paths through the application's AssetManager and other local URIs through
 * StreamLocalUriFetcher. The factory passes the base a GlideUrl-to-stream loader, taken from the
 * GenericLoaderFactory, for the URIs that remain.
 */
package app.stream;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.UriLoader;

public class AssetUriLoader extends UriLoader<InputStream> {

    @Override
    protected DataFetcher<InputStream> getAssetPathFetcher(Context context, String assetPath) {
        // Using the application context means the fetcher does not hold on to the caller's
        // context, such as an Activity.
        return new StreamAssetPathFetcher(context.getApplicationContext().getAssets(), assetPath);
    }

    @Override
    protected DataFetcher<InputStream> getLocalUriFetcher(Context context, Uri uri) {
        return new StreamLocalUriFetcher(context, uri);
    }

    public AssetUriLoader(Context context, ModelLoader<GlideUrl, InputStream> uriLoader) {
        super(context, uriLoader);
    }

    public static class AssetUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new AssetUriLoader(context, multiFactory.buildModelLoader(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }

    }
}
