/*
 * Keeps the list of players in an offline singing room and the player chosen to receive gifts, and
 * broadcasts both through NotificationCenter as OfflineSongUserListChangeEvent. The list is filled
 * from two sources that share updateUserList: the request made by updateRoom and pushes received
 * under id 0x6. The selection is written by SelectedSendGiftSongUserEvent subscribers and by
 * updateUserList when no ready player is selected. firstLoad travels with each event and is
 * cleared only by the failure paths of the request. release drops the subscription and push
 * listener, and the next getInstance then builds a fresh helper.
 */
package com.tencent.now.app.room.helper;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.room.events.OfflineRoomLiveIdEvent;
import com.tencent.now.app.room.events.OfflineSongUserListChangeEvent;
import com.tencent.now.app.videoroom.Event.SelectedSendGiftSongUserEvent;
import com.tencent.now.app.videoroom.entity.OfflineSongUserInfo;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.push.RoomPushReceiver;
import com.tencent.offlinesong.ilive_live_competition;

import java.util.ArrayList;
import java.util.List;

public class OfflineSongDataHelper {
    private static final String TAG = "OfflineSongDataHelper";

    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile OfflineSongDataHelper instance = null;

    private List<OfflineSongUserInfo> userList = new ArrayList<>();
    private OfflineSongUserInfo selectedUser;
    /**
     * Tells listeners whether this is the first result; only release sets it back to true.
     */
    private boolean firstLoad = true;
    /**
     * -1 means no room yet, so the first updateRoom with a real room id counts as a room change.
     */
    private long roomId = -1;

    private final Subscriber<SelectedSendGiftSongUserEvent> selectedUserSubscriber =
            new Subscriber<SelectedSendGiftSongUserEvent>() {
                @Override
                public void onEvent(SelectedSendGiftSongUserEvent selectedSendGiftSongUserEvent) {
                    // Stores the player picked in the UI; updateUserList keeps it as long as it
                    // reports ready.
                    selectedUser = selectedSendGiftSongUserEvent.userInfo;
                }
            };

    private RoomPushReceiver.PushListener pushListener = new RoomPushReceiver.PushListener() {
        @Override
        public void handleData(byte[] data, Bundle report) {
            LogUtil.error(TAG, "SC_BROADCAST_OFFLINE_SONG_PUSH");
            ilive_live_competition.PushLivePlayerMsg pushMsg =
                    new ilive_live_competition.PushLivePlayerMsg();
            try {
                pushMsg.mergeFrom(data);
                // A push replaces the list the same way a request response does; any parse or
                // update failure is only logged.
                updateUserList(pushMsg.players.get());
            } catch (Exception e) {
                LogUtil.error(TAG, " ofsd error-" + e.toString());
            }
        }
    };
    private RoomPushReceiver pushReceiver;

    private OfflineSongDataHelper() {
        pushReceiver = new RoomPushReceiver();
        NotificationCenter.getInstance().subscribe(SelectedSendGiftSongUserEvent.class, selectedUserSubscriber);
        // Listens for pushes under id 0x6 for the lifetime of this instance; release removes the
        // listener.
        pushReceiver.addListener(0x6, pushListener);
    }

    public static OfflineSongDataHelper getInstance() {
        if (instance == null) {
            synchronized (OfflineSongDataHelper.class) {
                if (instance == null) {
                    instance = new OfflineSongDataHelper();
                }
            }
        }
        return instance;
    }

    public void updateRoom(long roomId) {
        // A new room drops the old list and selection. Re-entering the same room reposts the
        // cached non-empty list at once, so listeners have data before the new request returns.
        if (roomId != this.roomId) {
            this.roomId = roomId;
            userList.clear();
            selectedUser = null;
        } else {
            if (userList != null && userList.size() > 0) {
                NotificationCenter.getInstance().post(
                        new OfflineSongUserListChangeEvent(userList, selectedUser, firstLoad));
            }
        }
        // A fresh player request is sent in both branches.
        requestLivePlayers(roomId);
    }

    private void requestLivePlayers(long roomId) {
        ilive_live_competition.GetLivePlayersReq req =
                new ilive_live_competition.GetLivePlayersReq();
        req.roomid.set(roomId);
        // Each failure path below (error, timeout, a response without players, an unparsable
        // response) posts a null list with the current selection and firstLoad, then clears
        // firstLoad.
        new CsTask().setCmd(0x5010).setSubCmd(0x2)
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtil.error(TAG, "onError() called with: code = [" +
                                errorCode + "], msg = [" + errorMsg + "]");
                        NotificationCenter.getInstance().post(new OfflineSongUserListChangeEvent(null,
                                selectedUser,
                                firstLoad));
                        if (firstLoad) {
                            firstLoad = false;
                        }
                    }
                }).setOnTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.error(TAG, "onTimeout() called");
                NotificationCenter.getInstance().post(new OfflineSongUserListChangeEvent(null,
                        selectedUser,
                        firstLoad));
                if (firstLoad) {
                    firstLoad = false;
                }
            }
        }).setOnRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] bytes) {
                ilive_live_competition.GetLivePlayersRsp rsp =
                        new ilive_live_competition.GetLivePlayersRsp();
                try {
                    rsp.mergeFrom(bytes);
                    LogUtil.error(TAG, "recv " + rsp.ret.get());
                    // When players are present, the live id is posted before the list, so
                    // OfflineRoomLiveIdEvent subscribers receive it ahead of the list change
                    // event.
                    if (rsp.players.has()) {
                        final int liveId = rsp.live_id.get();
                        LogUtil.error(TAG, " liveId=" + liveId + " size=" + rsp.players.size());
                        NotificationCenter.getInstance().post(new OfflineRoomLiveIdEvent(liveId));

                        updateUserList(rsp.players.get());

                    } else {
                        NotificationCenter.getInstance().post(new OfflineSongUserListChangeEvent(null,
                                selectedUser,
                                firstLoad));
                        if (firstLoad) {
                            firstLoad = false;
                        }
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    LogUtil.error(TAG, "recv ex" + e.toString());
                    NotificationCenter.getInstance().post(new OfflineSongUserListChangeEvent(null,
                            selectedUser,
                            firstLoad));
                    if (firstLoad) {
                        firstLoad = false;
                    }
                }
            }
        }).send(req);
    }

    /**
     * Replaces the whole list. An empty list leaves the current selection as it is and is still
     * posted.
     */
    private void updateUserList(List<ilive_live_competition.PLAYLIST> players) {
        // The same list object is cleared and refilled in place.
        userList.clear();
        OfflineSongUserInfo info;
        for (int i = 0; i < players.size(); i++) {
            ilive_live_competition.PLAYLIST player = players.get(i);
            info = new OfflineSongUserInfo(player.uid.get(), player.is_on_stage.get(),
                    player.nick.get(),
                    player.logo.get());
            LogUtil.error(TAG, "recv data=" + info);
            userList.add(info);
        }
        // Example: with no selection and three players arriving, the first player becomes
        // selected. A ready selection is kept even if it is not in the new list.
        if (!userList.isEmpty() && (selectedUser == null || !selectedUser.isReady())) {
            selectedUser = userList.get(0);
        }
        // firstLoad is posted unchanged here, because a successful load does not clear it.
        NotificationCenter.getInstance().post(
                new OfflineSongUserListChangeEvent(userList, selectedUser, firstLoad));
    }

    public void release() {
        // Nulling instance makes the next getInstance create a new helper; userList and roomId
        // stay on this discarded object.
        instance = null;
        firstLoad = true;
        selectedUser = null;
        pushReceiver.removeAllListeners();
        NotificationCenter.getInstance().unsubscribe(SelectedSendGiftSongUserEvent.class, selectedUserSubscriber);
    }
}
