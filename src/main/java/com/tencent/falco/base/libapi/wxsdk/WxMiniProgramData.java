package com.tencent.falco.base.libapi.wxsdk;

/**
 * A mini program card: a title, b description, c fallback web page, d thumb image url, e page
 * path, f mini program user name.
 */
public class WxMiniProgramData {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
}
