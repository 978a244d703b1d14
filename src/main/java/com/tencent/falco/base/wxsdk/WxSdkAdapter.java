package com.tencent.falco.base.wxsdk;

/**
 * What the WeChat SDK service needs from the host: the app id registered with WeChat.
 */
public interface WxSdkAdapter {
    String getAppId();
}
