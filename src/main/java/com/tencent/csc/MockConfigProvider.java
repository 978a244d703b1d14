package com.tencent.csc;

/** Keeps the configs in memory only, for runs that must not touch the device's stored configs. */
public class MockConfigProvider implements IConfigProvider.IConfigProviderLocal {

    private ConfigModel saved;

    @Override
    public void loadConfigs() {
        if (saved != null) {
            Constant.center.onDataComing(saved, false);
        }
    }

    @Override
    public void clearLocalData() {
        saved = null;
    }

    @Override
    public void saveConfigs(ConfigModel model) {
        saved = model;
    }

    @Override
    public void saveUid(long uid) {
        // the uid lives in the configs saved here
    }
}
