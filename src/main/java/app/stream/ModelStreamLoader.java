/*
 * Glide loader that opens GlideUrl models over HTTP through HttpUrlFetcher. The factory owns one
 * ModelCache sized at 500 and shares it with every loader it builds, so equal URLs resolve to one
 * cached GlideUrl instance across all loaders.
 */
package app.stream;

import android.content.Context;

import java.io.InputStream;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;

public class ModelStreamLoader implements ModelLoader<GlideUrl, InputStream> {

    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl requestModel, int width, int height) {
        // Lookup and store both use width and height 0, so the cache key depends only on the URL.
        // For two requests with equal GlideUrls, the first is stored and the second is swapped for
        // that stored instance. A null cache skips reuse.
        ModelCache<GlideUrl, GlideUrl> cache = this.modelCache;
        // Reuse an equal cached model, otherwise cache this one
        if (cache != null) {
            GlideUrl cachedModel = cache.get(requestModel, 0, 0);
            if (cachedModel == null) {
                this.modelCache.put(requestModel, 0, 0, requestModel);
            } else {
                requestModel = cachedModel;
            }
        }

        return new HttpUrlFetcher(requestModel);
    }

    public ModelStreamLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    public static class StreamLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new ModelStreamLoader(this.cache);
        }

        @Override
        public void teardown() {

        }

    }
}
