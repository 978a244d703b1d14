package com.tencent.ilivesdk.giftservice_interface.model;

/**
 * One tab of the gift panel.
 */
public class TabInfo {
    public int tabId;
    public String tabName;
}
