/*
 * Bridges room push channels and outgoing chat to a set of listeners that receive MessageData
 * objects. init stores the adapter and registers one PushCallback per push command. Each callback
 * decodes its payload (a protobuf, or for 0x30 a binary header wrapping a protobuf) into a
 * MessageData or TencentMessageData with a msgType code, then hands it to every registered
 * listener. Outgoing text is either echoed locally, sent as a public chat request over the
 * channel, or both, depending on the send mode. Every path reads the adapter through getAdapter,
 * so init must run before any register or send call, and onDestroy ends that use by nulling it.
 */
package com.tencent.tencentlive.services.message;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.protobuf.anchorFollowProtos.nano.UserBriefInfo;
import com.tencent.protobuf.anchorFollowProtos.nano.UserBroadcast;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.utils.InBuffer;
import com.tencent.ilive_roomsvr_pushmsg.tencentlive.nano.PushUserEnterRoom;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceAdapter;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.model.MessageData;
import com.tencent.livechatcheck.nano.PushMsg_SystemNotice;
import com.tencent.protobuf.iliveWordSvr.nano.BroadCastMsg;
import com.tencent.protobuf.iliveWordSvr.nano.ExtData;
import com.tencent.protobuf.iliveWordSvr.nano.MsgContent;
import com.tencent.protobuf.iliveWordSvr.nano.MsgElement;
import com.tencent.protobuf.iliveWordSvr.nano.NewPublicChatReq;
import com.tencent.protobuf.iliveWordSvr.nano.NewPublicChatRsp;
import com.tencent.protobuf.iliveWordSvr.nano.TextElement;
import com.tencent.protobuf.iliveWordSvr.nano.UserInfo;
import com.tencent.trpcprotocol.ilive.common.voteSvr.nano.VoteBroadCastNotify;
import com.tencent.trpcprotocol.ilive.sendFreeLove.sendFreeLove.nano.BroadcastFreeLove;
import com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano.PushMsg;
import com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano.JoinGroupMsg;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TencentLiveMessageService implements MessageServiceInterface {
    public EcMessageServiceAdapter      adapter;
    public final Runnable               noOpTask = new Runnable() {
        @Override
        public void run() {}
    };
    /**
     * A HashSet, so adding the same listener twice has no effect, and listeners are notified in no
     * defined order.
     */
    public Set<ReceiveMessageListener>  listeners = new HashSet<>();

    /**
     * Returns null before init and after onDestroy; every push handler and send path goes through
     * this getter.
     */
    public EcMessageServiceAdapter getAdapter() {
        return adapter;
    }

    /**
     * Registers on push command 224: each payload is parsed as JoinGroupMsg and turned into a
     * msgType 14 message with no speaker info.
     */
    public final void registerJoinGroupPush() {
        getAdapter().getPushReceiver().registerCallback(224, new PushCallback() {
            @Override
            public void onPush(int cmd, byte[] data, MsgExtInfo msgExtInfo) {
                try {
                    JoinGroupMsg msg = JoinGroupMsg.parseFrom(data);
                    if (msg != null) {
                        TencentMessageData messageData = new TencentMessageData();
                        messageData.msgType = 14;
                        // The nickname and the content are joined with one space, e.g. nickname
                        // "Amy" and content "joined" give "Amy joined".
                        messageData.description = msg.nickname + " " + msg.content;

                        for (ReceiveMessageListener listener : listeners) {
                            listener.onReceive(messageData);
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    // A malformed payload is only printed; listeners are not told about it.
                    e.printStackTrace();
                }

            }
        });
    }

    /****
     *  初始化产品讲解消息监听
     */
    public final void registerProductExplainPush() {
        // Command 201 carries product-explain requests; a message is built only when both the user
        // info and the goods info are present.
        getAdapter().getPushReceiver().registerCallback(201, new PushCallback() {
            @Override
            public void onPush(int cmd, byte[] data, MsgExtInfo msgExtInfo) {
                try {
                    PushMsg msg = PushMsg.parseFrom(data);

                    if(msg!=null &&msg.userInfo!=null && msg.goodInfo!=null){
                        TencentMessageData messageData = new TencentMessageData();
                        messageData.msgType = 11;
                        // Two forms of summary: with count 3, nick "Amy" and sequence 5 the text
                        // reads "Amy 等3人求讲解5号产品"; with count 1 or 0 it is "Amy: 求讲解5号产品".
                        if(msg.count >1) {
                            // The nickname is passed through truncateNickname so a long name does
                            // not crowd out the count and product number.
                            messageData.summary = truncateNickname(msg.userInfo.nick)+" 等" + msg.count +"人求讲解" + msg.goodInfo.sequence +"号产品";
                        }else{
                            messageData.summary = truncateNickname(msg.userInfo.nick) +": 求讲解" + msg.goodInfo.sequence +"号产品" ;
                        }
                        for (ReceiveMessageListener listener : listeners) {
                            listener.onReceive(messageData);
                        }
                    }

                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 初始化 0x21消息监听
     */
    public void registerChatMessagePush() {
        // Handles command 0x21, the chat stream, by decoding each payload with parseMessage.
        getAdapter().getPushReceiver().registerCallback(0x21, new PushCallback() {
            @Override
            public void onPush(int cmd, byte[] data, MsgExtInfo msgExtInfo) {
                getAdapter().getLogger().i("MessageService", "get 0x21 chat message push");
                MessageData messageData = parseMessage(data);
                // Messages spoken by the logged-in user are dropped; sendMessageByMode mode 0 has
                // already passed them to listeners locally, so without this check they would
                // arrive twice.
                if(messageData != null && messageData.speakerInfo.uid == getAdapter().getLoginUin()){
                    return;
                }
                if (messageData != null) {
                    for (ReceiveMessageListener listener : listeners) {
                        listener.onReceive(messageData);
                    }
                } else {
                    // parseMessage returns null only when the protobuf cannot be decoded, which is
                    // the case logged here.
                    getAdapter().getLogger().e("MessageService", "parse data failed!!!");
                }
            }
        });
    }

    /**
     * Returns the converted message, or null when the bytes are not a valid BroadCastMsg; the
     * MessageData created first is always replaced by one of these two outcomes.
     */
    public final MessageData parseMessage(byte[] data) {
        MessageData messageData = new MessageData();
        try {
            BroadCastMsg msg = BroadCastMsg.parseFrom(data);
            messageData = convertBroadcast(msg);
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            messageData = null;
        }
        return messageData;
    }

    /**
     * Copies a decoded BroadCastMsg into the SDK model as msgType 1, reading the speaker from
     * fromUser and the body from msgContent.
     */
    public final MessageData convertBroadcast(BroadCastMsg msg) {
        MessageData messageData = new MessageData();
        messageData.msgType = 1;
        MessageData.SpeakerInfo info = messageData.new SpeakerInfo();
        UserInfo senderInfo = msg.fromUser;
        info.uid = senderInfo.uid;
        info.nickName = senderInfo.nickName;
        info.logoUrl = senderInfo.logo;
        info.qunNick = senderInfo.qunNick;
        info.businessUid = senderInfo.businessUid;
        // The broadcast carries no initial client type, so -1 is stored in its place.
        info.initialClientType = -1;
        messageData.speakerInfo = info;

        ArrayList<MessageData.MsgElement> msgElement = new ArrayList<>();
        ArrayList<MessageData.ExtData> msgExtData = new ArrayList<>();
        for (MsgElement me : msg.msgContent.msgElements) {
            // A text and an image element are created for every source element, so consumers
            // always get non-null objects; fields stay at their defaults when the source has no
            // such part.
            MessageData.MsgElement element = messageData.new MsgElement();
            MessageData.TextElement textElement = messageData.new TextElement();
            MessageData.ImageElement imageElement = messageData.new ImageElement();
            if (me.textElem != null) {
                textElement.text = me.textElem.text;
            }
            if (me.imageElem != null) {
                imageElement.imageUrl = me.imageElem.imageUrl;
            }
            element.elemType = me.elemType;
            element.hideLogo = me.hideLogo;
            element.textElement = textElement;
            element.imageElement = imageElement;
            msgElement.add(element);
        }
        // Extension id/value pairs are copied one for one, in the same order.
        for (ExtData msgExtDataItem : msg.msgContent.extData) {
            MessageData.ExtData data = messageData.new ExtData();
            data.id = msgExtDataItem.id;
            data.value = msgExtDataItem.value;
            msgExtData.add(data);
        }
        MessageData.MsgContent content = messageData.new MsgContent();
        content.msgElements = msgElement;
        content.extDatas = msgExtData;

        messageData.msgContent = content;
        return messageData;
    }

    public void registerEnterRoomPush() {
        // Command 0xc8 reports room entry; only op 1 produces a msgType 3 message, and other op
        // values are ignored.
        getAdapter().getPushReceiver().registerCallback(0xc8, new PushCallback() {
            @Override
            public void onPush(int cmd, byte[] data, MsgExtInfo msgExtInfo) {
                getAdapter().getLogger().i("MessageService", "get 0xc8 enter room message push");
                try {
                    PushUserEnterRoom enterRoom = PushUserEnterRoom.parseFrom(data);
                    if (enterRoom.userInfo == null) {
                        return;
                    }
                    if (enterRoom.op == 1) {
                        // Skips entries whose uin equals the adapter's getUin value.
                        if (enterRoom.userInfo.uin == getAdapter().getUin()) {
                            return;
                        }

                        MessageData messageData = new MessageData();
                        messageData.msgType = 3;
                        messageData.speakerInfo.uid = enterRoom.userInfo.uin;
                        messageData.speakerInfo.nickName = enterRoom.userInfo.nickName;
                        // The logo URL arrives as bytes and is decoded as UTF-8.
                        messageData.speakerInfo.logoUrl = new String(enterRoom.userInfo.logoFullUrl, StandardCharsets.UTF_8);
                        messageData.speakerInfo.clientType = enterRoom.userInfo.clientType;
                        messageData.speakerInfo.businessUid = enterRoom.userInfo.businessUid;
                        messageData.speakerInfo.fromDesc = enterRoom.fromDesc;
                        messageData.speakerInfo.initialClientType = enterRoom.userInfo.initialClientType;


                        getAdapter().getLogger().i("MessageService", "get 0xc8 enter room message push, name="
                                + enterRoom.userInfo.nickName + ", fromDesc=" + enterRoom.fromDesc);

                        for (ReceiveMessageListener listener : listeners) {
                            listener.onReceive(messageData);
                        }

                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /***
     *  初始化 0x30关注主播监听
     */
    public final void registerFocusPush() {
        // Command 0x30 multiplexes two body ids read from the payload header: 3013 yields one
        // follow notice per user, 3012 yields a like notice; any other id is ignored.
        getAdapter().getPushReceiver().registerCallback(0x30, new PushCallback() {
            @Override
            public void onPush(int cmd, byte[] data, MsgExtInfo msgExtInfo) {
                getAdapter().getLogger().i("MessageService", "get 0x30 anchor focus message push");
                int msgId = parseMsgId(data);
                if (msgId == 3013) {
                    UserBroadcast broadcast = parseUserBroadcast(data);

                    if (broadcast == null) {
                        return;
                    }
                    // A null or empty user list sends nothing.
                    final UserBriefInfo[] users = broadcast.userUinList;
                    if (users == null || users.length == 0) {
                        return;
                    }
                    notifyFollowedAnchors(users);
                } else if (msgId == 3012) {
                    BroadcastFreeLove broadcast = parseFreeLove(data);
                    if (broadcast == null) {
                        return;
                    }

                    TencentMessageData messageData = new TencentMessageData();
                    // More than one entry in freeLoves selects msgType 16 and appends the count,
                    // e.g. three entries give "Amy 送来了赞 x3"; zero or one entry, or a null array,
                    // give msgType 15 without a count.
                    if (broadcast.freeLoves != null && broadcast.freeLoves.length > 1) {
                        messageData.msgType = 16;
                        messageData.noticeText = broadcast.userNick + " 送来了赞 x" + broadcast.freeLoves.length;
                    } else {
                        messageData.msgType = 15;
                        messageData.noticeText = broadcast.userNick + " 送来了赞";
                    }
                    for (ReceiveMessageListener listener : listeners) {
                        listener.onReceive(messageData);
                    }
                }

            }

            // Reads the header as long body id, long, int, one attribute byte, then an int length
            // followed by that many protobuf bytes; the body id must be 3013 and the attribute 4,
            // otherwise null is returned.
            public final UserBroadcast parseUserBroadcast(byte[] data) {
                UserBroadcast broadcast = null;
                if (data == null) {
                    return broadcast;
                }
                try {
                    InBuffer buffer = new InBuffer(data);
                    int bodyId = (int) buffer.readLong();
                    if (bodyId != 3013) {
                        return broadcast;
                    }
                    // skip the remaining header fields
                    buffer.readLong();
                    buffer.readInt();

                    byte attr = buffer.readByte();
                    if (4 != attr) {
                        return broadcast;
                    }
                    int len = buffer.readInt();
                    // The length must be positive and no larger than the whole payload before a
                    // buffer is allocated; a length of 0 leaves the result null.
                    if (len > 0 && len <= data.length) {
                        byte[] bs = new byte[len];
                        buffer.readBytes(bs);
                        broadcast = UserBroadcast.parseFrom(bs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return broadcast;
            }

            // Same layout as parseUserBroadcast, but the body id is skipped rather than checked,
            // since parseMsgId has already chosen 3012.
            public final BroadcastFreeLove parseFreeLove(byte[] data) {
                BroadcastFreeLove broadcast = null;
                if (data == null) {
                    return broadcast;
                }
                try {
                    InBuffer buffer = new InBuffer(data);
                    // ignore body_id
                    buffer.readLong();
                    // skip the remaining header fields
                    buffer.readLong();
                    buffer.readInt();

                    byte attr = buffer.readByte();
                    if (4 != attr) {
                        return broadcast;
                    }
                    int len = buffer.readInt();
                    if (len > 0 && len <= data.length) {
                        byte[] bs = new byte[len];
                        buffer.readBytes(bs);
                        broadcast = BroadcastFreeLove.parseFrom(bs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return broadcast;
            }

            // Returns 3013 or 3012 from the first long of the header, and -1 for any other id or
            // for a payload that cannot be read.
            public final int parseMsgId(byte[] data) {
                try {
                    InBuffer buffer = new InBuffer(data);
                    int msgId = (int) buffer.readLong();
                    if (msgId == 3013 || msgId == 3012) {
                        return msgId;
                    } else {
                        return -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return -1;
            }
        });
    }

    /**
     * 初始化 系统消息监听
     */
    public void registerSystemNoticePush() {
        // Command 255 carries system notices whose text is a UTF-8 byte field; an empty text sends
        // nothing.
        getAdapter().getPushReceiver().registerCallback(255, new PushCallback() {
            @Override
            public void onPush(int cmd, byte[] data, MsgExtInfo msgExtInfo) {
                // The command and null data are checked again inside the callback before parsing.
                if(cmd == 255 && data!=null) {
                    getAdapter().getLogger().i("MessageService", "get 0xff system message push");
                    try {
                        PushMsg_SystemNotice msg = PushMsg_SystemNotice.parseFrom(data);
                        String systemNoticeMsg = new String(msg.msg, StandardCharsets.UTF_8);
                        adapter.getLogger().i("MessageService", "initSystemNoticeMsgListener-> onRecv system notice msg: " + systemNoticeMsg);
                        if (!TextUtils.isEmpty(systemNoticeMsg)) {
                            MessageData messageData = new MessageData();
                            messageData.msgType = 4;
                            messageData.noticeText = systemNoticeMsg;
                            for (ReceiveMessageListener listener : listeners) {
                                listener.onReceive(messageData);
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

    /***
     *  投票消息监听
     */
    public final void registerVotePush() {
        // Command 0xc1 delivers vote updates as msgType 7, with the inner msgContent passed on as
        // voteContent.
        getAdapter().getPushReceiver().registerCallback(0xc1, new PushCallback() {
            @Override
            public void onPush(int cmd, byte[] data, MsgExtInfo msgExtInfo) {
                try {
                    VoteBroadCastNotify msg = VoteBroadCastNotify.parseFrom(data);
                    if (msg == null || TextUtils.isEmpty(msg.msgContent.toString())) {
                        return;
                    }
                    MessageData messageData = new MessageData();
                    messageData.msgType = 7;
                    messageData.voteContent = msg.msgContent.msgContent;
                    for (ReceiveMessageListener listener : listeners) {
                        listener.onReceive(messageData);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        // Listeners are cleared first, then the push receiver is released and the adapter dropped;
        // after this any getAdapter caller gets null.
        this.listeners.clear();
        this.getAdapter().getPushReceiver().release();
        this.adapter = null;
    }

    /**
     * Builds a local notice with msgType 4, the same type used for pushed system notices, and
     * delivers it without using the network.
     */
    public final void notifySystemMessage(String msg) {
        MessageData messageData = new MessageData();
        messageData.msgType = 4;
        messageData.noticeText = msg;
        for (ReceiveMessageListener listener : listeners) {
            listener.onReceive(messageData);
        }
    }

    /**
     * Sends the message as a public chat request; a null message returns at once and the callback
     * is not called.
     */
    public final void sendPublicChat(final MessageData data, final OnSendMessageCallback callback) {
        if (data == null) {
            return;
        }
        NewPublicChatReq req = new NewPublicChatReq();
        req.rootid = data.rootId;
        req.roomid = data.roomId;
        MsgContent content = new MsgContent();
        List<MsgElement> msgElement = new ArrayList<>();
        for (MessageData.MsgElement me : data.msgContent.msgElements) {
            MsgElement element = new MsgElement();
            // Every outgoing element is sent as type 1 text; image parts of the source message are
            // not carried over.
            element.elemType = 1;
            TextElement textElement = new TextElement();
            // The text is carried as bytes in UTF-16 form, which is why the response handler
            // decodes it as UTF-16LE.
            textElement.text = me.textElement.text;//utf-16
            element.textElem = textElement;
            msgElement.add(element);
        }
        List<ExtData> msgExtData = new ArrayList<>();
        for (MessageData.ExtData msgExtDataItem : data.msgContent.extDatas) {
            ExtData extData = new ExtData();
            extData.id = msgExtDataItem.id;
            extData.value = msgExtDataItem.value;
            msgExtData.add(extData);
        }
        content.msgElements = msgElement.toArray(new MsgElement[msgElement.size()]);
        content.extData = msgExtData.toArray(new ExtData[msgExtData.size()]);
        req.msgContent = content;
        byte[] bytes = MessageNano.toByteArray(req);
        // The request is serialized with MessageNano and sent over the adapter's channel; the
        // reply arrives in onRecv and a transport failure in onError.
        getAdapter().getChannel().sendCmd(0x7501, 2, bytes, new ChannelCallback() {
            @Override
            public void onRecv(byte[] rspData) {
                // logStr stays null if decoding fails, and the report is still sent with that null
                // value.
                String logStr = null;
                try {
                    logStr = new String(data.msgContent.msgElements.get(0).textElement.text,"utf-16LE");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                getAdapter().getDataReport().newReportTask()
                        .setPage("room_page").setPageDesc("直播间").setModule("comment").setModuleDesc("弹幕发送（有可能不过审）").setActType("success")
                        .setActTypeDesc("弹幕发布成功时").addKeyValue("zt_str1", logStr).send();
                if(callback!=null){
                    // Success is reported as soon as any reply arrives, before the response code
                    // is read, so a muted user still sees onSuccess(true).
                    callback.onSuccess(true);
                }
                NewPublicChatRsp rsp = null;
                try {
                    rsp = NewPublicChatRsp.parseFrom(rspData);
                    // Response code 10002 additionally posts the local system notice "你已经被禁言"
                    // through notifySystemMessage.
                    if(rsp.respCode== 10002){
                        notifySystemMessage("你已经被禁言");
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean b, int errCode, String errMessage) {
                if(callback !=null){
                    // The error code and message from the channel are passed through to the caller
                    // unchanged.
                    callback.onFail(errCode,errMessage);
                }
            }
        });
    }

    @Override
    public void fetchRecentMessage(long roomId) {
        //用不着
    }


    @Override
    public void init(MessageServiceAdapter messageServiceAdapter) {
        // The adapter must be an EcMessageServiceAdapter, or the cast throws ClassCastException.
        // It is stored before the register calls because each of them reads it through getAdapter.
        adapter = (EcMessageServiceAdapter) messageServiceAdapter;

        registerChatMessagePush();
        registerEnterRoomPush();
        registerFocusPush();
        registerSystemNoticePush();
        registerVotePush();
        registerProductExplainPush();
        registerJoinGroupPush();
    }


    @Override
    public void attachContext(Context context) {

    }


    @Override
    public void setIllegalMessageListener(IllegalMessageListener listener) {

    }


    @Override
    public void sendMessage(MessageData msg, OnSendMessageCallback callback) {
        // Mode 0 both echoes locally and sends over the network.
        sendMessageByMode(msg, callback, 0);
    }



    /**
     * Delivers the message to local listeners only and, when a callback is given, reports success
     * straight away.
     */
    public final void dispatchMessage(MessageData msg, OnSendMessageCallback callback) {
        for (ReceiveMessageListener listener : listeners) {
            listener.onReceive(msg);
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /**
     * @param msg
     * @param callback
     * @param type : 0 全部发至聊天信道；1 弹幕信道；2 广播
     */
    public void sendMessageByMode(MessageData msg, OnSendMessageCallback callback, int type) {
        // Unknown modes do nothing and never call the callback.
        switch (type) {
            case 1:
                sendPublicChat(msg, callback);
                break;
            case 2:
                dispatchMessage(msg, callback);
                break;
            case 0:
                //聊天式发言
                dispatchMessage(msg, null);
                //弹幕式发言
                sendPublicChat(msg, callback);
                break;
            default:
                break;
        }
    }

    @Override
    public void addReceiveMessageListener(ReceiveMessageListener msgListener) {
        listeners.add(msgListener);
    }

    /**
     * Emits one msgType 5 notice per user, so a list of three users gives three separate messages
     * to each listener.
     */
    public void notifyFollowedAnchors(UserBriefInfo[] users) {
        for (UserBriefInfo tempUserInfo : users) {
            MessageData messageData = new MessageData();
            messageData.msgType = 5;
            messageData.noticeText = tempUserInfo.nickName + " 关注了主播";
            for (ReceiveMessageListener listener : listeners) {
                listener.onReceive(messageData);
            }
        }
    }

    /**
     * 防止列表出现 ** 等{count}人的情况算昵称过长
     */
    public String truncateNickname(String nickname){
        if (nickname == null) {
            return "";
        }
        String limitedString = "";
        int numberOfChars = 0;
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < nickname.length();) {
            // Reached only when more input remains after the width hits 10: the last kept char is
            // swapped for "...", e.g. "abcdefghijk" becomes "abcdefghi...". Exactly ten ASCII
            // chars, "abcdefghij", leave the loop first and come back whole.
            if (numberOfChars >= 10) {
                String str = result.toString();
                limitedString = str.substring(0, str.length() - 1) + "...";
                return limitedString;
            }

            String currentString = nickname.substring(i, i + 1);
            if (currentString.matches("[\u4e00-\u9fa5]")) {
                numberOfChars += 2;
                // A wide char that would go past 10 is left out rather than replacing anything,
                // e.g. "abcdefghi" plus one CJK char gives "abcdefghi...".
                if (numberOfChars > 10) {
                    limitedString = result.toString() + "...";
                    return limitedString;
                }
            } else {
                numberOfChars++;
            }
            result.append(currentString);
            i++;
        }
        limitedString = result.toString();
        return limitedString;
    }
}
