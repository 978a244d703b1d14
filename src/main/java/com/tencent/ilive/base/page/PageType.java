package com.tencent.ilive.base.page;

/**
 * The SDK's page types, the keys of PageFactory and of the page configs.
 */
public enum PageType {
    LIVE_PREPARE_TEMPLATE(1),
    LIVE_ROOM_ANCHOR(2),
    LIVE_ROOM_LANDSCAPE(3);

    PageType(int value) {
        this.value = value;
    }

    public final int value;
}
