package app.stream;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

import model.LoaderRegistry;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.RequestModel;
import model.UrlLoader;

/**
 * Stream loader for java.net.URL models, built on the RequestModel to InputStream loader.
 */
public class UrlStreamLoader extends UrlLoader<InputStream> {
  public UrlStreamLoader(ModelLoader<RequestModel, InputStream> concreteLoader) {
    super(concreteLoader);
  }

  public static class UrlStreamLoaderFactory implements ModelLoaderFactory<URL, InputStream> {
    @Override
    public ModelLoader<URL, InputStream> build(Context context, LoaderRegistry multiFactory) {
      // A RequestModel to InputStream loader must be registered before build.
      return new UrlStreamLoader(multiFactory.getLoader(RequestModel.class, InputStream.class));
    }

    @Override
    public void teardown() {

    }
  }
}
