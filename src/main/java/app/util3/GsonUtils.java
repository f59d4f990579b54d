/*
 * Holds one shared Gson instance and offers two thin fromJson wrappers, one for a reflected Type
 * and one for a Class.
 */
package app.util3;

import java.lang.reflect.Type;

import com.google.gson.Gson;

public class GsonUtils {
    static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static Object fromJsonWithType(String elementJson, Type type) {
        return gson.fromJson(elementJson, type);
    }

    public static <T> T fromJsonToClass(String jsonData, Class<T> type) {
        return gson.fromJson(jsonData, type);
    }
}
