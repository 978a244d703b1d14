package com.tencent.falco.base.libapi.wxsdk;

/**
 * The authorization code WeChat hands back, to be traded for tokens.
 */
public class WxLoginInfo {
    public String code;
    public String openId;
}
