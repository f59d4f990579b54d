package com.galvovex.mobile.common;

import java.util.Map;

import org.json.JSONObject;

/**
 * JSON bodies of the upload client's requests.
 */
public class JSONHelper {

    /** The map as a JSON object text; nested maps, lists and JSONObjects are kept as JSON. */
    public static String getJSONByMap(Map<Object, Object> map) {
        return new JSONObject(map).toString();
    }

    /** A text field's value for a request body: null is sent as "". */
    public static String String2Json(String str) {
        return str == null ? "" : str;
    }
}
