package app.stream;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import fetcher.AssetPathFetcher;
import fetcher.DataFetcher;
import fetcher.LocalUriFetcher;

import model.LoaderRegistry;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.RequestModel;
import model.UriLoader;

/**
 * Supplies UriLoader with the stream fetchers for asset paths and local Uris. It is backed by the
 * RequestModel to InputStream loader.
 */
public class AssetUriLoader extends UriLoader<InputStream> {

    @Override
    protected DataFetcher<InputStream> getAssetFetcher(Context context, String str) {
        // Only the application context's AssetManager reaches the fetcher, so the context passed
        // in is not held by it.
        return new AssetPathFetcher(context.getApplicationContext().getAssets(), str);
    }

    @Override
    protected DataFetcher<InputStream> getLocalUriFetcher(Context context, Uri uri) {
        return new LocalUriFetcher(context, uri);
    }

    public AssetUriLoader(Context context, ModelLoader<RequestModel, InputStream> uriLoader) {
        super(context, uriLoader);
    }

    public static class AssetUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(Context context, LoaderRegistry multiFactory) {
            // Depends on a RequestModel to InputStream loader being registered.
            return new AssetUriLoader(context, multiFactory.getLoader(RequestModel.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }

    }
}
