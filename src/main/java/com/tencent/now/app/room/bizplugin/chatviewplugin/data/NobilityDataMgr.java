/*
 * Wraps the two sub-commands of one channel command for noble danmaku: a query for the user's
 * danmaku count, and sending a danmaku message with its level and type. Both build a protobuf
 * request, send it through a CsTask, and only log on timeout or error. Successful responses are
 * parsed and written into the select controller or the chat view logic. The callbacks read those
 * fields when the reply arrives, so setRoomContext must run before pushDanmakuMessage, while
 * setChatViewLogic may run any time before the reply.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin.data;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.room.bizplugin.chatviewplugin.ChatViewLogic;
import com.tencent.now.app.room.bizplugin.chatviewplugin.widget.NobilityDanmakuSelectController;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.proto.NobilityDanmakuProto;

public class NobilityDataMgr
{
    /**
     * Receives parsed results; null is tolerated, and replies are then dropped after parsing.
     */
    private NobilityDanmakuSelectController danmakuSelectController;
    private final String logTag;
    private RoomContext roomContext;
    /**
     * Optional target for the balance returned by a type 1 push reply; stays null until
     * setChatViewLogic is called.
     */
    private ChatViewLogic chatViewLogic;

    public NobilityDataMgr(NobilityDanmakuSelectController controller)
    {
        this.logTag = "NobilityDataMgr";
        this.danmakuSelectController = controller;
    }

    public void setRoomContext(RoomContext roomContext)
    {
        this.roomContext = roomContext;
    }

    public void setChatViewLogic(ChatViewLogic chatViewLogic)
    {
        this.chatViewLogic = chatViewLogic;
    }

    /**
     * Sends an empty query request under sub-command 1; the reply reaches the controller only when
     * its result is 0 and the controller is set.
     */
    public void queryDanmakuNum()
    {
        NobilityDanmakuProto.QueryDanmakuNumReq queryDanmakuNumReq = new NobilityDanmakuProto.QueryDanmakuNumReq();
        new CsTask()
                .setCmd(30244)  //0x7624
                .setSubCmd(1) //0x1
                .setOnTimeout(new OnCsTimeout()
                {
                    public void onTimeout()
                    {
                        LogUtil.debug("NobilityDataMgr", "0x7624 0x1 onTimeout");
                    }
                }).setOnError(new OnCsError()
        {
            public void onError(int i, String s)
            {
                LogUtil.error("NobilityDataMgr", "0x7624 0x1 onError code is: " + i + " msg is: " + s);
            }
        }).setOnRecv(new OnCsRecv()
        {
            public void onRecv(byte[] bytesBack)
            {
                LogUtil.info("NobilityDataMgr", "0x7624 0x1 onRecv");
                NobilityDanmakuProto.QueryDanmakuNumRsp queryDanmakuNumRsp = new NobilityDanmakuProto.QueryDanmakuNumRsp();
                try
                {
                    // A malformed reply throws here and is caught below, so the controller is left
                    // untouched.
                    queryDanmakuNumRsp.mergeFrom(bytesBack);
                    if (queryDanmakuNumRsp.result.get() == 0 && danmakuSelectController != null)
                    {
                        danmakuSelectController.bindQueryResult(queryDanmakuNumRsp);
                    }
                }
                catch (InvalidProtocolBufferMicroException e)
                {
                    e.printStackTrace();
                }
            }
        })
                .send(queryDanmakuNumReq);
    }

    /**
     * Fills the push request from the caller's text, level and type plus the room's anchor and
     * room ids, then sends it under sub-command 2.
     */
    public void pushDanmakuMessage(String message, int nobleLevel, int danmuType)
    {
        // Without a room context there are no anchor or room ids, so nothing is sent and the
        // caller gets no signal.
        if (roomContext == null)
        {
            return;
        }
        NobilityDanmakuProto.PushMsgReq pushMsgReq = new NobilityDanmakuProto.PushMsgReq();
        pushMsgReq.noble_level.set(nobleLevel);
        pushMsgReq.type.set(danmuType);
        pushMsgReq.message.set(message);
        pushMsgReq.anchor_uid.set(roomContext.getAnchorId());
        pushMsgReq.room_id.set((int) roomContext.getMainRoomId());
        pushMsgReq.sub_room_id.set((int) roomContext.getSubRoomId());
        new CsTask()
                .setCmd(30244)  //0x7624
                .setSubCmd(2) //0x2
                .setOnTimeout(new OnCsTimeout()
                {
                    public void onTimeout()
                    {
                        LogUtil.debug("NobilityDataMgr", "0x7624 0x2 onTimeout");
                    }
                }).setOnError(new OnCsError()
        {
            public void onError(int i, String s)
            {
                LogUtil.error("NobilityDataMgr", "0x7624 0x2 onError code is: " + i + " msg is: " + s);
            }
        }).setOnRecv(new OnCsRecv()
        {
            public void onRecv(byte[] bytesBack)
            {
                LogUtil.info("NobilityDataMgr", "0x7624 0x2 onRecv");
                NobilityDanmakuProto.PushMsgRsp pushMsgRsp = new NobilityDanmakuProto.PushMsgRsp();
                try
                {
                    pushMsgRsp.mergeFrom(bytesBack);
                    // A non-zero ret is only logged, and neither the count nor the balance
                    // changes.
                    if (pushMsgRsp.ret.get() == 0)
                    {
                        if (danmakuSelectController != null)
                        {
                            // The reply's type selects the target: 0 stores num as the
                            // controller's remaining count, 1 stores balance in the chat logic,
                            // and anything else is logged. The balance branch also needs the
                            // controller to be non-null.
                            if (pushMsgRsp.type.get() == 0)
                            {
                                // Overwrites the count with the server's value instead of
                                // decrementing locally.
                                danmakuSelectController.remainingCount = pushMsgRsp.num.get();
                            }
                            else if (pushMsgRsp.type.get() == 1)
                            {
                                if (chatViewLogic != null)
                                {
                                    chatViewLogic.userBalance = pushMsgRsp.balance.get();
                                }
                            }
                            else
                            {
                                LogUtil.error("NobilityDataMgr", "NobilityDataMgr onRecv : " + pushMsgRsp.type.get());
                            }
                        }
                    }
                    else
                    {
                        LogUtil.debug("NobilityDataMgr", "PushMsgRsp result is: " + pushMsgRsp.ret.get());
                    }
                }
                catch (InvalidProtocolBufferMicroException e)
                {
                    e.printStackTrace();
                }
            }
        })
                .send(pushMsgReq);
    }
}
