package app.loader;

import com.galvovex.product.digital.epaperhistory.bean.EPaperResponse;

import app.callback.ResultCallback;

/**
 * Loads the site's e-paper list and reports it to a listener.
 */
public interface EpaperLoader {
    void setListener(ResultCallback<EPaperResponse> listener);

    void start();

    void cancel();
}
