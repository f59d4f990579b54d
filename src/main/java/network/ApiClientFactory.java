/*
 * Builds Retrofit service proxies for either the base URL from the app's string resources or a URL
 * supplied by the caller. Each proxy uses an OkHttp client that can carry custom headers. The two
 * shorter overloads pass their arguments to createServiceWithParams. That method picks the builder
 * and client, adds the RxJava2 call adapter and the converters, and creates the service.
 */
package network;

import com.galvovex.lib_framework.R;
import com.galvovex.lib_framework.app.BaseApp;

import app.http.HttpClientProvider;

import java.util.HashMap;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ApiClientFactory {
    //默认url
    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(BaseApp.instance.getResources().getString(R.string.app_global_address))
                    .addConverterFactory(new ApiConverterFactory());
    /**
     * Overwritten by each createServiceWithParams call, so it holds the client built by the most
     * recent call.
     */
    private static OkHttpClient client;

    public static <T> T createService(Class<T> serviceClass) {
        return createServiceForUrl(serviceClass, null);
    }

    /**
     * 接收动态url
     */
    public static <T> T createServiceForUrl(Class<T> serviceClass, String baseUrl) {
        return createServiceWithParams(serviceClass, baseUrl, null);
    }

    /**
     * 加入公共参数
     */
    public static <T> T createServiceWithParams(Class<T> serviceClass, String baseUrl,
                                                HashMap customHeadersEntity) {
        // When no usable baseUrl is given, the static default builder itself is configured and
        // built. The client, call adapter and converter factories below are then applied to that
        // shared instance.
        Retrofit.Builder builder = ApiClientFactory.builder;
        // A URL that isEmptyUrl rejects, such as the text "null", falls back to the default base
        // URL.
        if (baseUrl != null && !isEmptyUrl(baseUrl)) {
            builder = new Retrofit.Builder().baseUrl(baseUrl).
                    addConverterFactory(new ApiConverterFactory());
        }
        if (customHeadersEntity != null) {
            client = HttpClientProvider.getClientWithHeaders(customHeadersEntity);
        } else {
            client = HttpClientProvider.getClient();
        }
        // Retrofit asks converter factories in the order they were added. ApiConverterFactory,
        // added when the builder was made, therefore gets first pick, followed by the scalars,
        // Gson, Jackson and custom factories.
        Retrofit retrofit = builder.client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create())
                .addConverterFactory(new CustomConverterFactory())
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * True for null, for zero length, or for the literal "null" in any letter case.
     */
    public static boolean isEmptyUrl(CharSequence url) {
        return url == null || url.length() == 0 ||
                "null".equalsIgnoreCase(url.toString())
                ;
    }
}
