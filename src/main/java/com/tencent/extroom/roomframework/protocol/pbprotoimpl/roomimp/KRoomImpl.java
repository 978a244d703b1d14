/*
 * Builds each room request as a protobuf message and sends it under its command name on the
 * channel given to setChannel. Entering is the only call that reads the answer: the reply is
 * parsed and turned into a RoomContextNew by toRoomContext. That context goes to the listener on
 * the UI thread, and parse errors and timeouts reach the listener as errors. Exit goes out as its
 * own message. Create, set info, destroy and the two info queries share one request that carries
 * the room id and key/value parameters. Their replies are dropped, and their errors and timeouts
 * are only logged.
 */
package com.tencent.extroom.roomframework.protocol.pbprotoimpl.roomimp;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.interfaces.room.RoomInterface;
import com.tencent.extroom.roomframework.protocol.interfaces.IKRoomCallback;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.extroom.roomframework.protocol.pbprotoimpl.interfaces.IRoom;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * The room protocol over the room's channel: entering gives the room's context to the listener,
 * the other operations are sent with their parameters and need no answer.
 */
public class KRoomImpl implements IRoom {
    private static final String TAG = "KRoomImpl";

    /**
     * Set by setChannel; sendNoAnswer drops requests while it is null.
     */
    private Channel channel;

    @Override
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Override
    public void enterRoom(final int roomId, int enterMode, Bundle cache, final RoomInterface.OnEnterRoomListener listener) {
        // Missing cache entries fall back to the Bundle defaults: room_type and timestamp become
        // 0, private_key and referer_id become empty.
        KRoomProto.EnterRoomReq req = new KRoomProto.EnterRoomReq();
        req.room_id.set(roomId);
        req.enter_mode.set(enterMode);
        req.room_type.set(cache.getInt("room_type"));
        req.private_key.set(cache.getString("private_key", ""));
        req.referer_id.set(cache.getString("referer_id", ""));
        req.timestamp.set(cache.getLong("timestamp"));
        // The signature is set only when present; otherwise the field keeps its empty default.
        byte[] freeFlowSig = cache.getByteArray("free_flow_sig");
        if (freeFlowSig != null) {
            req.free_flow_sig.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(freeFlowSig));
        }
        channel.send("now.room.EnterRoom", req.toByteArray(), new Channel.OnChannel() {
            // The channel answers on the WNS callback thread; the listener sets up the room's
            // views, so each outcome is handed on from the UI thread.
            @Override
            public void onRecv(byte[] data) {
                final KRoomProto.EnterRoomRsp rsp = new KRoomProto.EnterRoomRsp();
                try {
                    // Bytes that do not parse end as error -101, and the listener then gets no
                    // result.
                    rsp.mergeFrom(data);
                } catch (InvalidProtocolBufferMicroException e) {
                    onError(-101, "enter room " + roomId + ": unreadable answer");
                    return;
                }
                // The parsed response is final so that the UI task can read it later; ret goes to
                // the listener as the result code, alongside the context.
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(rsp.ret.get(), toRoomContext(rsp));
                    }
                });
            }

            @Override
            public void onError(final int code, final String msg) {
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, msg);
                    }
                });
            }

            @Override
            public void onTimeout() {
                // A timeout reaches the listener as error -100 by way of onError, so it too
                // arrives on the UI thread.
                onError(-100, "timeout");
            }
        });
    }

    /**
     * Copies the reply into a new context; fields the reply lacks keep the message defaults (0 or
     * empty).
     */
    private static RoomContextNew toRoomContext(KRoomProto.EnterRoomRsp rsp) {
        RoomContextNew context = new RoomContextNew();
        context.errMsg = rsp.err_msg.get();
        context.roomType = rsp.room_type.get();
        context.mainRoomId = rsp.main_room_id.get();
        // roomId takes the main room id, and the sub room id is kept apart in subRoomId.
        context.roomId = context.mainRoomId;
        context.subRoomId = rsp.sub_room_id.get();
        context.roomName = rsp.room_name.get();
        // A room's share shows its name and its anchor's picture.
        context.roomTitle = context.roomName;
        context.roomMode = rsp.room_mode.get();
        context.liveMode = rsp.live_mode.get();
        context.roomState.state = rsp.room_state.get();
        context.videoId = rsp.video_id.get();
        context.businessData = rsp.business_data.get().toByteArray();
        context.avInfo.videoCdnUrl = rsp.video_cdn_url.get();
        context.avInfo.voiceUrl = rsp.voice_url.get();
        // Only the first anchor entry is read; with none, the anchor fields and roomCover are left
        // as the new context has them.
        if (!rsp.anchor.isEmpty()) {
            KRoomProto.AnchorInfo anchor = rsp.anchor.get(0);
            context.anchorInfo.uin = anchor.uin.get();
            context.anchorInfo.nickname = anchor.nickname.get();
            context.anchorInfo.avatarUrl = anchor.avatar_url.get();
            context.roomCover = context.anchorInfo.avatarUrl;
            context.anchorInfo.level = anchor.level.get();
            context.anchorInfo.followState = anchor.follow_state.get();
            context.anchorInfo.type = anchor.type.get();
        }
        // The room is entered as the signed-in user.
        User self = UserManager.getInstance().getSelfInfo();
        // The uin comes from the app account, while the nickname and head url come from the user
        // manager's self info.
        context.selfInfo.user.uin = AppRuntime.getAccount().getUid();
        context.selfInfo.user.nickname = self.getNickName();
        context.selfInfo.user.logo = self.getHeadUrl();
        // The signature and its time are copied only when the reply carries room_sig; otherwise
        // roomSig stays as the new context has it.
        if (rsp.room_sig.has()) {
            context.roomSig = new RoomContextNew.RoomSig();
            context.roomSig.sig = rsp.room_sig.get().toByteArray();
            context.roomSig.sigTime = rsp.sig_time.get();
        }
        return context;
    }

    @Override
    public void exitRoom(int roomId, int exitType, Bundle bundle, RoomInterface.OnExitRoomListener listener) {
        // Only the room id and the exit type are sent, and the answer is not read.
        KRoomProto.ExitRoomReq req = new KRoomProto.ExitRoomReq();
        req.room_id.set(roomId);
        req.exit_type.set(exitType);
        sendNoAnswer("now.room.ExitRoom", req.toByteArray());
    }

    @Override
    public void createRoom(Bundle bundle, IKRoomCallback.OnCreateRoom callback) {
        // Room id 0 is sent when the call has no room id, here and in setRoomInfo.
        sendRoomOp("now.room.CreateRoom", 0, bundle, null);
    }

    @Override
    public void createRoom(int roomId, Bundle envData, IKRoomCallback.OnCreateRoom callback) {
        sendRoomOp("now.room.CreateRoom", roomId, envData, null);
    }

    @Override
    public void setRoomInfo(Bundle bundle, IKRoomCallback.OnSetRoomInfo callback) {
        sendRoomOp("now.room.SetRoomInfo", 0, bundle, null);
    }

    @Override
    public void destroyRoom(long roomId, IKRoomCallback.OnDestroyRoom callback) {
        sendRoomOp("now.room.DestroyRoom", roomId, null, null);
    }

    @Override
    public void getRoomInfo(long roomId, List<String> extraParams, IKRoomCallback.OnGetRoomInfo callback) {
        sendRoomOp("now.room.GetRoomInfo", roomId, null, extraParams);
    }

    @Override
    public void getDestroyRoomInfo(long roomId, float ratio, float giftAmount, IKRoomCallback.OnGetDestroyRoomInfo callback) {
        Bundle params = new Bundle();
        params.putFloat("ratio", ratio);
        params.putFloat("gift_amount", giftAmount);
        // Example: ratio 0.5f and giftAmount 100f go out as the params ratio="0.5" and
        // gift_amount="100.0".
        sendRoomOp("now.room.GetDestroyRoomInfo", roomId, params, null);
    }

    private void sendRoomOp(String serviceCmd, long roomId, Bundle params, List<String> keys) {
        KRoomProto.RoomOpReq req = new KRoomProto.RoomOpReq();
        req.room_id.set(roomId);
        List<KRoomProto.Param> list = new ArrayList<>();
        if (params != null) {
            // Every bundle value is sent as text through String.valueOf, so a null value goes out
            // as "null".
            for (String key : params.keySet()) {
                KRoomProto.Param param = new KRoomProto.Param();
                param.key.set(key);
                param.value.set(String.valueOf(params.get(key)));
                list.add(param);
            }
        }
        // Requested extra keys are sent with only a key, so their value stays at the empty
        // default.
        if (keys != null) {
            for (String key : keys) {
                KRoomProto.Param param = new KRoomProto.Param();
                param.key.set(key);
                list.add(param);
            }
        }
        // Bundle entries and extra keys end up in one list, bundle entries first.
        req.params.set(list);
        sendNoAnswer(serviceCmd, req.toByteArray());
    }

    private void sendNoAnswer(final String serviceCmd, byte[] body) {
        // Without a channel the request is logged and dropped, and the caller hears nothing.
        if (channel == null) {
            LogUtil.error(TAG, serviceCmd + ": no channel");
            return;
        }
        channel.send(serviceCmd, body, new Channel.OnChannel() {
            // Replies are ignored; only errors and timeouts leave a trace in the log.
            @Override
            public void onRecv(byte[] data) {
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.error(TAG, serviceCmd + " error " + code + ": " + msg);
            }

            @Override
            public void onTimeout() {
                LogUtil.error(TAG, serviceCmd + " timed out");
            }
        });
    }
}
