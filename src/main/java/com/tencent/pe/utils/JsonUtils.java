/*
 * Converts a JSON string into nested HashMaps and ArrayLists for the config readers.
 * parseJsonToMap parses with toJsonObject, then walks the object with toMap, which recurses into
 * nested objects and arrays. Every key is lowercased on the way, which is why MapUtils lowercases
 * the keys it looks up. Parse failures are printed and surface as a null result instead of an
 * exception.
 */
package com.tencent.pe.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    /**  解析json字符串到Map
     */
    public static HashMap<String, Object> parseJsonToMap(String jsonString) {
        HashMap<String, Object> config = null;
        try {
            JSONObject result = toJsonObject(jsonString);
            config = toMap(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A bad string makes toJsonObject return null, toMap then fails on it and returns null, so
        // the caller receives null.
        return config;
    }

    /**  解析json字符串到JSONObject
     */
    public static JSONObject toJsonObject(String jsonString) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**  解析JSONObject到HashMap<String,Object>
     */
    public static HashMap<String, Object> toMap(JSONObject json) {
        HashMap<String, Object> map = null;
        try {
            map = new HashMap();

            Iterator<String> iter = json.keys();

            if (null != iter) {
                while (iter.hasNext()) {
                    String key = iter.next();
                    Object valueObj = json.get(key);

                    // Arrays always become lists of maps: object elements recurse, and any other
                    // element is wrapped as a one-entry map keyed "index" plus its position, so
                    // ["a","b"] becomes [{index0=a},{index1=b}].
                    if (valueObj instanceof JSONArray) {
                        ArrayList aList = new ArrayList();
                        int size = ((JSONArray) valueObj).length();
                        for (int i = 0; i < size; i++) {
                            Object obj = ((JSONArray) valueObj).get(i);
                            if (obj instanceof JSONObject) {
                                aList.add(toMap((JSONObject) obj));
                            } else {
                                HashMap itemConfig = new HashMap();
                                itemConfig.put("index" + i, obj.toString());
                                aList.add(itemConfig);
                            }
                        }

                        // Keys that differ only in case collapse into one entry; the one iterated
                        // last wins.
                        map.put(key.toString().toLowerCase(), aList);

                    } else if (valueObj instanceof JSONObject) {
                        HashMap tmpConfig = toMap((JSONObject) valueObj);
                        map.put(key.toString().toLowerCase(), tmpConfig);
                    } else {
                        map.put(key.toString().toLowerCase(), valueObj);
                    }
                }
            } else {
                Log.e("XXXXXXXXXXXXXXX", "json=" + json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure at this level discards the partial map; a nested object whose conversion
            // fails becomes a null value in its parent instead.
            return null;
        }

        return map;
    }


}
