/*
 * Takes the configuration JSON returned at login, reads its "items" array and parses it with
 * Utils.parseConfigItems. It hands the resulting model to the config center with the flag set to
 * true. Empty input or a missing "items" field does nothing.
 */
package com.tencent.ilivesdk.liveconfigservice.impl;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 获取登录时带回来的数据方法
 */

public class ConfigProviderLogin {

    public void handleLoginSuccess(String data) {
        Utils.logInfo("ConfigProviderLogin", "handleLoginSuccess-> configJson = " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject configJson = new JSONObject(data);
            if (!configJson.has("items")) {
                Utils.logInfo("ConfigProviderLogin", "fetchServerConfigs-> no items data");
                return;
            }

            // getJSONArray throws if "items" is not an array; the catch below logs it and nothing
            // is applied.
            JSONArray items = configJson.getJSONArray("items");
            ConfigModel configModel = Utils.parseConfigItems(items, true);
            if (configModel != null) {
                Constant.configCenter.handleConfigData(configModel, true);
                Utils.logInfo("ConfigProviderLogin", "fetchServerConfigs-> success ");
            } else {
                Utils.logInfo("ConfigProviderLogin", "fetchServerConfigs-> success, but data is null");
            }
        } catch (JSONException ex) {
            Utils.logError("ConfigProviderLogin", "handleLoginSuccess-> exception = " + ex.toString());
            ex.printStackTrace();
        }
    }
}
