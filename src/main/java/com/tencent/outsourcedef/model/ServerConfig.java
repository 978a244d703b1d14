package com.tencent.outsourcedef.model;

/**
 * The home page the server asks for: the first tab and page to show, or a page to jump to. The
 * user's tab order is stored per user under getTabOrderKey in the store named by getStorageName.
 */
public class ServerConfig {

    static final String STORAGE_NAME = "server_config";

    public boolean firstPageEnabled;
    public int firstTabId;
    public int firstPageId;
    public String firstPageTitle = "";
    public String firstPageData = "";
    public String jumpUrl;

    public boolean isFirstPageEnabled() {
        return firstPageEnabled;
    }

    public int getFirstTabId() {
        return firstTabId;
    }

    public int getFirstPageId() {
        return firstPageId;
    }

    public String getFirstPageTitle() {
        return firstPageTitle;
    }

    public String getFirstPageData() {
        return firstPageData;
    }

    public boolean needJump() {
        return jumpUrl != null && jumpUrl.length() > 0;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public static String getTabOrderKey(long uid) {
        return "tab_order_" + uid;
    }

    /** The name of the store of the given user's home settings (null: of every user). */
    public static String getStorageName(Long uid) {
        return uid == null ? STORAGE_NAME : STORAGE_NAME + "_" + uid;
    }

    @Override
    public String toString() {
        return "ServerConfig{firstPageEnabled=" + firstPageEnabled + ", firstTabId=" + firstTabId
                + ", firstPageId=" + firstPageId + ", firstPageTitle=" + firstPageTitle
                + ", jumpUrl=" + jumpUrl + "}";
    }
}
