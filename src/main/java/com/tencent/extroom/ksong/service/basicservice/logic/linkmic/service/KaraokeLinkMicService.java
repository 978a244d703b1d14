/*
 * Keeps the mic list of ordered songs and the current singer in memory, and identifies the own
 * user by its uid from UserManager. orderSong appends the user, confirmOnStage moves the list head
 * onto the stage, and cancelLinkMic or downStage take the user off. After an order onto an idle
 * stage, a cancel by the head, or a step-down, the new head gets a stage notice with a fresh start
 * time. Each callback is answered before any count push or notice reaches the single listener.
 */
package com.tencent.extroom.ksong.service.basicservice.logic.linkmic.service;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.ksong.service.basicservice.interfaces.ILinkMicService;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.KLinkMicUserInfo;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.LyricSyncInfo;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.SongInfo;
import com.tencent.extroom.ksong.service.basicservice.push.KPushMgr;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.misc.utils.TimeUtil;

import java.util.ArrayList;

/**
 * The K-song link mic kept in memory (the tree has no K-song protocol): the mic list of ordered
 * songs, the singer on stage, and the stage notice for the head of the list.
 */
public class KaraokeLinkMicService implements ILinkMicService {
    private static final String TAG = "KaraokeLinkMicService";
    /**
     * Kept in order of ordering; index 0 is the user being asked on stage, and the singer has
     * already left the list.
     */
    private final ArrayList<KLinkMicUserInfo> micList = new ArrayList<>();
    /**
     * Null while nobody sings; only confirmOnStage sets it.
     */
    private KLinkMicUserInfo singer;
    private OnLinkMicPushListener pushListener;
    /**
     * Read only by the order log line.
     */
    private long roomId;

    /**
     * The room's pushes would come through pushMgr; with no wire format this service keeps the
     * list itself and reads none.
     */
    public KaraokeLinkMicService(KPushMgr pushMgr) {
    }

    @Override
    public void addPushListener(OnPushListener pushListener) {
        this.pushListener = (OnLinkMicPushListener) pushListener;
    }

    @Override
    public void init() {
        micList.clear();
        singer = null;
    }

    @Override
    public String getKey() {
        return "klinkmic";
    }

    @Override
    public void start() {
        init();
    }

    @Override
    public void release() {
        pushListener = null;
        micList.clear();
        singer = null;
    }

    @Override
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public void orderSong(SongInfo songInfo, int orderType, IProtoRspCallback<String> callback) {
        long self = UserManager.getInstance().getSelfInfo().uid;
        if (songInfo == null) {
            callback.onEvent(-1, "没有选择歌曲", null);
            return;
        }
        // A user may hold only one place, so a user already listed or singing gets code 1 and
        // nothing changes.
        if (indexOf(self) >= 0 || (singer != null && singer.uid == self)) {
            callback.onEvent(1, "你已在麦序中", null);
            return;
        }
        KLinkMicUserInfo info = new KLinkMicUserInfo();
        info.uid = self;
        info.songInfo = songInfo;
        // 2 sings with video (avType 0), 1 with voice only.
        info.avType = orderType == 2 ? 0 : 1;
        info.lyricSyncInfo = new LyricSyncInfo();
        micList.add(info);
        LogUtil.info(TAG, "orderSong room " + roomId + ", song " + songInfo.songId + ", list " + micList.size());
        // The answer carries the song id.
        callback.onEvent(0, "", songInfo.songId);
        if (pushListener != null) {
            pushListener.onMicCountChanged(micList.size());
        }
        // Only an order that lands at the head of an idle stage sends a notice; with one user
        // already waiting, a second order just grows the list to 2.
        if (singer == null && micList.get(0) == info) {
            notifyHead();
        }
    }

    @Override
    public void confirmOnStage(int videoMode, IProtoRspCallback<Object> callback) {
        long self = UserManager.getInstance().getSelfInfo().uid;
        // Only the list head may confirm; anyone else gets -1.
        if (micList.isEmpty() || micList.get(0).uid != self) {
            callback.onEvent(-1, "不在台上", null);
            return;
        }
        // The head becomes the singer, so the pushed count drops by one, e.g. from 3 to 2.
        singer = micList.remove(0);
        singer.confirmLinkMicTs = TimeUtil.getServerCurTime() / 1000L;
        callback.onEvent(0, "", null);
        if (pushListener != null) {
            pushListener.onMicCountChanged(micList.size());
        }
    }

    @Override
    public void cancelLinkMic(IProtoRspCallback<Object> callback) {
        int index = indexOf(UserManager.getInstance().getSelfInfo().uid);
        if (index >= 0) {
            micList.remove(index);
        }
        // Cancelling answers 0 even when the user was not listed, and the count is still pushed.
        callback.onEvent(0, "", null);
        if (pushListener != null) {
            pushListener.onMicCountChanged(micList.size());
        }
        // Only a cancel by the head while nobody sings passes the notice on: if head A cancels
        // with B behind, B is asked next.
        if (index == 0 && singer == null && !micList.isEmpty()) {
            notifyHead();
        }
    }

    @Override
    public void downStage(IProtoRspCallback<Object> callback) {
        long self = UserManager.getInstance().getSelfInfo().uid;
        // A user asked on stage who steps down leaves the head of the list.
        if (!micList.isEmpty() && micList.get(0).uid == self && singer == null) {
            micList.remove(0);
        }
        // The singer is not in the list, so clearing the stage leaves the list size as it was.
        if (singer != null && singer.uid == self) {
            singer = null;
        }
        callback.onEvent(0, "", null);
        // With the stage free, the new head is asked, e.g. after the singer steps down.
        if (singer == null && !micList.isEmpty()) {
            notifyHead();
        }
    }

    private void notifyHead() {
        // Every caller first makes sure the list is not empty, since get(0) throws on an empty
        // list.
        KLinkMicUserInfo head = micList.get(0);
        head.startTime = TimeUtil.getServerCurTime() / 1000L;
        if (pushListener != null) {
            pushListener.onNotifyUserStage(head);
        }
    }

    /**
     * Linear search by uid; -1 means not listed to orderSong and cancelLinkMic.
     */
    private int indexOf(long uid) {
        for (int i = 0; i < micList.size(); i++) {
            if (micList.get(i).uid == uid) {
                return i;
            }
        }
        return -1;
    }
}
