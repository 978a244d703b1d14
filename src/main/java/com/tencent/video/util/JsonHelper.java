package com.tencent.video.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the values of a JSON object; a missing or mistyped value throws.
 */
public class JsonHelper {
    public static int getInt(JSONObject object, String key) throws JSONException {
        return object.getInt(key);
    }

    public static String getString(JSONObject object, String key) throws JSONException {
        return object.getString(key);
    }

    public static boolean hasKey(JSONObject object, String key) {
        return object.has(key);
    }
}
