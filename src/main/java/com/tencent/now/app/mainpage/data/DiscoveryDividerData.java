package com.tencent.now.app.mainpage.data;

/** A gap between rows: its kind and height in dp. */
public class DiscoveryDividerData extends BaseHomepageData {
    public int dividerType;
    public int height;

    public DiscoveryDividerData() {
        viewType = 14;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
