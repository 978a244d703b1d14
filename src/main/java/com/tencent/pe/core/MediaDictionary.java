/*
 * A String-to-Object HashMap with convenience constructors and a typed lookup.
 */
package com.tencent.pe.core;

import java.util.HashMap;

public class MediaDictionary extends HashMap<String, Object> {
    public static final String TAG = "MediaPE|MediaDictionary";

    public MediaDictionary() {

    }

    public MediaDictionary(String key, Object object) {
        put(key, object);
    }

    public MediaDictionary(MediaDictionary mediaDictionary) {
        putAll(mediaDictionary);
    }

    /**
     * Returns null both when the key is absent and when it maps to null; a value of another type
     * throws ClassCastException from clazz.cast.
     */
    public <T> T get(String key, Class<T> clazz) {
        Object object = get(key);
        if (object == null) {
            return null;
        }
        return clazz.cast(object);
    }
}
