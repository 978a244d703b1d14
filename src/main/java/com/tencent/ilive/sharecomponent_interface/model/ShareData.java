package com.tencent.ilive.sharecomponent_interface.model;

/**
 * What a share to one channel carries.
 */
public class ShareData {
    public long roomId;
    public String title;
    public String content;
    public String shareUrl;
    public String imageUrl;
    /**
     * Only title and content are shared, without image or link.
     */
    public boolean textOnly;
    /**
     * Shared to WeChat as a mini program card.
     */
    public boolean isShareToWXMiniApp;
    public String wxMiniAppUserName;
    public String wxMiniAppPath;
}
