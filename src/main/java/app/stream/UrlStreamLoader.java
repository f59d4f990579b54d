/*
 * Glide loader for java.net.URL models: the UrlLoader base wraps each URL in a GlideUrl and
 * delegates to the GlideUrl-to-stream loader that the factory looks up in the
 * GenericLoaderFactory, so URL loads share the registered GlideUrl loader.
 */
package app.stream;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.UrlLoader;

public class UrlStreamLoader extends UrlLoader<InputStream> {
  public UrlStreamLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
    super(concreteLoader);
  }

  public static class UrlStreamLoaderFactory implements ModelLoaderFactory<URL, InputStream> {
    @Override
    public ModelLoader<URL, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
      return new UrlStreamLoader(multiFactory.buildModelLoader(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {

    }
  }
}
