/*
 * Sends three kinds of nano protobuf requests over the adapter's channel, each under its own
 * command string, and maps each reply into a plain model for the caller's callback.
 * queryMiniCardInfo reports a parse error, a nonzero ret or a channel error through onFail.
 * followUser answers through onSuccess in every case and puts any error into retCode. queryFollow
 * calls back only on a decoded reply with ret 0. setAdapter must run before any query, since every
 * request and log line goes through the adapter; the service keeps no other state.
 */
package com.tencent.ilivesdk.minicardservice.impl;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.minicardservice_interface.MiniCardServiceAdapter;
import com.tencent.ilivesdk.minicardservice_interface.MiniCardServiceInterface;
import com.tencent.ilivesdk.minicardservice_interface.OnFollowUserCallback;
import com.tencent.ilivesdk.minicardservice_interface.OnQueryFollowCallback;
import com.tencent.ilivesdk.minicardservice_interface.OnQueryMiniCardInfoCallback;
import com.tencent.ilivesdk.minicardservice_interface.model.FollowUserReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.FollowUserRspModel;
import com.tencent.ilivesdk.minicardservice_interface.model.MiniCardReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.MiniCardRspModel;
import com.tencent.ilivesdk.minicardservice_interface.model.QueryFollowReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.QueryFollowRspModel;
import com.tencent.ilivesdk_minicardservice.follow.nano.GetMiniCardReq;
import com.tencent.ilivesdk_minicardservice.follow.nano.GetMiniCardRsp;
import com.tencent.trpcprotocol.ilive.iliveFollowSvr.iliveFollowSvr.nano.CheckRelationReq;
import com.tencent.trpcprotocol.ilive.iliveFollowSvr.iliveFollowSvr.nano.CheckRelationRsp;
import com.tencent.trpcprotocol.ilive.iliveFollowSvr.iliveFollowSvr.nano.FollowReq;
import com.tencent.trpcprotocol.ilive.iliveFollowSvr.iliveFollowSvr.nano.FollowRsp;

import java.nio.charset.StandardCharsets;

/**
 * The user card over the channel: the card's profile from the card server, following and the
 * follow relation from the follow server.
 */
public class MiniCardService implements MiniCardServiceInterface {

    public static final String CMD_MINI_CARD = "ilive-ilive_minicard_svr-ilive_minicard_svr-GetMiniCard";
    public static final String CMD_FOLLOW = "ilive-ilive_follow_svr-ilive_follow_svr-Follow";
    public static final String CMD_CHECK_RELATION = "ilive-ilive_follow_svr-ilive_follow_svr-CheckRelation";

    public MiniCardServiceAdapter adapter;

    @Override
    public void setAdapter(MiniCardServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void queryMiniCardInfo(MiniCardReqModel reqModel, final OnQueryMiniCardInfoCallback callback) {
        GetMiniCardReq req = new GetMiniCardReq();
        // A missing fromUid or toUid is sent as uid 0; only the numeric uid is sent, never
        // businessUid.
        req.fromUid = reqModel.fromUid == null ? 0 : reqModel.fromUid.uid;
        req.toUid = reqModel.toUid == null ? 0 : reqModel.toUid.uid;
        // queryScene and queryType pass through as given.
        req.queryScene = reqModel.queryScene;
        req.queryType = reqModel.queryType;
        adapter.getChannel().sendPacket(CMD_MINI_CARD, MessageNano.toByteArray(req), new ChannelCallback() {
            @Override
            public void onRecv(byte[] data) {
                GetMiniCardRsp rsp;
                try {
                    rsp = GetMiniCardRsp.parseFrom(data);
                } catch (InvalidProtocolBufferNanoException e) {
                    adapter.getLogger().e("MiniCardService", "mini card reply parse failed");
                    // A fixed parse-error message goes to onFail, and the exception itself is
                    // dropped.
                    callback.onFail("数据解析错误");
                    return;
                }
                // A nonzero ret stops here and hands the server's msg to onFail, so a reply that
                // reaches the model always has ret 0.
                if (rsp.ret != 0) {
                    adapter.getLogger().e("MiniCardService", "mini card ret " + rsp.ret + " " + rsp.msg);
                    callback.onFail(rsp.msg);
                    return;
                }
                MiniCardRspModel model = new MiniCardRspModel();
                model.retCode = rsp.ret;
                model.totalFans = rsp.totalFans;
                model.totalFollows = rsp.totalFollows;
                model.hotValue = rsp.hotValue;
                model.heroValue = rsp.heroValue;
                model.residentCity = rsp.residentCity;
                model.explicitUid = rsp.explicitUid;
                // Without userInfo, the nick and logo stay null and the gender and follow status
                // stay 0.
                if (rsp.userInfo != null) {
                    model.userNick = new String(rsp.userInfo.nickName, StandardCharsets.UTF_8);
                    // The full head URL wins when non-empty: a zero-length fullHeadUrl falls back
                    // to headUrl.
                    byte[] logo = rsp.userInfo.fullHeadUrl.length > 0 ? rsp.userInfo.fullHeadUrl : rsp.userInfo.headUrl;
                    model.logoUrl = new String(logo, StandardCharsets.UTF_8);
                    model.userGender = rsp.userInfo.sex;
                    model.followStatus = rsp.userInfo.isListened;
                }
                callback.onSuccess(model);
            }

            @Override
            public void onError(boolean isTimeOut, int errCode, String errMsg) {
                adapter.getLogger().e("MiniCardService", "mini card error " + errCode + " " + errMsg);
                // Only errMsg reaches the caller; isTimeOut and errCode go to the log.
                callback.onFail(errMsg);
            }
        });
    }

    /**
     * op 1 follows, op 2 unfollows. A failure reaches the callback as the retCode of the answer.
     */
    @Override
    public void followUser(FollowUserReqModel reqModel, final OnFollowUserCallback callback) {
        FollowReq req = new FollowReq();
        // targetUid must be set; its uid is sent as a decimal string, so 12345 becomes "12345".
        req.anchorId = String.valueOf(reqModel.targetUid.uid);
        req.op = reqModel.isFollow ? 1 : 2;
        req.source = reqModel.source;
        adapter.getChannel().sendPacket(CMD_FOLLOW, MessageNano.toByteArray(req), new ChannelCallback() {
            @Override
            public void onRecv(byte[] data) {
                FollowUserRspModel model = new FollowUserRspModel();
                try {
                    // The cast keeps only the low 32 bits of ret, so a value outside int range
                    // changes.
                    model.retCode = (int) FollowRsp.parseFrom(data).ret;
                } catch (InvalidProtocolBufferNanoException e) {
                    // -1 marks an undecodable reply; callers tell success from failure by retCode,
                    // not by which method runs.
                    model.retCode = -1;
                }
                callback.onSuccess(model);
            }

            @Override
            public void onError(boolean isTimeOut, int errCode, String errMsg) {
                adapter.getLogger().e("MiniCardService", "follow error " + errCode + " " + errMsg);
                FollowUserRspModel model = new FollowUserRspModel();
                model.retCode = errCode;
                // Channel errors also arrive through onSuccess, with the channel's errCode as
                // retCode.
                callback.onSuccess(model);
            }
        });
    }

    /**
     * Asks whether fromUid follows toUid; status 1 is following. Failures are only logged.
     */
    @Override
    public void queryFollow(QueryFollowReqModel reqModel, final OnQueryFollowCallback callback) {
        CheckRelationReq req = new CheckRelationReq();
        // toUid is sent as the anchor and fromUid as the fan; both must be non-null.
        req.anchorUid = reqModel.toUid.uid;
        req.fansUid = reqModel.fromUid.uid;
        adapter.getChannel().sendPacket(CMD_CHECK_RELATION, MessageNano.toByteArray(req), new ChannelCallback() {
            @Override
            public void onRecv(byte[] data) {
                CheckRelationRsp rsp;
                try {
                    rsp = CheckRelationRsp.parseFrom(data);
                } catch (InvalidProtocolBufferNanoException e) {
                    adapter.getLogger().e("MiniCardService", "check relation reply parse failed");
                    // Here, on a nonzero ret and on a channel error, the callback is never called.
                    return;
                }
                if (rsp.ret != 0) {
                    adapter.getLogger().e("MiniCardService", "check relation ret " + rsp.ret + " " + rsp.msg);
                    return;
                }
                QueryFollowRspModel model = new QueryFollowRspModel();
                // Any status but 1, 0 included, reads as not following.
                model.followState = rsp.status == 1;
                callback.onSuccess(model);
            }

            @Override
            public void onError(boolean isTimeOut, int errCode, String errMsg) {
                adapter.getLogger().e("MiniCardService", "check relation error " + errCode + " " + errMsg);
            }
        });
    }

    /**
     * No setup is needed; everything the service uses comes from the adapter.
     */
    @Override
    public void attachContext(Context c) {
    }

    /**
     * Holds no listeners or resources, so there is nothing to release.
     */
    @Override
    public void onDestroy() {
    }
}
