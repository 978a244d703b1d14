package com.tencent.falco.base.qqsdk;

/**
 * What the QQ SDK service needs from the host: the app id registered with QQ.
 */
public interface QQSdkAdapter {
    String getAppId();
}
