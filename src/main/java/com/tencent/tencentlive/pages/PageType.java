/*
 * Numeric page codes 1001 to 1007, used as keys for PageFactory and biz-module configs.
 */
package com.tencent.tencentlive.pages;

public enum PageType {
    OBS_ABOUT(1001),
    OBS_PREPARE(1002),
    OBS_START(1003),
    EC_LIVE_START(1004),
    EC_LIVE_OVER(1005),
    EC_ROOM(1006),
    EC_ROOM_LANDSCAPE(1007);

    PageType(int value) {
        this.value = value;
    }

    public final int value;
}
