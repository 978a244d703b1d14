package com.tencent.falco.base.libapi.wxsdk;

/**
 * A mini program card: its title, description, fallback web page, thumb image url, page path
 * and mini program user name.
 */
public class WxMiniProgramData {
    public String title;
    public String description;
    public String webpageUrl;
    public String thumbUrl;
    public String path;
    public String userName;
}
