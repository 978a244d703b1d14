/*
 * Extends the base live message service with three extra push feeds that become chat notice
 * messages. After the base init, it registers one callback each for push commands 205, 138 and 204
 * on the adapter's push receiver. Each push is parsed into its protobuf type, turned into one or
 * more TencentMessageData entries with a message type and notice text, and passed to every
 * registered receive listener. A payload that fails to parse is reported by printing its stack
 * trace and produces no message.
 */
package com.tencent.tencentlive.services.message;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceAdapter;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.model.MessageData;
import com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano.EBuyAction;
import com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano.ScreenMessage;
import com.tencent.trpcprotocol.tlive.tliveMsgAggreate.tliveMsgAggreate.nano.ShareMsg;
import com.tencent.trpcprotocol.tlive.tliveMsgAggreate.tliveMsgAggreate.nano.ToBuyMsg;

public class TencentLiveBizMessageService extends TencentLiveMessageService {
    @Override
    public void init(MessageServiceAdapter adapter) {
        // The base init has to run first so that the adapter is stored before the three
        // registrations call getAdapter().getPushReceiver().
        super.init(adapter);
        registerToBuyListener();
        registerScreenMessageListener();
        registerShareListener();
    }

    @Override
    public EcMessageServiceAdapter getAdapter() {
        return adapter;
    }

    public final void registerToBuyListener() {
        // Purchase-intent feed on command 205; each push produces exactly one message with msgType
        // 9.
        getAdapter().getPushReceiver().registerCallback(205, new PushCallback() {
            @Override
            public void onPush(int cmd, byte[] data, MsgExtInfo extData) {
                try {
                    ToBuyMsg r = ToBuyMsg.parseFrom(data);
                    if (r != null) {
                        MessageData messageData = new TencentMessageData();
                        messageData.msgType = 9;
                        // The count decides the wording: a count of 3 gives the truncated nick,
                        // then 等, then 3, then 人正在去购买, while a count of 1 or 0 gives the truncated
                        // nick followed by " 正在去购买".
                        if (r.count > 1) {
                            messageData.noticeText = truncateNickname(r.nick) + "等" + r.count + "人正在去购买";
                        } else {
                            messageData.noticeText = truncateNickname(r.nick) + " 正在去购买";
                        }
                        // Every listener receives the same MessageData instance, so a listener
                        // that changes it affects the listeners called after it.
                        for (MessageServiceInterface.ReceiveMessageListener listener : listeners) {
                            listener.onReceive(messageData);
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void registerScreenMessageListener() {
        // Screen-message feed on command 138, where a single push can carry several entries.
        getAdapter().getPushReceiver().registerCallback(138, new PushCallback() {
            @Override
            public void onPush(int cmd, byte[] data, MsgExtInfo extData) {
                try {
                    ScreenMessage r = ScreenMessage.parseFrom(data);
                    if (r != null) {
                        // Each entry in r.infos produces its own message, so an empty list
                        // produces nothing and three entries produce three onReceive rounds.
                        for (EBuyAction action : r.infos) {
                            MessageData messageData = new TencentMessageData();
                            // Type 1 maps to msgType 13 and type 2 maps to msgType 12; any other
                            // type leaves msgType untouched by this code.
                            if (action.type == 1) {
                                messageData.msgType = 13;
                            } else if (action.type == 2) {
                                messageData.msgType = 12;
                            }
                            // Unlike the other two feeds, the server text is used as-is, with no
                            // nickname truncation.
                            messageData.noticeText = action.screenMsg;

                            for (MessageServiceInterface.ReceiveMessageListener listener : listeners) {
                                listener.onReceive(messageData);
                            }
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void registerShareListener() {
        // Share feed on command 204; each push produces one msgType 10 notice built from the
        // truncated nick followed by " 分享了直播".
        getAdapter().getPushReceiver().registerCallback(204, new PushCallback() {
            @Override
            public void onPush(int cmd, byte[] data, MsgExtInfo extData) {
                try {
                    ShareMsg r = ShareMsg.parseFrom(data);
                    if (r != null) {
                        MessageData messageData = new TencentMessageData();
                        messageData.msgType = 10;
                        messageData.noticeText = truncateNickname(r.nick) + " 分享了直播";
                        for (MessageServiceInterface.ReceiveMessageListener listener : listeners) {
                            listener.onReceive(messageData);
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
