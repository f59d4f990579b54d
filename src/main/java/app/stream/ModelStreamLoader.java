package app.stream;

import android.content.Context;

import java.io.InputStream;

import fetcher.DataFetcher;
import fetcher.UrlFetcher;

import model.LoaderRegistry;
import model.ModelCache;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.RequestModel;

/**
 * Loads an input stream for a RequestModel. Equal models share one cached instance, so the fetcher
 * gets the first equal model seen rather than the one passed in.
 */
public class ModelStreamLoader implements ModelLoader<RequestModel, InputStream> {

    private final ModelCache<RequestModel, RequestModel> modelCache;

    @Override
    public DataFetcher<InputStream> getFetcher(RequestModel requestModel, int i, int i2) {
        ModelCache<RequestModel, RequestModel> cache = this.modelCache;
        // Reuse an equal cached model, otherwise cache this one
        if (cache != null) {
            RequestModel requestModel2 = cache.get(requestModel, 0, 0);
            if (requestModel2 == null) {
                this.modelCache.put(requestModel, 0, 0, requestModel);
            } else {
                requestModel = requestModel2;
            }
        }

        return new UrlFetcher(requestModel);
    }

    public ModelStreamLoader(ModelCache<RequestModel, RequestModel> modelCache) {
        this.modelCache = modelCache;
    }

    public static class StreamLoaderFactory implements ModelLoaderFactory<RequestModel, InputStream> {
        /**
         * One cache, created with 500, is shared by every loader this factory builds.
         */
        private final ModelCache<RequestModel, RequestModel> cache = new ModelCache<>(500);

        @Override
        public ModelLoader<RequestModel, InputStream> build(Context context, LoaderRegistry multiFactory) {
            return new ModelStreamLoader(this.cache);
        }

        @Override
        public void teardown() {

        }

    }
}
