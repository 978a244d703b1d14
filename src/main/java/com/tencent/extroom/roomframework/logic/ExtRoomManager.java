/*
 * Wraps a KRoomImpl protocol object for creating, entering, leaving and querying extension rooms.
 * enterRoom stores the caller's context, channel and callback, packs the init args into a Bundle
 * and sends the request. The shared enterRoomListener turns the reply into a callback: on success
 * it points the channel at the sub room, copies the server's RoomContextNew into the app's
 * RoomContext and passes the room ids to the anchor service. The switch-room path through
 * SwitchRoomCenter uses the same listener, and exitRoom clears the stored context so a reply
 * arriving afterwards is dropped.
 */
package com.tencent.extroom.roomframework.logic;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.biz.common.util.Util;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.interfaces.room.RoomInterface;
import com.tencent.component.room.parse.EnterRoomRspCenter;
import com.tencent.extroom.R;
import com.tencent.extroom.roomframework.protocol.interfaces.IKRoomCallback;
import com.tencent.extroom.roomframework.protocol.pbprotoimpl.interfaces.IRoom;
import com.tencent.extroom.roomframework.protocol.pbprotoimpl.roomimp.KRoomImpl;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.AnchorInfo;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.LiveVideoInfo;
import com.tencent.hy.module.room.Room;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.hy.module.roomaction.RoomStateInfo;
import com.tencent.hy.module.roomlist.RoomInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.switchroom.ISwitchRoomView;
import com.tencent.now.app.videoroom.switchroom.presenter.SwitchRoomCenter;
import com.tencent.now.framework.channel.AFChannelPush2Pull;
import com.tencent.streamextrainfo.StreamExtraInfo;

import java.util.ArrayList;
import java.util.List;

public class ExtRoomManager {

    /**
     * Shared by enterRoom and enterSwitchRoom; it reads roomContext, channel and enterRoomCallback
     * when the reply arrives, so it acts on whatever the latest request stored.
     */
    private RoomInterface.OnEnterRoomListener enterRoomListener = new RoomInterface.OnEnterRoomListener() {
        @Override
        public void onResult(final int result_code, RoomContextNew roomContextNew) {
            LogUtil.error("ExtRoomManager", "ENTER ROOM SUCCESS, Code = " + result_code);
            RoomReportHelper.reportEnterRoomTime();

            // Result 0 is success. Result 101 gets its own failure text and passes the code itself
            // to buildErrorMsg. Any other code is reported as 1000100, with the server code as a
            // string.
            if (result_code == 0) {
                // Null after exitRoom, so a success that arrives after the user has left is
                // ignored.
                if (roomContext == null) {
                    return;
                }
                // For compatible types, the channel must be an AFChannelPush2Pull or the cast
                // throws. It takes the server's type, and the sub room id becomes the channel id.
                // The context is filled before onSuccess so the callback sees the server's data.
                if (RoomContext.isCompatibleRoomType(roomContext.roomType, roomContextNew.roomType)) {
                    ((AFChannelPush2Pull) channel).setRoomType(roomContextNew.roomType);
                    channel.setChannelId(roomContextNew.subRoomId);
                    copyRoomContext(roomContext, roomContextNew);
                    AnchorService anchorService = (AnchorService) (ProtocolContext.getInstance().getService("anchor_service"));
                    if (anchorService != null) {
                        anchorService.setRoomIds(roomContext.getMainRoomId(), roomContext.getSubRoomId());
                    }
                    enterRoomCallback.onSuccess();
                } else {
                    // 房间类型不匹配，交给回调跳转到对应的房间
                    LogUtil.error("ExtRoomManager", "ERROR: Room Type is Not Match, RoomType = " + roomContextNew.roomType + ", sourceTnow = " + roomContext.initArgs.title);
                    // The source string and list name from the original init args go to the
                    // callback so it can route to a room of the server's type.
                    enterRoomCallback.onRoomTypeNotMatch(roomContext.initArgs.title, roomContextNew.roomType, roomContextNew.mainRoomId, roomContext.initArgs.listName);
                }
            } else if (result_code == 101) {
                LogUtil.error("ExtRoomManager", "ENTER ROOM FAILED, errmsg" + roomContextNew.errMsg + ", code = " + result_code);
                String failText = "进业务房间失败:(秩序监管)" + roomContextNew.errMsg;
                // Example: code 101 with errMsg "x" reaches the caller as 1000107 with the
                // regulation-prefixed text, while code 7 goes to the branch below as 1000100 with
                // "7" as the detail.
                String errorMsg = Util.buildErrorMsg(failText, result_code, null, 16423, 1, roomContextNew.mainRoomId, roomContextNew.subRoomId, 0);
                enterRoomCallback.onFail(1000107, "0", roomContextNew.errMsg, errorMsg);
            } else {
                LogUtil.error("ExtRoomManager", "ENTER ROOM FAILED, errmsg" + roomContextNew.errMsg + ", code = " + result_code);
                String failText = "进业务房间失败:" + roomContextNew.errMsg;
                String errorMsg = Util.buildErrorMsg(failText, 1000100, String.format("%d", result_code), 16423, 1, roomContextNew.mainRoomId, roomContextNew.subRoomId, 0);
                enterRoomCallback.onFail(1000100, "0", roomContextNew.errMsg, errorMsg);
            }

        }

        @Override
        public void onError(int result_code, String result_msg) {

            RoomReportHelper.reportEnterRoomTime();
            LogUtil.error("ExtRoomManager", "ENTER ROOM Error, code = " + result_code + ", errMsg = " + result_msg);
            String failText = "进业务房间失败:" + result_msg;
            // Errors carry no room context, so the room ids in the message are 0.
            String errorMsg = Util.buildErrorMsg(failText, 1000100, String.format("%d", result_code), 16423, 1, 0, 0, 0);
            enterRoomCallback.onFail(1000100, "0", result_msg, errorMsg);
        }
    };
    /**
     * Every server call goes through this one protocol instance; enterRoom sets its channel before
     * each entry.
     */
    private IRoom roomProtocol = new KRoomImpl();
    private long enterStartTime; // 进房间开始时间
    private IKRoomCallback.OnEnterRoom enterRoomCallback;
    private Channel channel;
    /**
     * Context of the current entry: set by enterRoom and enterSwitchRoom, cleared by exitRoom.
     */
    private RoomContext roomContext;
    /**
     * Created by updateSwitchRoom only when sceneType is 0; while it is null, every other
     * switch-room method does nothing.
     */
    private SwitchRoomCenter switchRoomCenter;


    public void updateSwitchRoom(ISwitchRoomView view, RoomInitArgs initArgs) {
        // Example: sceneType 0 with no center creates one; any sceneType with an existing center
        // updates it; a nonzero sceneType with no center leaves it null.
        if (initArgs.sceneType == 0 && switchRoomCenter == null) {
            switchRoomCenter = new SwitchRoomCenter(view, initArgs);
        } else if (switchRoomCenter != null) {
            switchRoomCenter.update(view, initArgs);
        }
    }

    public void destroySwitchRoom() {
        if (switchRoomCenter != null) {
            switchRoomCenter.destroy();
        }
    }

    public void initSwitchRoom() {
        if (switchRoomCenter != null) {
            switchRoomCenter.init();
        }
    }

    /**
     * Only the context is replaced. The listener still uses the callback and channel stored by the
     * last enterRoom, so enterRoom must have run first. The int is passed to the center unchanged.
     */
    public void enterSwitchRoom(final RoomContext roomContext, int result_code) {
        this.roomContext = roomContext;
        if (switchRoomCenter != null) {
            switchRoomCenter.enterRoom(result_code, enterRoomListener);
        }
    }


    /**
     * 创建房间
     */
    public void createRoom(Bundle bundle, final IKRoomCallback.OnCreateRoom callback) {
        roomProtocol.createRoom(bundle, callback);
    }

    /**
     * 进房间
     */
    public void enterRoom(final RoomContext roomContext, final Channel channel, final IKRoomCallback.OnEnterRoom enterRoomCallback) {
        RoomReportHelper.startEnterRoom();

        this.enterRoomCallback = enterRoomCallback;
        this.roomContext = roomContext;
        this.channel = channel;

        // Carries the init args to the protocol; lastPlayTime is stored under both "ts" and
        // "timestamp", and enterTime under "tinyid".
        Bundle cache = new Bundle();
        cache.putLong("ts", roomContext.initArgs.lastPlayTime);
        cache.putByteArray("free_flow_sig", roomContext.initArgs.payload);
        cache.putBoolean("free_flow_state", roomContext.initArgs.hasCamera);
        cache.putInt("room_type", roomContext.initArgs.pageSource);
        cache.putString("private_key", roomContext.initArgs.tag); // 房间key

        // Mode 1 is a normal entry; mode 2 is used when the context is flagged for auto reconnect.
        int roomEnterMode = 1;
        if (roomContext.isAutoReconnect()) {
            roomEnterMode = 2;
        }
        cache.putString("referer_id", String.valueOf(roomContext.initArgs.refererType)); // refererId

        cache.putBoolean("enter_record_if_finish", roomContext.initArgs.autoStart); // 判断直播结束后是否进回放
        cache.putLong("timestamp", roomContext.initArgs.lastPlayTime);
        cache.putLong("tinyid", roomContext.initArgs.enterTime);
        // The channel is reset before the protocol receives it; the roomId passed below is
        // narrowed from long to int for the protocol call.
        channel.resetStatus();
        roomProtocol.setChannel(channel);
        enterStartTime = System.currentTimeMillis();
        // 进业务房间
        roomProtocol.enterRoom((int) roomContext.initArgs.roomId,
                roomEnterMode,
                cache,
                enterRoomListener);
    }


    public void exitRoom(int roomId, int exitType) {
        LogUtil.error("ExtRoomManager", "ExtRoomManager-----exitRoom----roomId = " + roomId);
        // Cleared first so an enter reply still in flight is ignored by the listener.
        roomContext = null;
        if (channel != null) {
            // Channel id 0 detaches the channel from the sub room it was given on success.
            channel.setChannelId(0);
            channel.resetStatus();
        }

        Bundle bundle = new Bundle();
        // The exit request carries an empty bundle, and its listener overrides no methods.
        roomProtocol.exitRoom(roomId, exitType, bundle, new RoomInterface.OnExitRoomListener() { // 通知服务器退出房间
        });

        // 清空主播信息
        AnchorService anchorService = (AnchorService) (ProtocolContext.getInstance().getService("anchor_service"));
        if (anchorService != null) {
            // Resets the ids passed to the anchor service on a successful entry.
            anchorService.setRoomIds(0, 0);
        }
    }

    /**
     * 设置房间信息
     */
    public void setRoomInfo(Bundle bundle, IKRoomCallback.OnSetRoomInfo onSetRoomInfo) {
        roomProtocol.setRoomInfo(bundle, onSetRoomInfo);
    }

    /**
     * 房间销毁
     *
     * @param roomId 房间id
     */
    public void destroyRoom(long roomId, final IKRoomCallback.OnDestroyRoom onDestroyRoom) {
        roomProtocol.destroyRoom(roomId, onDestroyRoom);
    }

    /**
     * 获取房间信息
     *
     * @param roomId 房间id
     */
    public void getRoomInfo(long roomId, List<String> extraParams, final IKRoomCallback.OnGetRoomInfo onGetRoomInfo) {
        roomProtocol.getRoomInfo(roomId, extraParams, onGetRoomInfo);
    }

    /**
     * 获取销毁房间时的信息
     */
    public void getDestroyRoomInfo(long roomID, float ratio, float giftAmount, IKRoomCallback.OnGetDestroyRoomInfo onGetDestroyRoomInfo) {
        roomProtocol.getDestroyRoomInfo(roomID, ratio, giftAmount, onGetDestroyRoomInfo);
    }

    /**
     * Copies a successful reply into the app context: anchor, room, room info, state, self user,
     * media and network fields. It also writes the server's main and sub room ids back into
     * initArgs. Missing objects are created before they are written, so a context straight from
     * setupRoomContext can be filled.
     */
    private void copyRoomContext(RoomContext roomContext, RoomContextNew roomContextNew) {
        LogUtil.error("ExtRoomManager", "copyRoomContext2ToRoomContext:");
        roomContext.roomContextNew = roomContextNew;
        // Anchor fields are copied here and copied again further down, after the room's own video
        // has been added.
        if (roomContext.getAnchorInfo() == null) {
            roomContext.anchorInfo = new AnchorInfo();
        }
        LogUtil.error("ExtRoomManager", "mRoomContextNew.mAnchorInfo.uin:" + roomContextNew.anchorInfo.uin);
        roomContext.anchorInfo.anchorUin = roomContextNew.anchorInfo.uin;
        roomContext.anchorInfo.type = roomContextNew.anchorInfo.type;
        roomContext.anchorInfo.nickname = roomContextNew.anchorInfo.nickname;
        roomContext.anchorInfo.avatarUrl = roomContextNew.anchorInfo.avatarUrl;
        roomContext.anchorInfo.level = roomContextNew.anchorInfo.level;

        // Each server video is added as a new LiveVideoInfo that carries only its id.
        if (roomContextNew.anchorInfo.videoList != null) {
            for (int j = 0; j < roomContextNew.anchorInfo.videoList.size(); j++) {
                LiveVideoInfo liveVideoInfo = new LiveVideoInfo();
                liveVideoInfo.videoId = roomContextNew.anchorInfo.videoList.get(j).videoId;
                LogUtil.info("ExtRoomManager", "vi.videoId:" + liveVideoInfo.videoId);
                roomContext.anchorInfo.addLiveVideo(liveVideoInfo);
            }
        }

        roomContext.anchorInfo.followState = roomContextNew.anchorInfo.followState;

        if (roomContext.getRoom() == null) {
            LogUtil.info("ExtRoomManager", "new Room:");
            if (roomContext.room == null) {
                // Built with the server's main id: the requested initArgs.roomId is 0 when the
                // server picks the room (a swipe to the next one).
                roomContext.room = new Room(roomContextNew.mainRoomId, roomContextNew.subRoomId);
            }
        }

        if (roomContext.room.roomInfo == null) {
            roomContext.room.roomInfo = new RoomInfo();
        }

        roomContext.room.roomInfo.mainRoomId = roomContextNew.mainRoomId;
        roomContext.room.roomInfo.subRoomId = roomContextNew.subRoomId;
        roomContext.room.roomInfo.roomName = roomContextNew.roomName;
        // Written back so later readers of initArgs see the ids the server chose rather than the
        // requested ones.
        roomContext.initArgs.roomId = roomContextNew.mainRoomId; // 主房间id
        roomContext.initArgs.subRoomId = roomContextNew.subRoomId; // 副房间id

        if (roomContext.room.roomStateInfo == null) {
            roomContext.room.roomStateInfo = new RoomStateInfo();
        }
        roomContext.room.roomStateInfo.state = roomContextNew.roomState.state;
        roomContext.room.videoId = roomContextNew.videoId;
        roomContext.room.anchorExtra = roomContextNew.anchorInfo.anchorExtra;
        roomContext.room.roomTag = roomContextNew.roomTag;
        roomContext.room.roomMode = roomContextNew.roomMode;
        roomContext.room.roomLogo = roomContextNew.roomLogo;
        roomContext.room.roomDesc = roomContextNew.roomDesc;

        if (roomContext.anchorInfo == null) {
            roomContext.anchorInfo = new AnchorInfo();
        }
        // One more entry, for the room's current video id, is added after the anchor's list.
        LiveVideoInfo liveVideoInfo = new LiveVideoInfo();
        liveVideoInfo.videoId = roomContextNew.videoId;
        LogUtil.info("ExtRoomManager", "handleVideoState,vi.videoId:" + liveVideoInfo.videoId);
        roomContext.anchorInfo.addLiveVideo(liveVideoInfo);
        roomContext.anchorInfo.anchorUin = roomContextNew.anchorInfo.uin;
        roomContext.anchorInfo.type = roomContextNew.anchorInfo.type;
        roomContext.anchorInfo.nickname = roomContextNew.anchorInfo.nickname;
        roomContext.anchorInfo.level = roomContextNew.anchorInfo.level;
        roomContext.anchorInfo.followState = roomContextNew.anchorInfo.followState;

        // Entering one's own room turns on auto reconnect, which later in this method keeps
        // networkState from being overwritten.
        if (roomContext.anchorInfo.anchorUin == AppRuntime.getAccountInfo().getUid()) {
            roomContext.setAutoReconnect(true);
        }
        if (roomContext.room.selfUser == null) {
            roomContext.room.selfUser = new RoomUser();
        }

        // roomType is still the requested type here, because it is replaced with the server's only
        // near the end. For 8001 the uin and nickname come from the local account and only the
        // logo from the reply; other types take all three from the reply.
        if (roomContext.roomType == 8001) {
            roomContext.room.selfUser.setUin(AppRuntime.getAccountInfo().getUid());
            roomContext.room.selfUser.setLogoUrl(roomContextNew.selfInfo.user.logo);
            if (UserManager.getInstance().getSelfInfo() != null) {
                roomContext.room.selfUser.setNickName(UserManager.getInstance().getSelfInfo().getNickName());
            }
        } else {
            roomContext.room.selfUser.setUin(roomContextNew.selfInfo.user.uin);
            roomContext.room.selfUser.setLogoUrl(roomContextNew.selfInfo.user.logo);
            roomContext.room.selfUser.setNickName(roomContextNew.selfInfo.user.nickname);
        }


        roomContext.room.voicesUrl = roomContextNew.mediaInfo.voicesUrl;
        LogUtil.info("RoomFlow", "0x4002-0x1 return VoicesUrl=" + roomContextNew.mediaInfo.voicesUrl);
        roomContext.room.roomLogo = roomContextNew.roomLogo;

        // Both address lists are rebuilt on every entry: each is created if missing, emptied, then
        // filled from the reply.
        if (roomContext.room.videoServerIps == null) {
            roomContext.room.videoServerIps = new ArrayList();
        }
        roomContext.room.videoServerIps.clear();

        StreamExtraInfo.stream_extra_info streamExtraInfo = new StreamExtraInfo.stream_extra_info();
        // Live type is 251 by default and 249 when the room has a key; the serialized bytes are
        // stored only when the room asks for stream extra info.
        streamExtraInfo.uint32_live_type.set(251);
        if (!TextUtils.isEmpty(roomContext.roomKey)) {
            streamExtraInfo.uint32_live_type.set(249);
        }
        if (roomContext.room.needStreamExtra) {
            byte[] extraInfo = streamExtraInfo.toByteArray();
            roomContext.room.streamExtraInfo = extraInfo;
        }

        for (int j = 0; j < roomContextNew.videoServerList.size(); j++) {
            // Each ip is narrowed to int before it is stored.
            int videoSvrIp = (int) roomContextNew.videoServerList.get(j).ip;
            LogUtil.info("ExtRoomManager", "onJoinRoom,info.video_svr_ip:" + videoSvrIp);
            roomContext.room.videoServerIps.add(videoSvrIp);
        }

        if (roomContext.room.videoServerPorts != null) {
            roomContext.room.videoServerPorts.clear();
        }
        if (roomContext.room.videoServerPorts == null) {
            roomContext.room.videoServerPorts = new ArrayList();
        }

        for (int k = 0; k < roomContextNew.videoServerPorts.size(); k++) {
            int port = roomContextNew.videoServerPorts.get(k);
            LogUtil.info("ExtRoomManager", "onJoinRoom,port:" + port);
            roomContext.room.videoServerPorts.add(port);
        }


        roomContext.retryCount = roomContextNew.retryCount;
        roomContext.streamId = roomContextNew.mediaInfo.streamId;
        // With auto reconnect on, the value set from initArgs.priority in the controller stays in
        // place.
        if (!roomContext.isAutoReconnect()) {
            roomContext.networkState = roomContextNew.networkState;
        }
        roomContext.pushType = roomContextNew.pushType;
        roomContext.liveMode = roomContextNew.liveMode;
        // From here on roomType is the server's type, and the controller's report check reads this
        // value.
        roomContext.roomType = roomContextNew.roomType;
        roomContext.roomTitle = roomContextNew.roomTitle;
        roomContext.roomCover = roomContextNew.roomCover;
        // The share URL is the usercenter_share_url string resource formatted with the main room
        // id.
        roomContext.shareUrl = String.format(AppRuntime.getContext().getString(R.string.usercenter_share_url), roomContextNew.mainRoomId);

        // 保存房间中的 roomid等
        AppRuntime.getComponent(EnterRoomRspCenter.class).saveRoomReportRefereData(roomContext);
    }

    /**
     * Same protocol call as createRoom, but with an explicit room id.
     */
    public void createRoomById(int roomId, Bundle envData, IKRoomCallback.OnCreateRoom callback) {
        roomProtocol.createRoom(roomId, envData, callback);
    }
}
