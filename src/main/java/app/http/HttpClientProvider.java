/*
 * Lazily builds one shared OkHttp client under a static lock, with body logging, an error-report
 * interceptor and fixed timeouts. getClientWithHeaders builds that same shared client with an
 * extra interceptor that stamps the given headers onto every request, but only if no client exists
 * yet. Whichever method creates the client first fixes its configuration for all later callers.
 * Null headers fall through to getClient.
 */
package app.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientProvider {

    /**
     * Guards lazy creation of the shared client across both factory methods.
     */
    private static final Object lock = new Object();
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        synchronized (lock) {
            if (client == null) {
                client = new OkHttpClient();

                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

                // The plain client is rebuilt through newBuilder, so the field ends up holding the
                // configured copy; writes may take 2000000 ms, about 33 minutes, while connect and
                // read stop after 7 seconds.
                client = client.newBuilder()
                        .addNetworkInterceptor(interceptor)
                        .addInterceptor(new ErrorReportInterceptor())
                        .connectTimeout(7000, TimeUnit.MILLISECONDS)
                        .readTimeout(7000, TimeUnit.MILLISECONDS)
                        .writeTimeout(2000000, TimeUnit.MILLISECONDS)
                        .build();
            }
        }
        return client;
    }

    public static OkHttpClient getClientWithHeaders(final HashMap headers) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        if (headers != null) {
            synchronized (lock) {
                if (client == null) {
                    client = new OkHttpClient();
                    OkHttpClient.Builder builder = client.newBuilder();
                    builder.connectTimeout(7000, TimeUnit.MILLISECONDS)
                            .readTimeout(7000, TimeUnit.MILLISECONDS)
                            .writeTimeout(2000000, TimeUnit.MILLISECONDS);
                    // Leaves the header interceptor first in the application chain, ahead of
                    // ErrorReportInterceptor added below.
                    builder.interceptors().clear();
                    builder.interceptors().add(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request originalRequest = chain.request();

                            Request.Builder builderHeader = originalRequest.newBuilder()
                                    .method(originalRequest.method(), originalRequest.body());

                            // addHeader appends, so a name already on the request gets a second
                            // value instead of being replaced; keys and values go through
                            // toString, so a null entry throws NullPointerException.
                            for (Map.Entry entry : ((Map<?, ?>) headers).entrySet()) {
                                Object key = entry.getKey();
                                Object value = entry.getValue();
                                builderHeader.addHeader(key.toString(), value.toString());
                            }

                            Request request = builderHeader.build();
                            return chain.proceed(request);
                        }
                    });

                    client = builder
                            .addNetworkInterceptor(interceptor)
                            .addInterceptor(new ErrorReportInterceptor())
                            .build();

                }
            }
            // When a client already existed, it is returned as is and the headers are not applied.
            return client;
        } else {
            return getClient();
        }
    }
}
