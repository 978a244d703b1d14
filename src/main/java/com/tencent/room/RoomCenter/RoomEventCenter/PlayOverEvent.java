package com.tencent.room.RoomCenter.RoomEventCenter;

import android.app.Activity;

import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * The live is over: viewers go to the live-over page (playInfo is the reason shown there), the
 * anchor to the anchor-over page; in a song room the host steps down (userInfo, stageInfo, roomId).
 */
public class PlayOverEvent extends BaseRoomEvent {
    public Activity context;
    public RoomContext roomContext;
    public String playInfo;
    public String overData;
    public String overUrl;
    public long officeRoomId;
    public Object userInfo;
    public Object stageInfo;
    public long roomId;

    public PlayOverEvent() {
    }

    public PlayOverEvent(Activity context, RoomContext roomContext, String playInfo, String overData, String overUrl) {
        this.context = context;
        this.roomContext = roomContext;
        this.playInfo = playInfo;
        this.overData = overData;
        this.overUrl = overUrl;
    }
}
