package com.tencent.now.app.mainpage.data;

import java.util.List;

/** A row of public hot rooms; needRowInsert: it goes in at rowInsertPosition once a page came. */
public class PublicRoomData extends BaseHomepageData {
    public List<PublicRoomItemData> roomItems;
    public boolean needRowInsert;
    public int rowInsertPosition;

    public PublicRoomData() {
        viewType = 26;
    }
}
