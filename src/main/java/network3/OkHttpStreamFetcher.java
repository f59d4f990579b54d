/*
 * Glide fetcher that loads a GlideUrl over OkHttp. loadData builds a request from the model's URL
 * and headers, runs it synchronously on the calling thread, and returns the body stream wrapped
 * with its content length. The call, body and stream are kept in fields, so cancel can abort the
 * request and cleanup can close what loadData opened. getId hands Glide the model's cache key.
 */
package network3;

import com.bumptech.glide.Priority;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.bumptech.glide.util.ContentLengthInputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.model.GlideUrl;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private final Call.Factory callFactory;
    private final GlideUrl model;

    private InputStream stream;
    private ResponseBody responseBody;
    /**
     * Volatile so that a cancel running on another thread sees the call that loadData stored.
     */
    private volatile Call call;

    public OkHttpStreamFetcher(Call.Factory callFactory, GlideUrl model) {
        this.callFactory = callFactory;
        this.model = model;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(model.toStringUrl());

        // 添加自定义 headers
        for (Map.Entry<String, String> entry : model.getHeaders().entrySet()) {
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        Request request = requestBuilder.build();
        call = callFactory.newCall(request);

        // Blocks until the response headers arrive; network failure or cancellation surfaces as an
        // IOException.
        Response response = call.execute();
        // The body is kept before the status check so cleanup() can still close it when the request
        // fails.
        responseBody = response.body();

        if (!response.isSuccessful()) {
            // Any non-2xx status becomes an IOException, e.g. "Request failed with code: 404".
            throw new IOException("Request failed with code: " + response.code());
        }

        // OkHttp reports -1 here when the length is unknown.
        long contentLength = responseBody.contentLength();
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);

        return stream;
    }

    @Override
    public void cleanup() {
        // A failure to close the stream is ignored, so the body below is still closed.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public String getId() {
        return model.getCacheKey();
    }

}
