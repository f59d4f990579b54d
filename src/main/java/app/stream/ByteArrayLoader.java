/*
 * Glide loader that serves an in-memory byte array as an InputStream, wrapping each array in a
 * ByteArrayFetcher tagged with this loader's content id. The factory builds each loader with the
 * no-argument constructor.
 */
package app.stream;

import android.content.Context;

import java.io.InputStream;

import com.bumptech.glide.load.data.ByteArrayFetcher;
import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

public class ByteArrayLoader implements ModelLoader<byte[], InputStream> {
        private final String contentId;

        @Override
        public DataFetcher<InputStream> getResourceFetcher(byte[] model, int width, int height) {
return buildFetcher(model, width, height);
        }

        public ByteArrayLoader() {
            this("");
        }

        /**
         * Width and height do not affect the fetcher, and every fetcher from one loader shares the
         * same contentId.
         */
        public DataFetcher<InputStream> buildFetcher(byte[] model, int width, int height) {
            return new ByteArrayFetcher(model, this.contentId);
        }

        @Deprecated
        public ByteArrayLoader(String contentId) {
            this.contentId = contentId;
        }

        public static class ByteArrayLoaderFactory implements ModelLoaderFactory<byte[], InputStream> {
            @Override
            public ModelLoader<byte[], InputStream> build(Context context, GenericLoaderFactory multiFactory) {
                return new ByteArrayLoader();
            }

            @Override
            public void teardown() {

            }

        }
    }
