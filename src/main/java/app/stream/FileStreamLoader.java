/*
 * Glide loader for File models: the FileLoader base turns each file into a Uri and delegates to
 * the Uri-to-stream loader that the factory looks up in the GenericLoaderFactory, so file loads go
 * through whichever Uri loader is registered.
 */
package app.stream;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

public class FileStreamLoader extends FileLoader<InputStream> {
    public FileStreamLoader(ModelLoader<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }

    public static class FileStreamLoaderFactory implements ModelLoaderFactory<File, InputStream> {
        @Override
        public ModelLoader<File, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new FileStreamLoader(multiFactory.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }

    }
}
