/*
 * Service contract for reading configuration. init receives the host adapter, and values are then
 * read by key as JSON, int or string, or cleared per key.
 */
package com.tencent.ilivesdk.liveconfigservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

import org.json.JSONObject;

public interface LiveConfigServiceInterface extends ServiceBaseInterface {
    void init(LiveConfigServiceAdapter adapter);

    JSONObject getJsonObject(String key);

    int getInt(String key, int defaultValue);

    String getString(String key, String defaultValue);

    void clearConfig(String key);
}
