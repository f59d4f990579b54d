/*
 * Parses a response body with fastjson when the declared type is a class deriving from JSON; any
 * other type, parameterized ones included, gets null so Retrofit tries the next factory.
 */
package network;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads responses declared as fastjson types (JSONObject, JSONArray) with fastjson.
 */
public class CustomConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class) || !JSON.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        return body -> {
            try {
                return JSON.parseObject(body.string(), type);
            } finally {
                // Closing in finally releases the body even when parsing throws.
                body.close();
            }
        };
    }
}
