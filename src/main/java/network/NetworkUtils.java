/*
 * getRawType reduces a reflected Type to a class, hasAnnotation scans annotations by class, and
 * copyBody buffers a response body fully in memory.
 */
package network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Type and body helpers for ApiConverterFactory.
 */
final class NetworkUtils {

    static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return getRawType(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            // A generic array maps to the array class of its component's raw type, e.g.
            // List<String>[] gives List[].class, obtained from an empty array instance.
            return java.lang.reflect.Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) {
            // A wildcard counts as its first upper bound: ? extends Number gives Number, while ?
            // super Integer gives Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        throw new IllegalArgumentException("Unexpected type " + type);
    }

    static boolean hasAnnotation(Annotation[] annotations, Class<? extends Annotation> annotationClass) {
        for (Annotation annotation : annotations) {
            if (annotationClass.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the body held in memory, so the original can be closed. */
    static ResponseBody copyBody(ResponseBody body) throws IOException {
        Buffer buffer = new Buffer();
        // readAll drains the whole source into the buffer, so the copy keeps the content type and
        // length but no longer depends on the original stream.
        body.source().readAll(buffer);
        return ResponseBody.create(body.contentType(), body.contentLength(), buffer);
    }
}
