/*
 * Holds one shared Gson and turns any object into JSON text with it.
 */
package com.tencent.litenow.utils;

import com.google.gson.Gson;

public class JsonUtil {
    public static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
