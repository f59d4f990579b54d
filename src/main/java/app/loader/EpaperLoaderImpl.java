/*
 * Forwards one repository callback to the listener. Each step first checks the cancelled flag and
 * for a missing listener, and stops there if either holds. start clears the flag, so a cancelled
 * loader can be started again. On failure the repository's data is dropped and a generic Exception
 * is reported instead.
 */
package app.loader;

import com.galvovex.product.digital.epaperhistory.bean.EPaperResponse;

import app.callback.ResultCallback;
import app.data.EpaperRepository;

/**
 * Loads the e-paper list through EpaperRepository (cache first). The listener sees the loading
 * state, then onSuccess with the list or onError. After cancel nothing more is reported.
 */
public class EpaperLoaderImpl implements EpaperLoader {
    private ResultCallback<EPaperResponse> listener;
    private boolean cancelled;

    @Override
    public void setListener(ResultCallback<EPaperResponse> listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        cancelled = false;
        EpaperRepository.getInstance().loadEpaperList(new app.data.ResultCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                // onStart only raises the loading state; it is lowered in onSuccess or onFailure.
                if (!cancelled && listener != null) listener.onLoadingChanged(true);
            }

            @Override
            public void onSuccess(EPaperResponse data) {
                if (cancelled || listener == null) return;
                // Loading is turned off before the result is delivered, so the listener sees the
                // end of loading first.
                listener.onLoadingChanged(false);
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(EPaperResponse data) {
                if (cancelled || listener == null) return;
                listener.onLoadingChanged(false);
                listener.onError(new Exception("e-paper list not loaded"));
            }
        });
    }

    @Override
    public void cancel() {
        // Only mutes later callbacks; the repository request itself keeps running.
        cancelled = true;
    }
}
