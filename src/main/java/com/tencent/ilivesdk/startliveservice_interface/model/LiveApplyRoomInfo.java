/*
 * Returned by getLiveApplyRoomInfo, which yields null until StartLiveService.liveApplyRoomInfo is
 * set; roomTags likewise starts null.
 */
package com.tencent.ilivesdk.startliveservice_interface.model;

import java.util.List;

/**
 * The room an apply got from the server.
 */
public class LiveApplyRoomInfo {
    public long roomId;
    public String programId;
    public String title;
    public String noticeMsg;
    public String userId;
    public String coverUrl;
    public String protocolInfo;
    public String roomDesc;
    public List<RoomTagElement> roomTags;
    public boolean giftEnabled;
}
