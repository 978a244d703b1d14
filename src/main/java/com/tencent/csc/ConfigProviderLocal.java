/*
 * Reads the persisted model from ConfigStore and hands it to the center, writes models back
 * through the same store, and keeps the last uid in shared preferences. saveConfigs uses the store
 * created in loadConfigs, so loadConfigs must run first, as ConfigCenter.init does.
 */
package com.tencent.csc;

public class ConfigProviderLocal implements IConfigProvider.IConfigProviderLocal{

    private ConfigStore configStore;

    @Override
    public void loadConfigs() {
        configStore = new ConfigStore(Constant.context);
        ConfigModel model = configStore.readConfigs();
        Utils.log("ConfigProviderLocal","[config] [service] readConfigs onDataReady " + String.valueOf(model));
        // save is false because the model was just read from the store.
        Constant.center.onDataComing(model,false);
    }

    @Override
    public void clearLocalData() {
        ConfigStore.deleteLocalData();
    }

    @Override
    public void saveConfigs(ConfigModel model) {
        Utils.log("ConfigProviderLocal","[config] [service] writeConfigs " + String.valueOf(model));
        configStore.writeConfigs(model);
    }

    @Override
    public void saveUid(long uid) {
        Utils.putLong("last_uid", uid);
    }
}
