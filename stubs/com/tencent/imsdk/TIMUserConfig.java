// Stand-in for the IM SDK's per-user settings (com.tencent.imsdk.TIMUserConfig).
package com.tencent.imsdk;

public class TIMUserConfig {
    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        return this;
    }

    public TIMUserConfig disableStorage() {
        return this;
    }

    public TIMUserConfig enableReadReceipt(boolean enable) {
        return this;
    }
}
