// Stand-in for the IM SDK's start-up settings (com.tencent.imsdk.TIMSdkConfig).
package com.tencent.imsdk;

public class TIMSdkConfig {
    /**
     * Drops sdkAppId and every log setting, unlike the IM SDK, which keeps them.
     */
    public TIMSdkConfig(int sdkAppId) {
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        return this;
    }

    public TIMSdkConfig setAppidAt3rd(String appId) {
        return this;
    }

    public TIMSdkConfig setLogLevel(int level) {
        return this;
    }

    public TIMSdkConfig setLogPath(String path) {
        return this;
    }
}
