// Stand-in for the IM SDK's per-user settings (com.tencent.imsdk.TIMUserConfig).
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }

    /**
     * This and enableReadReceipt are ignored here; the IM SDK applies both.
     */
    public TIMUserConfig disableStorage() {
        return this;
    }

    public TIMUserConfig enableReadReceipt(boolean enable) {
        return this;
    }
}
