package com.tencent.now.app.mainpage.data;

/** One room of a public-room row; itemType 1 is the row's closing "more" item. */
public class PublicRoomItemData {
    public int itemType;
    public long roomId;
    public long anchorUid;
    public String roomName;
    public String roomDesc;
    public String roomImgUrl;
    public String roomNameUrl;
    public int watchCount;
    public String jumpUrl;
    public String rtmpUrl;
    public boolean rtmpAllowPlay;
    public String readMoreUrl;
    public String readMoreIconUrl;
    public int insertPosition;
}
