/*
 * Provides one shared OkHttpClient whose network interceptor wraps every response body in a
 * ProgressResponseBody. Every body reports to a single dispatcher, which passes each progress
 * update on to all registered listeners. Listeners are held through weak references in a
 * synchronized list, so one no longer reachable elsewhere is dropped during a later dispatch.
 * Callers add and remove listeners through the static methods, which match them by identity.
 */
package progress;

import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class DownloadProgressManager {
    private static OkHttpClient client = null;

    /**
     * Weakly held listeners; code that walks the list locks on it, as iteration over a
     * synchronizedList requires.
     */
    private static final List<WeakReference<ProgressListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<ProgressListener>>());

    /**
     * The only listener handed to response bodies, so each registered listener sees the progress
     * of every download made with this client, with no argument telling downloads apart.
     */
    private static final ProgressListener dispatcher = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            // Forward progress to live listeners and drop the ones that were collected.
            synchronized (listeners) {
                for (int i = 0, size = listeners.size(); i < size; i++) {
                    WeakReference<ProgressListener> ref = listeners.get(i);
                    ProgressListener listener = ref.get();
                    if (listener == null) {
                        // Stepping i and size back after the removal keeps the element that
                        // shifted into slot i from being skipped.
                        listeners.remove(i);
                        i--;
                        size--;
                    } else {
                        listener.onProgress(bytesRead, contentLength, done);
                    }
                }
            }
        }
    };

    private DownloadProgressManager(){}

    /**
     * Returns the stored reference whose referent is the very same object (==), or null; a cleared
     * reference never matches a non-null listener.
     */
    private static WeakReference<ProgressListener> findListenerReference(ProgressListener mListener) {
        List<WeakReference<ProgressListener>> listeners = DownloadProgressManager.listeners;
        synchronized (listeners) {
            for (int i = 0, size = listeners.size(); i < size; i++) {
                WeakReference<ProgressListener> currentRef = listeners.get(i);
                ProgressListener currentListener = currentRef.get();
                if (currentListener == mListener) {
                    return currentRef;
                }
            }
        }
        return null;
    }

    public static OkHttpClient getClient() {
        // Built on the first call and reused by every later one.
        if (client == null) {
            client = new OkHttpClient().newBuilder()
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Response originalResponse = chain.proceed(chain.request());
                            // Only the body is replaced; status and headers come from the original
                            // response.
                            return originalResponse.newBuilder()
                                    .body(new ProgressResponseBody(originalResponse.body(), dispatcher))
                                    .build();
                        }
                    })
                    .build();
        }
        return client;
    }

    /** Registers a listener for the download progress of every image; a listener already registered is not added twice. */
    public static void addListener(ProgressListener mListener) {
        if (mListener != null && findListenerReference(mListener) == null) {
            listeners.add(new WeakReference<ProgressListener>(mListener));
        }
    }

    public static void removeListener(ProgressListener mListener) {
        if (mListener == null) {
            return;
        }
        // Removal goes through the stored reference, since the list holds references rather than
        // listeners.
        WeakReference<ProgressListener> listenerWeakReference = findListenerReference(mListener);
        if (listenerWeakReference != null) {
            listeners.remove(listenerWeakReference);
            Log.d(DownloadProgressManager.class.getSimpleName(), "Glide download listener remove");
        }
    }
}
