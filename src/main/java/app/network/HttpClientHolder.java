/*
 * Supplies OkHttp clients that log full request and response bodies and pass through the
 * ErrorReportInterceptor. Each has a 7 s connect, 25 s read and 2,000,000 ms (about 33 minutes)
 * write timeout. getClient lazily builds one shared client under a lock. getClientWithHeaders
 * returns that shared client when given null, and otherwise builds a new client on each call that
 * adds the given headers to every request.
 */
package app.network;

import app.http.ErrorReportInterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientHolder {
    private static OkHttpClient client = null;
    private static final Object lock = new Object();

    public static OkHttpClient getClient() {
        synchronized (lock) {
            // The check runs inside the lock, so concurrent first calls build only one shared
            // client.
            if (client == null) {
                client = new OkHttpClient();
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                client = client.newBuilder().addInterceptor(logging).addInterceptor(new ErrorReportInterceptor()).connectTimeout(7000L, TimeUnit.MILLISECONDS).readTimeout(25000L, TimeUnit.MILLISECONDS).writeTimeout(2000000L, TimeUnit.MILLISECONDS).build();
            }
        }
        return client;
    }

    public static OkHttpClient getClientWithHeaders(final HashMap headers) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        if (headers == null) {
            return getClient();
        }
        synchronized (lock) {
            // Each call builds its own client carrying the given headers; the shared client
            // from getClient is neither used nor changed.
            {
                OkHttpClient headerClient = new OkHttpClient();
                OkHttpClient.Builder builder = headerClient.newBuilder();
                builder.connectTimeout(7000L, TimeUnit.MILLISECONDS).readTimeout(25000L, TimeUnit.MILLISECONDS).writeTimeout(2000000L, TimeUnit.MILLISECONDS);
                // the client's own interceptor list is read-only, so the header interceptor goes on the builder
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request original = chain.request();
                        Request.Builder requestBuilder = original.newBuilder().method(original.method(), original.body());
                        // The map is read on every request, not copied, so later changes to it
                        // reach later requests. addHeader appends, so a header already on the
                        // request gets a second value, and a null key or value throws when the
                        // request runs.
                        for (Map.Entry entry : (java.util.Set<Map.Entry>) headers.entrySet()) {
                            Object key = entry.getKey();
                            Object value = entry.getValue();
                            requestBuilder.addHeader(key.toString(), value.toString());
                        }
                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                });
                // Logging and error reporting are added after the header interceptor, so both see
                // requests that already carry the extra headers.
                return builder.addInterceptor(logging).addInterceptor(new ErrorReportInterceptor()).build();
            }
        }
    }
}
