/*
 * Retrofit converter factory that handles raw body types and plain-text types itself. For every
 * other type it returns null, so Retrofit tries the next registered factory. Request bodies and
 * multipart parts pass through unchanged, and strings become text/plain bodies. Response bodies
 * are buffered and closed unless the method is @Streaming, strings are read whole, and Void
 * responses are closed and discarded. The nested converters are stateless singletons.
 */
package network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Streaming;

public class ApiConverterFactory extends Converter.Factory {
    final static MediaType PLAIN_TEXT_TYPE = MediaType.parse("text/plain");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // getRawType removes generic parameters, so any RequestBody subclass, not only RequestBody
        // itself, is passed through without conversion.
        if (RequestBody.class.isAssignableFrom(NetworkUtils.getRawType(type))) {
            return RequestBodyPassthrough.INSTANCE;
        }
        if (type == String.class) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    // Each String body parameter becomes a text/plain body that holds exactly the
                    // given value.
                    return RequestBody.create(PLAIN_TEXT_TYPE, value);
                }
            };
        }
        if (type == MultipartBody.Part.class) {
            return RequestBodyPassthrough.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        if (type == ResponseBody.class) {
            // A @Streaming method gets the live body, so large downloads are not held in memory.
            // Otherwise the body is copied and the network stream is closed, so the caller can
            // read the copy after the connection is released.
            return NetworkUtils.hasAnnotation(annotations, Streaming.class)
                    ? ResponseBodyPassthrough.INSTANCE : CloseResponseBodyConverter.INSTANCE;
        }
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory and closes it.
                    return value.string();
                }
            };
        }
        if (type == MultipartBody.Part.class) {
            return ResponseBodyPassthrough.INSTANCE;
        }
        // For Void the body is closed unread and null is returned, so a call that only needs
        // success or failure still frees the connection.
        if (type == Void.class) {
            return VoidConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations,
                                                Retrofit retrofit) {
        // Only String values used in URL, query or header positions are handled here. Other types
        // fall through to later factories or to Retrofit's built-in toString conversion.
        if (type == String.class) {
            return StringPassthrough.INSTANCE;
        }
        return null;
    }

    static final class StringPassthrough implements Converter<String, String> {
        static final StringPassthrough INSTANCE = new StringPassthrough();

        @Override
        public String convert(String value) throws IOException {
            return value;
        }
    }

    static final class RequestBodyPassthrough implements Converter<RequestBody, RequestBody> {
        static final RequestBodyPassthrough INSTANCE = new RequestBodyPassthrough();

        @Override
        public RequestBody convert(RequestBody value) throws IOException {
            return value;
        }
    }

    static final class ResponseBodyPassthrough implements Converter<ResponseBody, ResponseBody> {
        static final ResponseBodyPassthrough INSTANCE = new ResponseBodyPassthrough();

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            return value;
        }
    }

    static final class CloseResponseBodyConverter implements Converter<ResponseBody, ResponseBody> {
        static final CloseResponseBodyConverter INSTANCE = new CloseResponseBodyConverter();

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {

            try {
                //复制响应体后关闭原来的流
                return NetworkUtils.copyBody(value);
            } finally {
                // The finally block closes the original body even if copying throws.
                value.close();
            }
        }
    }

    static final class VoidConverter implements Converter<ResponseBody, Void> {
        static final VoidConverter INSTANCE = new VoidConverter();

        @Override
        public Void convert(ResponseBody value) throws IOException {
            value.close();
            return null;
        }
    }
}
