package com.tencent.falco.base.wxsdk;

/**
 * The WeChat app id the service registered with, kept for the pay and entry activities.
 */
public class WxSdkConfig {
    public static String appId;
}
