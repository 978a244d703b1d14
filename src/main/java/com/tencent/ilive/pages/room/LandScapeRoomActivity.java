package com.tencent.ilive.pages.room;

import com.tencent.ilive.base.page.PageType;

/**
 * The anchor's live room in landscape.
 */
public class LandScapeRoomActivity extends AnchorRoomActivity {

    @Override
    public int getPageType() {
        return PageType.LIVE_ROOM_LANDSCAPE.value;
    }
}
