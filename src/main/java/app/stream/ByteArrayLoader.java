package app.stream;

import android.content.Context;

import java.io.InputStream;

import fetcher.ByteArrayFetcher;
import fetcher.DataFetcher;

import model.LoaderRegistry;
import model.ModelLoader;
import model.ModelLoaderFactory;

/**
 * Wraps a byte array as a stream source. The sizes passed to getFetcher are ignored.
 */
public class ByteArrayLoader implements ModelLoader<byte[], InputStream> {
        private final String contentId;

        @Override
        public DataFetcher<InputStream> getFetcher(byte[] bArr, int i, int i2) {
return buildFetcher(bArr, i, i2);
        }

        public ByteArrayLoader() {
            // Uses an empty content id, which buildFetcher passes unchanged to every fetcher.
            this("");
        }

        public DataFetcher<InputStream> buildFetcher(byte[] bArr, int i, int i2) {
            return new ByteArrayFetcher(bArr, this.contentId);
        }

        @Deprecated
        public ByteArrayLoader(String str) {
            this.contentId = str;
        }

        public static class ByteArrayLoaderFactory implements ModelLoaderFactory<byte[], InputStream> {
            @Override
            public ModelLoader<byte[], InputStream> build(Context context, LoaderRegistry multiFactory) {
                // Each build returns a fresh loader with the default id. The factory holds no
                // state, so teardown has nothing to release.
                return new ByteArrayLoader();
            }

            @Override
            public void teardown() {

            }

        }
    }
