package com.tencent.extroom.room.service.logic.roomstatus;

import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.roomsig.RoomSigInfo;

/**
 * Default provider. Most getters return 0 or false and most setters do nothing. Only the mute
 * flag, the ready flag, the background flag and the room signature info are stored.
 */
public class BaseRoomProvider implements IRoomProvider {
    protected RoomSigInfo roomSigInfo;
    private boolean muted;
    private boolean ready;
    private boolean inBackground;

    @Override
    public void setRole(int role) {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getAreaId() {
        return 0;
    }

    @Override
    public long getMasterUin() {
        return 0;
    }

    @Override
    public boolean isAnchorOnline() {
        return false;
    }

    @Override
    public void setLastCheckTime(long lastCheckTime) {

    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public boolean checkUin(long uin) {
        return false;
    }

    @Override
    public long getStreamExpireTime() {
        return 0;
    }

    @Override
    public int getAvType() {
        return 0;
    }

    @Override
    public int getContentType() {
        return 0;
    }

    @Override
    public void setInBackground(boolean isHide) {
        inBackground = isHide;
    }

    @Override
    public boolean isInBackground() {
        return inBackground;
    }

    @Override
    public int getVideoMode() {
        return 0;
    }

    @Override
    public long getRoomId() {
        return 0;
    }

    @Override
    public void setStreamExpireTime(long streamExpireTime) {

    }

    @Override
    public boolean isOfficialRoom() {
        return false;
    }

    @Override
    public int getRoomGameType() {
        return 0;
    }

    @Override
    public boolean isFriendRoom() {
        return false;
    }

    @Override
    public void setCalling(boolean calling) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setRoomSigInfo(RoomSigInfo roomSigInfo) {
        this.roomSigInfo = roomSigInfo;
    }

    @Override
    public byte[] getRoomSig() {
        // Returns an empty array, never null, when no signature info has been set.
        return roomSigInfo != null ? roomSigInfo.sig : new byte[0];
    }

    @Override
    public boolean isRoomSigValid() {
        // Server time in milliseconds is divided by 1000 to compare against sigTime. For
        // example, 90,500 ms gives 90, which is valid only while sigTime is above 90. With no
        // info set the result is false.
        return roomSigInfo != null && TimeUtil.getServerCurTime() / 1000 < roomSigInfo.sigTime;
    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public boolean isReady() {
        return ready;
    }
}
