/*
 * Holds the K-song room's state in plain fields that the room's managers read and write through
 * IRoomStatusProvider. The user on the mic is never null: KLinkMicUserInfo.EMPTY stands for
 * nobody, and hasLinkMicUser, getCurrentSinger and reset all work from that. reset clears only the
 * per-stage state (mic user, own link-mic state, mic count, seat, interacting) and keeps the room,
 * role, admin list and flags.
 */
package com.tencent.extroom.ksong.service.logic.kroomstatus;

import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.KLinkMicUserInfo;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.KRoomAdminInfo;
import com.tencent.extroom.room.service.logic.roomstatus.BaseRoomProvider;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusProvider;
import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.now.app.AppRuntime;

import java.util.ArrayList;

/**
 * The K-song room's state: the room, the own role and link-mic state, the mic list count and the
 * user on the mic.
 */
public class KRoomStatusProvider extends BaseRoomProvider implements IRoomStatusProvider {
    private long roomId;
    private boolean roomOnline;
    private int pushType;
    private byte[] roomData;
    private int role;
    private int streamingMode;
    private boolean interacting;
    private boolean calling;
    private int loopId;
    private long msgFlag;
    private ArrayList<KRoomAdminInfo> adminList = new ArrayList<>();
    /**
     * -1 means no seat; reset restores it.
     */
    private int seatIndex = -1;
    private boolean friendRoom;
    private int micCount;
    private int selfLinkMicState;
    /**
     * Starts as the shared EMPTY instance, which hasLinkMicUser compares by identity.
     */
    private KLinkMicUserInfo linkMicUserInfo = KLinkMicUserInfo.EMPTY;
    /**
     * Cached so that a nickname set on it survives repeated getCurrentSinger calls for the same
     * singer.
     */
    private RoomContextNew.User currentSinger = new RoomContextNew.User();

    @Override
    public long getRoomId() {
        return roomId;
    }

    @Override
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public boolean isAnchorOnline() {
        return roomOnline;
    }

    @Override
    public void setRoomOnline(boolean online) {
        roomOnline = online;
    }

    @Override
    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    @Override
    public void setRoomData(byte[] roomData) {
        this.roomData = roomData;
    }

    @Override
    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public int getUserType() {
        return role;
    }

    /**
     * K-song rooms run on the app's own AV layer, not on an open SDK.
     */
    @Override
    public boolean hasOpenSdk() {
        return false;
    }

    @Override
    public int getRoomType() {
        return 0;
    }

    @Override
    public int getStreamingMode() {
        return streamingMode;
    }

    @Override
    public void setStreamingMode(int streamingMode) {
        this.streamingMode = streamingMode;
    }

    @Override
    public boolean isInteracting() {
        return interacting;
    }

    @Override
    public void setInteracting(boolean interacting) {
        this.interacting = interacting;
    }

    @Override
    public boolean isCalling() {
        return calling;
    }

    @Override
    public void setCalling(boolean calling) {
        this.calling = calling;
    }

    @Override
    public int getLoopId() {
        return loopId;
    }

    @Override
    public void setLoopId(int loopId) {
        this.loopId = loopId;
    }

    @Override
    public long getMsgFlag() {
        return msgFlag;
    }

    @Override
    public void setMsgFlag(long msgFlag) {
        this.msgFlag = msgFlag;
    }

    /**
     * expireTime is in server seconds.
     */
    @Override
    public boolean isExpired(long expireTime) {
        // Server milliseconds are cut to whole seconds first; now 5999 ms gives 5, so an
        // expireTime of 5 is expired and 6 is not.
        return com.tencent.misc.utils.TimeUtil.getServerCurTime() / 1000 >= expireTime;
    }

    @Override
    public void setAdminList(ArrayList<KRoomAdminInfo> adminList) {
        // A null list becomes an empty one, so checkUin can always iterate.
        this.adminList = adminList != null ? adminList : new ArrayList<KRoomAdminInfo>();
    }

    @Override
    public boolean checkUin(long uin) {
        // A linear scan of the admin list; an empty list answers false for every uin.
        for (KRoomAdminInfo admin : adminList) {
            if (admin.uid == uin) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the own user is on the room's admin list.
     */
    public boolean isAdmin() {
        return checkUin(AppRuntime.getAccount().getUid());
    }

    @Override
    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    @Override
    public int getSeatIndex() {
        return seatIndex;
    }

    @Override
    public void setFriendRoomFlag(int isFriendRoom) {
        // Only 1 marks a friend room; 0, 2 or any other value clears the flag.
        friendRoom = isFriendRoom == 1;
    }

    @Override
    public boolean isFriendRoom() {
        return friendRoom;
    }

    @Override
    public int getMicCount() {
        return micCount;
    }

    @Override
    public void setMicCount(int micCount) {
        this.micCount = micCount;
    }

    @Override
    public void setLinkMicUserInfo(KLinkMicUserInfo micUserInfo) {
        // null is stored as EMPTY so readers never have to check for null.
        linkMicUserInfo = micUserInfo != null ? micUserInfo : KLinkMicUserInfo.EMPTY;
    }

    @Override
    public KLinkMicUserInfo getLinkMicUserInfo() {
        return linkMicUserInfo;
    }

    /**
     * The user singing now: the mic user's uid. The mic data carries no nickname, so it stays
     * empty until one is set on the returned user.
     */
    public RoomContextNew.User getCurrentSinger() {
        // A new User is built whenever the mic user's uid changes, which drops any nickname set
        // for the previous singer.
        if (currentSinger.uin != linkMicUserInfo.uid) {
            currentSinger = new RoomContextNew.User();
            currentSinger.uin = linkMicUserInfo.uid;
        }
        return currentSinger;
    }

    @Override
    public boolean hasLinkMicUser() {
        // A mic user with uid 0 also counts as nobody, not just the EMPTY instance.
        return linkMicUserInfo != KLinkMicUserInfo.EMPTY && linkMicUserInfo.uid != 0;
    }

    @Override
    public int getSelfLinkMicState() {
        return selfLinkMicState;
    }

    @Override
    public void setSelfLinkMicState(int state) {
        selfLinkMicState = state;
    }

    @Override
    public boolean isSelfOnMic() {
        // State 3 is the own on-mic state; KRoomStatusMgr and shouldPauseVideo test the same
        // value.
        return selfLinkMicState == 3;
    }

    @Override
    public boolean shouldPauseVideo() {
        // A phone call pauses the video whether the app is in the foreground or not.
        if (calling) {
            return true;
        }
        if (!isInBackground()) {
            return false;
        }
        // In the background the video always pauses while the user is on the mic; otherwise it
        // pauses unless the stored saveUser preference is true, so an absent preference (read as
        // false) pauses it.
        return selfLinkMicState == 3 || !new SharePreferenceUtil(AppRuntime.getContext(), "saveUser")
                .getSharedPreferences().getBoolean("isPauseAVPlayBackground_key", false);
    }

    @Override
    public void reset() {
        // Only the stage fields go back to their start values; roomId, role, adminList, calling
        // and the other flags remain.
        linkMicUserInfo = KLinkMicUserInfo.EMPTY;
        selfLinkMicState = 0;
        micCount = 0;
        seatIndex = -1;
        interacting = false;
    }
}
