/*
 * Holds the current room's context for reports: callers set it on entering a room,
 * ReportTask.report calls addRoomReportData to copy it into each outgoing bundle while inRoom is
 * true, and CommonReportHelper reads the game type and linked anchor uid. clear, also run by
 * onDestroy, resets only inRoom, the game type and the linked anchor uid; the other fields keep
 * their last values.
 */
package com.tencent.now.framework.report;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;

public class RoomReportMgr implements RuntimeComponent
{

    /**
     * 主播uin
     */
    private long anchorUin;
    /**
     * 房间号
     */
    private int roomId;
    /**
     * 从哪个界面进入房间
     */
    private String refererId;

    /**
     * Gates addRoomReportData; while false, no room fields are added.
     */
    private boolean inRoom;

    private int roomType;

    private int roomMode;

    private int roomLineType;

    private boolean linkMic;

    private int roomGameType;

    private long linkAnchorUid;

    @Override
    public void onCreate(Context context)
    {

    }

    public void setInRoom(boolean inRoom){
        this.inRoom = inRoom;
    }

    public void setAnchorUin(long anchorUin)
    {
        this.anchorUin = anchorUin;
    }

    public long getAnchorUin()
    {
        return anchorUin;
    }

    public void setRoomId(int roomId)
    {
        this.roomId = roomId;
    }

    public int getRoomId()
    {
        return roomId;
    }

    public void setRefererId(String refererId)
    {
        this.refererId = refererId;
    }

    public void setRoomType(int roomType)
    {
        this.roomType = roomType;
    }

    public void setRoomMode(int roomMode)
    {
        this.roomMode = roomMode;
    }

    public void setRoomLineType(int roomLineType)
    {
        this.roomLineType = roomLineType;
    }

    public void setLinkMic(boolean linkMic)
    {
        this.linkMic = linkMic;
    }

    public void setRoomGameType(int mRoomGameType) {
        LogUtil.info("RoomReportMgr", "enterroom setRoomGameType roomGameType=" + mRoomGameType);
        this.roomGameType = mRoomGameType;
    }

    public int getRoomGameType() {
        return roomGameType;
    }

    public long getLinkAnchorUid() {
        return linkAnchorUid;
    }

    public void setLinkAnchorUid(long mLinkAnchorUid) {
        this.linkAnchorUid = mLinkAnchorUid;
    }

    public boolean isInRoom(){
        return inRoom;
    }

    /**
     * The fields not reset here come back into reports if setInRoom(true) is called without
     * setting them again.
     */
    public void clear(){
        LogUtil.info("RoomReportMgr", "exitRoom clear");
        this.inRoom = false;
        roomGameType = 0;
        linkAnchorUid = 0;
    }

    @Override
    public void onDestroy()
    {
        clear();
    }

    public Bundle addRoomReportData(Bundle bundle){
        if (inRoom){
            // Anchor and room ids of zero or less are left out; the other keys are written
            // whenever in a room.
            if (anchorUin > 0)
            {
                bundle.putString("anchor", String.valueOf(anchorUin));
            }
            if (roomId > 0)
            {
                bundle.putString("roomid", String.valueOf(roomId));
            }
            // A null refererId is sent as the text "null" by String.valueOf.
            bundle.putString("referer_id", String.valueOf(refererId));
            bundle.putString("room_type", String.valueOf(roomType));
            bundle.putString("room_mode", String.valueOf(roomMode));
            // room_line_type is sent only while linkMic is true.
            if (linkMic)
            {
                bundle.putString("room_line_type", String.valueOf(roomLineType));
            }
        }

        // Returns the same bundle it was given, changed in place.
        return bundle;
    }
}
