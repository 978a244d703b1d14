package com.tencent.ilivesdk.roompushservice;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.wns.WnsInterface;
import com.tencent.falco.base.wns.WnsSdkImpl;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.roompushservice.impl.proto.roomMsg.RoomMsg;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.wns.client.WnsObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push channel of one room: a RoomMsg.MsgInfo pushed for the room set by init is decoded and
 * its payload handed to the receivers that registered its message type. The server's room pushes
 * come on the live SDK's WNS link (as program N's ChannelCenter takes its pushes), the room id as
 * their command, and reach the receivers on the main thread.
 */
public class RoomPushService extends WnsObserver implements RoomPushServiceInterface {
    public WnsInterface wns;
    public String programId;
    public int roomId;
    public PushReceiver pushReceiver;
    public final List<RoomPushReceiver> receivers = new CopyOnWriteArrayList<>();

    @Override
    public void init(String programId, int roomId) {
        this.programId = programId;
        this.roomId = roomId;
        ((WnsSdkImpl) wns).client.addObserver(this);
    }

    @Override
    public void onPush(final int cmd, final byte[] data) {
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                onRoomPush(cmd, data);
            }
        });
    }

    @Override
    public PushReceiver createPushReceiver() {
        RoomPushReceiver receiver = new RoomPushReceiver(this);
        receivers.add(receiver);
        return receiver;
    }

    /**
     * The room's shared receiver, made on first use.
     */
    @Override
    public synchronized PushReceiver getPushReceiver() {
        if (pushReceiver == null) {
            pushReceiver = createPushReceiver();
        }
        return pushReceiver;
    }

    /**
     * A push that arrived for roomId; pushes of another room are dropped.
     */
    public void onRoomPush(int roomId, byte[] data) {
        if (roomId != this.roomId) {
            return;
        }
        RoomMsg.MsgInfo msg;
        try {
            msg = RoomMsg.MsgInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return;
        }
        MsgExtInfo ext = new MsgExtInfo();
        ext.msgType = msg.getMsgType();
        ext.msgUid = msg.getUid();
        byte[] payload = msg.getMsgData().toByteArray();
        for (RoomPushReceiver receiver : receivers) {
            receiver.dispatch(ext.msgType, payload, ext);
        }
    }

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void onDestroy() {
        ((WnsSdkImpl) wns).client.deleteObserver(this);
        for (RoomPushReceiver receiver : receivers) {
            receiver.release();
        }
        pushReceiver = null;
    }
}
