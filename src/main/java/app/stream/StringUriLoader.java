/*
 * Glide loader for String models: the StringLoader base turns each string into a Uri and delegates
 * to the Uri-to-stream loader that the factory takes from the GenericLoaderFactory, so string
 * loads follow whichever Uri loader is registered.
 */
package app.stream;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.StringLoader;

public class StringUriLoader extends StringLoader<InputStream> {
    public StringUriLoader(ModelLoader<Uri, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    public static class StringUriLoaderFactory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public ModelLoader<String, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new StringUriLoader(multiFactory.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }

    }
}
