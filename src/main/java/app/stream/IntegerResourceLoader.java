/*
 * Glide loader for Android resource ids given as Integer. The ResourceLoader base resolves each id
 * against the context's resources into a Uri and passes it to the Uri-to-stream loader that the
 * factory obtains from the GenericLoaderFactory. Resource loads therefore go through the
 * registered Uri loader.
 */
package app.stream;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;

public class IntegerResourceLoader extends ResourceLoader<InputStream> {
    public IntegerResourceLoader(Context context, ModelLoader<Uri, InputStream> uriLoader) {
        super(context, uriLoader);
    }

    public static class IntegerResourceLoaderFactory implements ModelLoaderFactory<Integer, InputStream> {
        @Override
        public ModelLoader<Integer, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new IntegerResourceLoader(context, multiFactory.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }

    }
}
