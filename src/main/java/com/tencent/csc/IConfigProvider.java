package com.tencent.csc;

/** Where configs are kept. */
public interface IConfigProvider {
    void saveConfigs(ConfigModel model);

    void saveUid(long uid);

    /** The provider of the configs kept on this device. */
    interface IConfigProviderLocal extends IConfigProvider {
        void loadConfigs();

        void clearLocalData();
    }
}
