package com.tencent.csc;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches the configs of a user from the config server. The request carries the stamp of the last
 * answer, so the server sends only what changed since; the answer is merged into the configs.
 */
public class ConfigFetcher {

    static final String CONFIG_CGI = "https://config.example/cgi-bin/now/web/get_config";
    static final String TEST_CONFIG_CGI = "https://test.config.example/cgi-bin/now/web/get_config";

    /** Gets the server's answer on the main thread. */
    interface FetchCallback {
        void onResponse(JSONObject object);
    }

    void fetchServerConfigs(final long uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("stamp", String.valueOf(Utils.getLong(Utils.uidStampKey(uid), 0L)));
        Utils.requestCgi(Constant.test ? TEST_CONFIG_CGI : CONFIG_CGI, params, new FetchCallback() {
            @Override
            public void onResponse(JSONObject object) {
                if (object.optInt("retcode", -1) != 0 || Constant.center == null) {
                    Utils.log("ConfigFetcher", "[config] [fetch] fail " + object.optInt("retcode", -1));
                    return;
                }
                ConcurrentHashMap<String, JSONObject> configs = new ConcurrentHashMap<>();
                JSONObject items = object.optJSONObject("configs");
                if (items != null) {
                    for (Iterator<String> keys = items.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        JSONObject value = items.optJSONObject(key);
                        if (value != null) {
                            configs.put(key, value);
                        }
                    }
                }
                Utils.putLong(Utils.uidStampKey(uid), object.optLong("stamp", 0L));
                Constant.center.onDataComing(new ConfigModel(uid, object.optLong("bits", 0L), configs), true);
            }
        });
    }
}
