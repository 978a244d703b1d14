/*
 * A string-keyed bag of values that callers fill with the chained put methods and extensions read
 * back with typed getters. The getters do not throw on a missing or mistyped value and return a
 * default instead. putInt and the other typed puts box their value and store it through put.
 */
package com.tencent.component.core.extension;

import java.util.HashMap;
import java.util.Map;

/** The named values handed to an extension and filled in by it. */
public class ExtensionData {

    private final Map<String, Object> values = new HashMap<>();

    public ExtensionData put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public ExtensionData putInt(String key, int value) {
        return put(key, value);
    }

    public ExtensionData putLong(String key, long value) {
        return put(key, value);
    }

    public ExtensionData putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public ExtensionData putString(String key, String value) {
        return put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Object getOrDefault(String key, Object defaultValue) {
        // Unlike get, this separates a missing key from a null value. A key stored with null
        // returns null, not the default.
        return values.containsKey(key) ? values.get(key) : defaultValue;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object v = values.get(key);
        // Any Number converts, narrowing as intValue does, so a stored 3000000000L reads as
        // -1294967296. A String such as "5" gives the default.
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        Object v = values.get(key);
        // Any Number widens or converts. A stored 2.9 reads as 2, and a non-number gives the
        // default.
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object v = values.get(key);
        // Only a Boolean counts. The string "true" gives the default.
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object v = values.get(key);
        // Any non-null value becomes text through String.valueOf, so a stored 7 reads as "7". Only
        // a missing or null value gives the default.
        return v == null ? defaultValue : String.valueOf(v);
    }

    @Override
    public String toString() {
        return "ExtensionData" + values;
    }
}
