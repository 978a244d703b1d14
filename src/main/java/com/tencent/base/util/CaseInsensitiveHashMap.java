/*
 * A HashMap that lower-cases String keys with Locale.US on put, get and containsKey. transform
 * copies a two-level settings map into such maps at both levels. Locale.US keeps the lowering the
 * same under every device locale.
 */
package com.tencent.base.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** A map whose keys match whatever their case (they are kept lower-cased). */
public class CaseInsensitiveHashMap<V> extends HashMap<String, V> {

    @Override
    public V put(String key, V value) {
        // Only these three methods lower-case the key; remove and other methods not overridden
        // here use the key as given, so remove("Key") misses the entry stored as "key".
        return super.put(key == null ? null : key.toLowerCase(Locale.US), value);
    }

    @Override
    public V get(Object key) {
        return super.get(key instanceof String ? ((String) key).toLowerCase(Locale.US) : key);
    }

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(key instanceof String ? ((String) key).toLowerCase(Locale.US) : key);
    }

    /** The same settings, with sections and keys matched whatever their case. */
    public static Map<String, Map<String, Object>> transform(Map<String, Map<String, Object>> config) {
        CaseInsensitiveHashMap<Map<String, Object>> out = new CaseInsensitiveHashMap<>();
        if (config == null) {
            return out;
        }
        for (Map.Entry<String, Map<String, Object>> section : config.entrySet()) {
            CaseInsensitiveHashMap<Object> values = new CaseInsensitiveHashMap<>();
            // A null section becomes an empty map rather than null.
            if (section.getValue() != null) {
                for (Map.Entry<String, Object> entry : section.getValue().entrySet()) {
                    values.put(entry.getKey(), entry.getValue());
                }
            }
            out.put(section.getKey(), values);
        }
        return out;
    }
}
