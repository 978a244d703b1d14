package com.tencent.mediasdk.nowsdk.video;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide numeric values of the media SDK (roles, switches, counters), set by name and read
 * back as text for reports. A name never set reads as "0".
 */
public class SystemDictionary {
    private static final SystemDictionary INSTANCE = new SystemDictionary();

    private final ConcurrentHashMap<String, Long> values = new ConcurrentHashMap<String, Long>();

    public static SystemDictionary instance() {
        return INSTANCE;
    }

    public void set(String name, long value) {
        values.put(name, value);
    }

    public String load(String name) {
        Long value = values.get(name);
        return value == null ? "0" : String.valueOf(value);
    }
}
