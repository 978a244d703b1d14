/*
 * Room state contract shared by the room managers. HeartCtroller reads the room id, master uin,
 * game, content and AV types from it to build its requests, and BaseRoomStatusMgr writes the
 * background and call flags into it.
 */
package com.tencent.extroom.room.service.logic.roomstatus;

import com.tencent.now.app.roomsig.RoomSigInfo;

public interface IRoomProvider {

    enum RoomProviderType {
        PROVIDER_TYPE_KSONG,
        PROVIDER_TYPE_GAME,
        PROVIDER_TYPE_ONETOONE,
        PROVIDER_TYPE_CLAW,
        PROVIDER_TYPE_ANSWER,
        PROVIDER_TYPE_OFFICIAL,
    }

    /**
     * HeartCtroller casts this to int for the roomid request fields.
     */
    long getRoomId();

    void setLastCheckTime(long lastCheckTime);

    int getRoomGameType();

    /**
     * This is the AV type that HeartCtroller sends in status requests when no explicit type is
     * given (avType -1).
     */
    int getAvType();

    int getContentType();

    int getAreaId();

    boolean isFriendRoom();

    void setRole(int role);

    /**
     * Sent as master_anchor in status requests and as master_uin in heartbeats.
     */
    long getMasterUin();

    boolean isFullScreen();

    /**
     * @param background app是否处于后台
     */
    void setInBackground(boolean background);

    boolean isInBackground();

    /**
     * The video mode the room's AV is opened with.
     */
    int getVideoMode();

    boolean isAnchorOnline();

    /**
     * 当前是否在通话中.
     */
    void setCalling(boolean calling);


    /**
     * 是否禁音
     */
    boolean isMuted();

    void setMuted(boolean muteAll);

    boolean checkUin(long uin);

    long getStreamExpireTime();

    void setStreamExpireTime(long expireTime);

    boolean isOfficialRoom();

    void reset();

    /**
     * 设置roomsig
     */
    void setRoomSigInfo(RoomSigInfo roomSigInfo);
    /**
     * 获取roomsig数据
     */
    byte[] getRoomSig();

    /**
     * 判断roomsig数据是否过期
     */
    boolean isRoomSigValid();

    void setReady(boolean ready);

    boolean isReady();

}
