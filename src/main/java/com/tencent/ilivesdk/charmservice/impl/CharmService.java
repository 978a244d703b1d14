/*
 * Gets charm values two ways, both ending as CharmInfo objects: on request, by sending a protobuf
 * query over the adapter's channel, and by push, by decoding binary messages registered under 48.
 * setAdapter must run first, since it takes the channel and logger and registers the push handler
 * that onDestroy later releases. Push results go to the callback from setPushCallback, and pushes
 * arriving while it is null are dropped.
 */
package com.tencent.ilivesdk.charmservice.impl;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.charmservice.impl.util.InBuffer;
import com.tencent.ilivesdk.charmservice_interface.CharmPushCallback;
import com.tencent.ilivesdk.charmservice_interface.CharmServiceAdapter;
import com.tencent.ilivesdk.charmservice_interface.CharmServiceInterface;
import com.tencent.ilivesdk.charmservice_interface.GetCharmInfoCallback;
import com.tencent.ilivesdk.charmservice_interface.model.CharmInfo;
import com.tencent.ilivesdk.charmservice_interface.model.CharmInfoReq;
import com.tencent.protobuf.iliveCharm.nano.UserGiftCharmReq;
import com.tencent.protobuf.iliveCharm.nano.UserGiftCharmRsp;
import com.tencent.protobuf.ilivePayGiftForOpensdk.nano.BroadcastPersonGift;

public class CharmService implements CharmServiceInterface {

    private PushReceiver pushReceiver;
    /**
     * These are the only two app ids accepted in a push; any other id is reported through onError.
     */
    private final int appIdPrimary = 1011;
    private final int appIdSecondary = 3011;

    private ChannelInterface channel;
    private CharmServiceAdapter adapter;
    private CharmPushCallback pushCallback;
    private LogInterface logger;

    @Override
    public void attachContext(Context context) {
    }

    @Override
    public void onDestroy() {
        pushReceiver.release();
    }

    @Override
    public void setPushCallback(CharmPushCallback callback) {
        pushCallback = callback;
    }

    private void registerPushCallback() {
        // The push layout uses big-endian integers: a 4-byte app id, a 4-byte status that is
        // skipped, a 2-byte length, then that many info bytes.
        pushReceiver = adapter.getPushReceiver().registerCallback(48, new PushCallback() {
            @Override
            public void onPush(int uri, byte[] bytes, MsgExtInfo msgExtInfo) {
                //初始化解包缓冲区
                InBuffer ibuf = new InBuffer(bytes);

                try {
                    //读取APPID
                    int iAppId = (int)ibuf.readUInt32();
                    // For example, leading bytes 00 00 03 F3 give 1011 and pass, while an empty
                    // payload reads as -1 and goes to the error branch. Inside the branch, an
                    // ended stream makes the 2-byte length -1, so new byte[-1] throws and the
                    // catch reports it.
                    if (iAppId == appIdPrimary || iAppId == appIdSecondary) {
                        //读取回调状态
                        ibuf.readUInt32();
                        //读取回调信息
                        byte[] inforBytes = new byte[ibuf.readUInt16()];
                        ibuf.readBytes(inforBytes);
                    //解析详细消息
                    InBuffer infoBuffer = new InBuffer(inforBytes);
                    // The info block starts with a one-byte type. Only type 4 is decoded; other
                    // types are ignored without any callback.
                    int iType = infoBuffer.readByte();//格式类型
                    if (iType == 4) {
                        //解析二进制包
                        byte[] personGiftBytes = new byte[infoBuffer.readUInt16()];
                        // Type 4 carries a 2-byte length followed by a protobuf
                        // BroadcastPersonGift, of which only charm is used.
                        infoBuffer.readBytes(personGiftBytes);
                        BroadcastPersonGift broadcastPersonGift = BroadcastPersonGift.parseFrom(personGiftBytes);
                        CharmInfo charmInfo = new CharmInfo();
                        charmInfo.charm = broadcastPersonGift.charm;
                        charmInfo.label = "魅力";
                        if (pushCallback != null) {
                            logger.i("anchorinfo", "push onRecvOK:" + charmInfo);
                            pushCallback.onCharmInfo(charmInfo);
                        }
                    }
                    } else {
                        if (pushCallback != null) {
                            pushCallback.onError("dwAppId error");
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parsing reaches the push callback as its text, if one is
                    // set.
                    e.printStackTrace();
                    if (pushCallback != null) {
                        logger.i("anchorinfo", "push onRecvError:" + e);
                        pushCallback.onError(e.toString());
                    }
                }
            }
        });
    }

    @Override
    public void setAdapter(CharmServiceAdapter adapter1) {
        adapter = adapter1;
        // The channel and logger are cached here; getCharmInfo and both builders use them, so they
        // need this to have run.
        channel = adapter.getChannel();
        logger = adapter.getLogger();

        registerPushCallback();
    }

    @Override
    public void getCharmInfo(CharmInfoReq charmInfoReq, final GetCharmInfoCallback callback) {
        UserGiftCharmReq req = buildRequest(charmInfoReq);
        byte[] reqBytes = MessageNano.toByteArray(req);
        // Sends command 16392 with sub-command 37; the reply is parsed as UserGiftCharmRsp.
        channel.sendRequest(16392, 37, reqBytes, new ChannelCallback() {
            @Override
            public void onRecv(byte[] bytes) {
                try {
                    UserGiftCharmRsp rsp = UserGiftCharmRsp.parseFrom(bytes);
                    callback.onSuccess(buildCharmInfo(rsp));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure reaches the caller as the exception text.
                    callback.onFailure(e.toString());
                }
            }

            @Override
            public void onError(boolean isTimeOut, int errCode, String errMsg) {
                // Only the message is passed on; the timeout flag and error code are dropped.
                callback.onFailure(errMsg);
            }
        });
    }

    /**
     * Copies uin and fromType from the caller's request into the protobuf request.
     */
    private UserGiftCharmReq buildRequest(CharmInfoReq charmInfoReq) {
        UserGiftCharmReq req = new UserGiftCharmReq();
        req.uin = charmInfoReq.uin;
        req.fromType = charmInfoReq.fromType;
        logger.d("anchorinfo", "req: " + charmInfoReq.toString());
        return req;
    }

    /**
     * Copies giftTotal, charm and todayIncome from the reply; uin stays at its default of 0.
     */
    private CharmInfo buildCharmInfo(UserGiftCharmRsp rsp) {
        CharmInfo charmInfo = new CharmInfo();
        charmInfo.giftTotal = rsp.giftTotal;
        charmInfo.charm = rsp.charm;
        charmInfo.todayIncome = rsp.todayIncome;
        charmInfo.label = "魅力";
        logger.d("anchorinfo", "resp: " + charmInfo.toString());
        return charmInfo;
    }

}
