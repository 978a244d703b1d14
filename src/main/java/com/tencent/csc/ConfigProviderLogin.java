/*
 * Handles the model delivered at login. On a worker thread it records the model's uid, merges and
 * persists the model through the center, then asks the fetcher for server configs for that uid.
 * The saveConfigs and saveUid overrides do nothing.
 */
package com.tencent.csc;

public class ConfigProviderLogin implements com.tencent.csc.IConfigProvider {

    @Override
    public void saveConfigs(ConfigModel model) {

    }

    @Override
    public void saveUid(long uid) {

    }

    void handleLoginSuccess(final ConfigModel configModel){
        if(configModel == null)
            return;
        // Everything below runs in order on one pool thread, so the model is merged and saved
        // before the server fetch for its uid starts.
        Utils.runOnWorker(new Runnable() {
            @Override
            public void run() {
                long uid = configModel.getUid();
                Constant.center.syncUid(uid);
                Utils.putLong("last_uid",uid);
                Utils.log("ConfigProviderLogin","[config] [login] handleLoginSuccess start configModel " + String.valueOf(configModel));
                Constant.center.onDataComing(configModel,true);
                Constant.center.fetchServerConfigs(uid);
                Utils.log("ConfigProviderLogin","[config] [login] handleLoginSuccess end configModel " + String.valueOf(configModel));
            }
        });
    }

}
