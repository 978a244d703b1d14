/*
 * Connects a room's chat traffic to the listeners registered on it. attachContext subscribes five
 * push handlers on the adapter's push receiver, and each handler parses its payload into a
 * MessageData with its own msgType and hands it to every receive listener. Outgoing chat goes
 * through sendMessage, which can echo the message to those same listeners, send a protobuf request
 * over the adapter's channel, or both. The server's verdict goes to the send callback, to the
 * illegal listeners or to a local notice. fetchRecentMessage pulls recent room messages through
 * the same conversion used for chat pushes. init must supply the adapter before attachContext, and
 * onDestroy clears the receive listeners and releases the receivers.
 */
package com.tencent.ilivesdk.messageservice;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.MsgSpeed;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.charmservice.impl.util.InBuffer;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceAdapter;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.model.MessageData;
import com.tencent.livechatcheck.nano.PushMsg_SystemNotice;
import com.tencent.protobuf.anchorFollowProtos.nano.UserBriefInfo;
import com.tencent.protobuf.anchorFollowProtos.nano.UserBroadcast;
import com.tencent.protobuf.iliveRecentRoomMsg.nano.GetRecentRoomMsgReq;
import com.tencent.protobuf.iliveRecentRoomMsg.nano.GetRecentRoomMsgRsp;
import com.tencent.protobuf.iliveWordSvr.nano.BroadCastMsg;
import com.tencent.protobuf.iliveWordSvr.nano.ExtData;
import com.tencent.protobuf.iliveWordSvr.nano.MsgContent;
import com.tencent.protobuf.iliveWordSvr.nano.MsgElement;
import com.tencent.protobuf.iliveWordSvr.nano.NewPublicChatReq;
import com.tencent.protobuf.iliveWordSvr.nano.NewPublicChatRsp;
import com.tencent.protobuf.iliveWordSvr.nano.TextElement;
import com.tencent.protobuf.newRoomsvrPushmsg.nano.PushUserEnterRoom;
import com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano.EBuyAction;
import com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano.ScreenMessage;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageService implements MessageServiceInterface {

    /**
     * Expected command value in the header of 0x30 focus pushes; parseUserBroadcast drops any
     * packet whose first 32-bit field differs from it.
     */
    public final int serviceId = 3013;
    /**
     * Because this is a HashSet, adding the same listener twice still delivers each message once,
     * and the order in which listeners are called is not defined.
     */
    public Set<ReceiveMessageListener> receiveListeners = new HashSet<>();
    /**
     * Accumulates every listener passed to setIllegalMessageListener; notifyIllegal calls each of
     * them with the server's error text.
     */
    public Set<IllegalMessageListener> illegalListeners = new HashSet<>();
    public MessageServiceAdapter adapter;
    public Context context;
    /**
     * Handles returned by registerCallback, one per push key, kept so that onDestroy can release
     * them.
     */
    public PushReceiver chatReceiver;
    public PushReceiver systemReceiver;
    public PushReceiver enterRoomReceiver;
    public PushReceiver focusReceiver;
    public PushReceiver eBuyReceiver;

    /**
     * Running count of fake messages built by pushTestMessages; it keeps growing across calls, so
     * the numbered texts stay distinct between batches.
     */
    public int testCounter = 0;
    public Runnable testRunnable = new Runnable() {
        @Override
        public void run() {
            // Emits one batch of fake messages, then schedules itself again 5 * 1000 ms later, so
            // once started it repeats every five seconds until it is removed.
            pushTestMessages();
            ThreadCenter.removeTask(testRunnable);
            ThreadCenter.postDelayedTask(testRunnable, 5 * 1000);
        }
    };
    public final Runnable emptyRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    public void attachContext(Context context) {
        this.context = context;
        // Requires init to have stored the adapter first, because every register method reads the
        // push receiver through getAdapter().
        registerChatPush();
        registerEnterRoomPush();
        registerFocusPush();
        registerSystemPush();
        registerEBuyPush();
    }

    @Override
    public void init(MessageServiceAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void sendMessage(MessageData data, OnSendMessageCallback callback) {
        // Uses mode 0, so listeners see the local echo before the server request goes out.
        sendMessage(data, callback, 0);
    }

    /**
     * Mode 0 echoes locally, then sends. Mode 1 only sends and mode 2 only echoes. Any other mode
     * does nothing. In mode 0 the callback can fire twice: onSuccess(true) from the echo and
     * onSuccess(false) when the server accepts.
     */
    public void sendMessage(MessageData data, OnSendMessageCallback callback, int mode) {
        switch (mode) {
            case 0:
                // The echo runs before sendToServer, so listeners show the message even if the
                // server later rejects it.
                sendLocal(data, callback);
                sendToServer(data, callback);
                break;
            case 1:
                sendToServer(data, callback);
                break;
            case 2:
                sendLocal(data, callback);
        }
    }

    public final void notifyFollow(UserBriefInfo[] userBriefInfos, MsgExtInfo msgExtInfo) {
        // Builds one msgType 5 notice per followed user, all sharing the same extInfo; the 0x30
        // handler returns early on a null or empty array before calling this.
        for (UserBriefInfo info : userBriefInfos) {
            MessageData message = new MessageData();
            message.msgType = 5;
            message.noticeText = info.nickName + " 关注了主播";
            message.extInfo = msgExtInfo;
            for (ReceiveMessageListener listener : receiveListeners) {
                // This log sits inside the listener loop, so it repeats once per listener and
                // prints nothing when no listener is registered.
                getAdapter().getLogger().i("MessageService", "FOLLOW_ANCHOR_MESSAGE " + message.noticeText);
                listener.onReceive(message);
            }
        }
    }

    public void registerChatPush() {
        // Chat pushes on key 0x21 decode as a BroadCastMsg; a message whose speaker uid equals the
        // logged-in uin is dropped, so the sender sees its own text only through the local echo.
        chatReceiver = getAdapter().getPushReceiver().registerCallback(0x21, new PushCallback() {
            @Override
            public void onPush(int key, byte[] data, MsgExtInfo extInfo) {
                getAdapter().getLogger().i("MessageService", "get 0x21 chat message push");
                // parseBroadCastMsg returns null only when protobuf parsing fails; a parsed
                // message always has speakerInfo filled by toMessageData.
                MessageData message = parseBroadCastMsg(data);
                if (message != null) {
                    if (message.speakerInfo.uid != getAdapter().getLoginUin()) {
                        // Attaches the push's extInfo, which toMessageData leaves unset.
                        message.extInfo = extInfo;
                        for (ReceiveMessageListener listener : receiveListeners) {
                            listener.onReceive(message);
                        }
                    }
                } else {
                    getAdapter().getLogger().e("MessageService", "parse data failed!!!");
                }
            }
        });
    }

    public void registerEnterRoomPush() {
        // Enter-room pushes on key 0xc8 become a msgType 3 message only when op is 1 and the user
        // differs from getUin(); a missing userInfo ends handling without output.
        enterRoomReceiver = getAdapter().getPushReceiver().registerCallback(0xc8, new PushCallback() {
            @Override
            public void onPush(int key, byte[] data, MsgExtInfo extInfo) {
                getAdapter().getLogger().i("MessageService", "get 0xc8 enter room message push");
                try {
                    PushUserEnterRoom pushUserEnterRoom = PushUserEnterRoom.parseFrom(data);
                    if (pushUserEnterRoom.userInfo == null) {
                        return;
                    }
                    if (pushUserEnterRoom.op == 1) {
                        if (pushUserEnterRoom.userInfo.uin != getAdapter().getUin()) {
                            MessageData message = new MessageData();
                            message.msgType = 3;
                            message.speakerInfo.uid = pushUserEnterRoom.userInfo.uin;
                            message.speakerInfo.nickName = pushUserEnterRoom.userInfo.nickName;
                            // The logo URL arrives as raw bytes and is decoded as UTF-8.
                            message.speakerInfo.logoUrl = new String(pushUserEnterRoom.userInfo.logoFullUrl, StandardCharsets.UTF_8);
                            message.speakerInfo.clientType = pushUserEnterRoom.userInfo.clientType;
                            message.speakerInfo.businessUid = pushUserEnterRoom.userInfo.businessUid;
                            message.extInfo = extInfo;
                            for (ReceiveMessageListener listener : receiveListeners) {
                                listener.onReceive(message);
                            }
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    // A malformed payload is only printed, and listeners receive nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    public void registerSystemPush() {
        // System notices on key 0xff: the key and null checks guard parsing, and a decoded notice
        // that is empty is dropped rather than delivered as msgType 4.
        systemReceiver = getAdapter().getPushReceiver().registerCallback(0xff, new PushCallback() {
            @Override
            public void onPush(int key, byte[] data, MsgExtInfo extInfo) {
                if (key == 0xff && data != null) {
                    getAdapter().getLogger().i("MessageService", "get 0xff system message push");
                    try {
                        PushMsg_SystemNotice systemMsg = PushMsg_SystemNotice.parseFrom(data);
                        // systemMsg.msg is a byte array, so it is decoded as UTF-8 before the
                        // emptiness test.
                        String notice = new String(systemMsg.msg, StandardCharsets.UTF_8);
                        getAdapter().getLogger().i("MessageService", "initSystemNoticeMsgListener-> onRecv system notice msg: " + notice);
                        if (!TextUtils.isEmpty(notice)) {
                            MessageData message = new MessageData();
                            message.msgType = 4;
                            message.noticeText = notice;
                            message.extInfo = extInfo;
                            for (ReceiveMessageListener listener : receiveListeners) {
                                listener.onReceive(message);
                            }
                        }
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                        getAdapter().getLogger().e("MessageService", "initSystemNoticeMsgListener-> onRecv-> parse data failed!!! (0xff)");
                    }
                }
            }
        });
    }

    public void registerEBuyPush() {
        // E-buy pushes on key 0x8a carry a list of EBuyAction entries, and each entry becomes its
        // own msgType 6 message with programId, screenMsg and type copied.
        eBuyReceiver = getAdapter().getPushReceiver().registerCallback(0x8a, new PushCallback() {
            @Override
            public void onPush(int i, byte[] data, MsgExtInfo extInfo) {
                getAdapter().getLogger().i("MessageService", "get 0x8a e buy message push");
                try {
                    ScreenMessage screenMessage = ScreenMessage.parseFrom(data);
                    getAdapter().getLogger().i("MessageService", "0x8a screenMessage.infos length" + screenMessage.infos.length);
                    for (EBuyAction info : screenMessage.infos) {
                        // The first entry with an empty screenMsg returns from onPush, so later
                        // entries in the same push are never delivered, while earlier ones already
                        // were; for texts "a", "", "b" only "a" reaches listeners.
                        if (TextUtils.isEmpty(info.screenMsg)) {
                            return;
                        }
                        MessageData message = new MessageData();
                        message.msgType = 6;
                        message.programId = info.programId;
                        message.screenMsg = info.screenMsg;
                        message.eBuyType = info.type;
                        message.extInfo = extInfo;
                        getAdapter().getLogger().i("MessageService", "EBUY_MESSAGE_CDM mEBuyProgramId is " + message.programId);
                        getAdapter().getLogger().i("MessageService", "EBUY_MESSAGE_CDM msg is " + message.screenMsg);
                        for (ReceiveMessageListener listener : receiveListeners) {
                            listener.onReceive(message);
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void registerFocusPush() {
        // Focus pushes on key 0x30 wrap a UserBroadcast in a binary header; a null result or an
        // empty user list ends handling before notifyFollow.
        focusReceiver = getAdapter().getPushReceiver().registerCallback(0x30, new PushCallback() {
            @Override
            public void onPush(int key, byte[] data, MsgExtInfo extInfo) {
                getAdapter().getLogger().i("MessageService", "get 0x30 anchor focus message push");
                UserBroadcast broadcast = parseUserBroadcast(data);
                if (broadcast == null) {
                    return;
                }
                UserBriefInfo[] userBriefInfos = broadcast.userUinList;
                if (userBriefInfos == null || userBriefInfos.length == 0) {
                    return;
                }
                notifyFollow(userBriefInfos, extInfo);
            }

            // Skips the packet header, then parses the protobuf body.
            public final UserBroadcast parseUserBroadcast(byte[] data) {
                if (data == null) {
                    return null;
                }
                getAdapter().getLogger().i("MessageService", "0x30 parseUserBroadcast");
                UserBroadcast broadcast = null;
                try {
                    InBuffer in = new InBuffer(data);
                    // Header as read: a 32-bit command that must equal serviceId 3013, then a
                    // 32-bit field and a 16-bit field that are skipped, a version byte that must
                    // be 4, and finally a 16-bit body length.
                    int cmd = (int) in.readUInt32();
                    if (cmd != serviceId) {
                        return broadcast;
                    }
                    in.readUInt32();
                    in.readUInt16();
                    int version = in.readByte();
                    if (4 != version) {
                        return broadcast;
                    }
                    // A zero length leaves broadcast null, as does either mismatch above;
                    // parseFrom is the last step, so any exception caught below also yields null.
                    int packageLen = in.readUInt16();
                    if (packageLen > 0) {
                        byte[] body = new byte[packageLen];
                        in.readBytes(body);
                        broadcast = UserBroadcast.parseFrom(body);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return broadcast;
            }
        });
    }

    /**
     * Reached when the server rejects a send with respCode 10003; in that case the send callback
     * is not invoked.
     */
    public final void notifyIllegal(String errMsg) {
        for (IllegalMessageListener listener : illegalListeners) {
            listener.onIllegal(errMsg);
        }
    }

    public final void sendToServer(final MessageData data, final OnSendMessageCallback callback) {
        // A null data is ignored without calling the callback.
        if (data != null) {
            getAdapter().getLogger().i("MessageService", "sendToServer");
            NewPublicChatReq req = new NewPublicChatReq();
            req.rootid = data.rootId;
            req.roomid = data.roomId;
            final MsgContent msgContent = new MsgContent();
            List<MsgElement> msgElementList = new ArrayList<>();
            // Each outgoing element is sent as elemType 1 with only its text bytes copied,
            // whatever its local type, so image content is not carried.
            for (MessageData.MsgElement msgElement : data.msgContent.msgElements) {
                MsgElement element = new MsgElement();
                element.elemType = 1;
                TextElement textElement = new TextElement();
                textElement.text = msgElement.textElement.text;
                element.textElem = textElement;
                msgElementList.add(element);
            }
            // The message's own ext data comes first, and the host's commit params for the CHAT
            // scene are appended after it.
            List<ExtData> extDataList = new ArrayList<>();
            for (MessageData.ExtData extData : data.msgContent.extDatas) {
                ExtData ext = new ExtData();
                ext.id = extData.id;
                ext.value = extData.value;
                extDataList.add(ext);
            }
            msgContent.msgElements = msgElementList.toArray(new MsgElement[msgElementList.size()]);
            // Host-supplied extras keyed by int; a null array adds nothing, and each string value
            // becomes bytes in the platform default charset.
            SparseArray<String> array = getAdapter().getHostProxy().getCommitParams(HostProxyInterface.BizCommitScene.CHAT);
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    int key = array.keyAt(i);
                    String value = array.get(key);
                    ExtData ext = new ExtData();
                    ext.id = key;
                    ext.value = value.getBytes();
                    extDataList.add(ext);
                }
            }
            msgContent.extData = extDataList.toArray(new ExtData[extDataList.size()]);
            req.msgContent = msgContent;
            final byte[] reqBuf = MessageNano.toByteArray(req);
            // Sends the serialized NewPublicChatReq as command 0x7501 with subcommand 0x2 and
            // parses the reply as NewPublicChatRsp.
            getAdapter().getChannelInterface().sendRequest(0x7501, 0x2, reqBuf, new ChannelCallback() {
                @Override
                public void onRecv(byte[] buf) {
                    String chatString = null;
                    getAdapter().getLogger().i("MessageService", "0x7501 0x2 onRecv");
                    try {
                        chatString = new String(data.msgContent.msgElements.get(0).textElement.text, "utf-16LE");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Outcomes: 0 calls onSuccess(false); 10002 posts a local notice and 10003
                        // notifies the illegal listeners, both without calling the callback; any
                        // other code calls onFail. A reply that fails to parse is printed and the
                        // callback never fires.
                        NewPublicChatRsp rsp = NewPublicChatRsp.parseFrom(buf);
                        // onSuccess(false) marks server acceptance, which distinguishes it from the
                        // local echo's onSuccess(true).
                        if (rsp.respCode == 0) {
                            if (callback != null) {
                                callback.onSuccess(false);
                            }
                        } else if (rsp.respCode == 10002) {
                            // 禁言
                            notifyLocalMessage("你已经被禁言");
                        } else if (rsp.respCode == 10003) {
                            // 敏感词
                            notifyIllegal(rsp.errMsg);
                        } else {
                            if (callback != null) {
                                callback.onFail(rsp.respCode, rsp.errMsg);
                            }
                        }
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(boolean isTimeOut, int errorCode, String errorMsg) {
                    // Transport errors and timeouts both reach onFail with the channel's code and
                    // text; isTimeOut is not passed on.
                    if (callback != null) {
                        callback.onFail(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    public MessageServiceAdapter getAdapter() {
        return adapter;
    }

    public final void sendLocal(MessageData data, OnSendMessageCallback callback) {
        // Overwrites data.extInfo with a fresh NON_CONST speed marker before handing the message
        // out, so the caller's object keeps it afterwards; onSuccess(true) runs only after every
        // listener has returned.
        MsgExtInfo extInfo = new MsgExtInfo();
        extInfo.msgSpeed = MsgSpeed.NON_CONST;
        data.extInfo = extInfo;
        for (ReceiveMessageListener listener : receiveListeners) {
            listener.onReceive(data);
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public void fetchRecentMessage(long mRoomId) {
        // Requests the recent messages of one room as command 0x47e with subcommand 0x1.
        GetRecentRoomMsgReq req = new GetRecentRoomMsgReq();
        req.roomid = mRoomId;
        byte[] reqBuf = MessageNano.toByteArray(req);
        getAdapter().getChannelInterface().sendRequest(0x47e, 0x1, reqBuf, new ChannelCallback() {
            @Override
            public void onRecv(byte[] buf) {
                try {
                    GetRecentRoomMsgRsp rsp = GetRecentRoomMsgRsp.parseFrom(buf);
                    // Each history entry goes through toMessageData like a live chat push, but
                    // with no self filter and no extInfo, in the order the response lists them.
                    for (BroadCastMsg msg : rsp.msg) {
                        MessageData messageData = toMessageData(msg);
                        for (ReceiveMessageListener listener : receiveListeners) {
                            listener.onReceive(messageData);
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean isTimeOut, int errorCode, String errorMsg) {
                // Failures are only logged, and listeners receive nothing.
                if (isTimeOut) {
                    getAdapter().getLogger().e("MessageService", "fetchRecentMessage timeout ");
                } else {
                    getAdapter().getLogger().e("MessageService", "fetchRecentMessage code " + errorCode + " msg " + errorMsg);
                }
            }
        });
    }

    @Override
    public void addReceiveMessageListener(ReceiveMessageListener listener) {
        receiveListeners.add(listener);
    }

    @Override
    public void setIllegalMessageListener(IllegalMessageListener listener) {
        // Adds rather than replaces, so every listener ever passed here keeps receiving
        // illegal-message reports.
        illegalListeners.add(listener);
    }

    public final void notifyLocalMessage(String tip) {
        // Builds a msgType 4 notice, the same type used for system pushes, and delivers it to all
        // receive listeners; sendToServer uses it for the 10002 rejection.
        MessageData data = new MessageData();
        data.msgType = 4;
        data.noticeText = tip;
        MsgExtInfo extInfo = new MsgExtInfo();
        extInfo.msgSpeed = MsgSpeed.NON_CONST;
        for (ReceiveMessageListener listener : receiveListeners) {
            listener.onReceive(data);
        }
    }

    public final MessageData parseBroadCastMsg(byte[] data) {
        // The placeholder is replaced on success, and a parse failure returns null so callers can
        // tell a failure from a message.
        MessageData message = new MessageData();
        try {
            BroadCastMsg broadCastMsg = BroadCastMsg.parseFrom(data);
            message = toMessageData(broadCastMsg);
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            return null;
        }
        return message;
    }

    public final MessageData toMessageData(BroadCastMsg broadCastMsg) {
        // Always msgType 1. Parts are built with message.new because SpeakerInfo, MsgElement,
        // TextElement, ImageElement, ExtData and MsgContent are inner classes of MessageData.
        MessageData message = new MessageData();
        message.msgType = 1;
        MessageData.SpeakerInfo speakerInfo = message.new SpeakerInfo();
        speakerInfo.uid = broadCastMsg.fromUser.uid;
        speakerInfo.nickName = broadCastMsg.fromUser.nickName;
        speakerInfo.logoUrl = broadCastMsg.fromUser.logo;
        speakerInfo.qunNick = broadCastMsg.fromUser.qunNick;
        speakerInfo.businessUid = broadCastMsg.fromUser.businessUid;
        // clientType is read from the broadcast itself rather than from fromUser.
        speakerInfo.clientType = broadCastMsg.clientType;
        message.speakerInfo = speakerInfo;
        ArrayList<MessageData.MsgElement> elements = new ArrayList<>();
        ArrayList<MessageData.ExtData> extDatas = new ArrayList<>();
        for (MsgElement msgElement : broadCastMsg.msgContent.msgElements) {
            MessageData.MsgElement element = message.new MsgElement();
            // Text and image holders are created for every element and filled only when the source
            // has them, so textElement and imageElement are never null here.
            MessageData.TextElement textElement = message.new TextElement();
            MessageData.ImageElement imageElement = message.new ImageElement();

            if (msgElement.textElem != null) {
                textElement.text = msgElement.textElem.text;
            }

            if (msgElement.imageElem != null) {
                imageElement.imageUrl = msgElement.imageElem.imageUrl;
            }
            // elemType and hideLogo are copied as received, unlike sendToServer, which forces type
            // 1.
            element.elemType = msgElement.elemType;
            element.hideLogo = msgElement.hideLogo;
            element.textElement = textElement;
            element.imageElement = imageElement;

            elements.add(element);
        }
        for (ExtData extData : broadCastMsg.msgContent.extData) {
            MessageData.ExtData ext = message.new ExtData();
            ext.id = extData.id;
            ext.value = extData.value;
            extDatas.add(ext);
        }
        MessageData.MsgContent content = message.new MsgContent();
        content.msgElements = elements;
        content.extDatas = extDatas;
        message.msgContent = content;
        return message;
    }

    @Override
    public void onDestroy() {
        // Drops the receive listeners and releases the five push receivers; this assumes
        // attachContext ran, so that each receiver field is set.
        receiveListeners.clear();
        chatReceiver.release();
        systemReceiver.release();
        enterRoomReceiver.release();
        focusReceiver.release();
        eBuyReceiver.release();
    }

    // Pushes 100 fake chat messages to the listeners for testing.
    public final void pushTestMessages() {
        // Runs i from 1 to 100. The default text is "test chat msg：" plus testCounter, encoded as
        // UTF-16LE; every third i (3, 6 up to 99, 33 messages) switches to the long text, and i =
        // 10 uses a short text with NON_CONST speed while all others use CONST.
        for (int i = 1; i < 101; i++) {
            MessageData message = new MessageData();
            message.msgType = 1;
            // Uses the existing speakerInfo directly, relying on MessageData to create it in its
            // constructor.
            MessageData.SpeakerInfo speakerInfo = message.speakerInfo;
            speakerInfo.uid = 405013291;
            speakerInfo.nickName = "测试用户";
            speakerInfo.logoUrl = "https://avatar.example/test/";
            speakerInfo.clientType = 16082;

            MessageData.MsgElement element = message.new MsgElement();
            element.elemType = 0x1;
            MessageData.TextElement textElement = message.new TextElement();
            element.textElement = textElement;
            try {
                String text = "test chat msg：" + String.valueOf(testCounter);
                textElement.text = text.getBytes("utf-16LE");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The long and short override texts are encoded in the default charset, unlike the
            // UTF-16LE default text.
            if (i % 3 == 0) {
                String longText = "yes its very good ,when you see this message, its mean is a very long message!";
                textElement.text = longText.getBytes();
            }
            if (i == 10) {
                textElement.text = "fei yunsu xiaoxi".getBytes();
                message.extInfo = new MsgExtInfo();
                message.extInfo.msgSpeed = MsgSpeed.NON_CONST;
            } else {
                message.extInfo = new MsgExtInfo();
                message.extInfo.msgSpeed = MsgSpeed.CONST;
            }
            // Clearing first leaves exactly one element, relying on MessageData to provide a
            // non-null msgContent holding a list.
            message.msgContent.msgElements.clear();
            message.msgContent.msgElements.add(element);

            // Incremented once per message, so the next call continues the numbering; after one
            // full call it reads 100.
            testCounter++;
            for (ReceiveMessageListener listener : receiveListeners) {
                listener.onReceive(message);
            }
        }
    }
}
