/*
 * Serves configuration from the device. It builds defaults from built-in data and loads stored
 * values from ConfigDbHelper, pushing both to the config center. It also writes models back and
 * resolves a single key through a fallback chain.
 */
package com.tencent.ilivesdk.liveconfigservice.impl;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @desc 本地数据相关方法
 */

public class ConfigProviderLocal {

    public ConfigDbHelper dbHelper = null;

    public ConfigProviderLocal() {
        // Needs Constant.appContext assigned before the provider is constructed.
        dbHelper = new ConfigDbHelper(Constant.appContext);
    }

    public void deleteDatabase() {
        ConfigDbHelper.deleteDatabases();
    }

    public ConfigModel buildDefaultConfig() {
        ConfigModel configModel = new ConfigModel(Utils.getCurUid());
        // Defaults depend on the app's client type and debug mode, and are tagged with the current
        // uid.
        configModel.setValues(CommonConfigDefaultData.getDefaultConfigs(Constant.adapter.getAppInfo().getClientType(), Utils.isDebugMode()));
        return configModel;
    }

    public void loadConfigs() {
        ConfigModel configModel = buildDefaultConfig();
        Utils.logInfo("ConfigProviderLocal", "[config] [service] readConfigs from default data onDataReady " + configModel);
        // Defaults go in first and stored values second, so stored values reach the center after
        // the defaults; a null or empty stored model is skipped.
        Constant.configCenter.handleConfigData(configModel, false);

        configModel = dbHelper.queryConfigModel();
        if (configModel != null && !configModel.isEmpty()) {
            Utils.logInfo("ConfigProviderLocal", "[config] [service] readConfigs onDataReady " + configModel);
            Constant.configCenter.handleConfigData(configModel, false);
        }
    }

    public void writeConfigs(ConfigModel configModel) {
        Utils.logInfo("ConfigProviderLocal", "[config] [service] writeConfigs " + configModel);
        dbHelper.insertOrUpdate(configModel);
    }

    /**
     * Order: database value, then built-in default, then defaultData; an empty string counts as
     * missing at each step.
     */
    public String getConfig(String key, String defaultData) {
        //从本地数据库中读取
        String value = dbHelper.getConfigValue(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        //从读取默认配置中的数据
        {
            ConcurrentHashMap<String, String> defaultDataMap = CommonConfigDefaultData.getDefaultConfigs(Constant.adapter.getAppInfo().getClientType(), Utils.isDebugMode());
            if (defaultDataMap != null && !defaultDataMap.isEmpty()) {
                value = defaultDataMap.get(key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }

        return defaultData;
    }
}
