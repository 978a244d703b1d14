package com.tencent.ilivesdk.liveconfigservice.impl;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The config values the SDK has before the server's arrive. The app ships none of its own: each
 * reader passes its fallback (a share url, an accompaniment url...) with the key, so the defaults
 * are an empty set whatever the client type and build.
 */
public class CommonConfigDefaultData {

    public static ConcurrentHashMap<String, String> getDefaultConfigs(int clientType, boolean debugMode) {
        return new ConcurrentHashMap<>();
    }
}
