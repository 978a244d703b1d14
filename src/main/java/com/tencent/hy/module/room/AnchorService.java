/*
 * Sends follow, unfollow and fan-count requests for an anchor over the CS channel and turns
 * replies into events posted on NotificationCenter. Outside debug mode, subscribeAnchor and
 * unsubscribeAnchor report the click with whichever bundle keys exist. They then send a
 * FollowActionReq as command 536, sub-command 64, carrying the room ids last given to setRoomIds.
 * In debug mode they call sendFollowRequest, which sends an AnchorFollowReq as command 792,
 * sub-command 4. Replies, errors and timeouts end in onSubscribeRsp or onUnsubscribeRsp, each
 * posting one AnchorSubscribeEvent. Every boolean return is true and comes before any reply, so
 * callers learn outcomes only from the events.
 */
package com.tencent.hy.module.room;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qt.qq.anchorfollow.AnchorFollowProtos;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.service.QTService;
import com.tencent.ilive_new_anchor_follow_interface;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.realtime.RTReportTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Set;

/**
 * 主播关注服务，包括关注主播、取消关注以及查询粉丝数。
 *
 */
public class AnchorService extends QTService {

    /**
     * Room and sub-room ids for follow and unfollow requests, zero until setRoomIds is called;
     * values of zero or less are left out of the request. Follow adds each id on its own, but
     * unfollow adds them only as a pair: with roomId 100 and subRoomId 0, a follow carries roomid
     * 100 and an unfollow carries neither.
     */
    private long roomId;
    private long subRoomId;
    int pendingState = 0;

    /**
     * Both ids stay in effect for every later follow and unfollow until the next call, so call
     * this before subscribeAnchor or unsubscribeAnchor if the request should name the current
     * room.
     */
    public void setRoomIds(long roomId, long subRoomId) {
        this.roomId = roomId;
        this.subRoomId = subRoomId;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reports and sends a follow for anchorUin; the result arrives later as an
     * AnchorSubscribeEvent with subscribed true. Outside debug mode, source goes into both the
     * click report and the request, while bundle only adds report fields.
     */
    public boolean subscribeAnchor(final long anchorUin, int source, Bundle bundle) {

        boolean bsucc = true;
        LogUtil.info("AnchorService", "subscribeAnchor--followUin=" + anchorUin + ";" + "mUin="
                + AppRuntime.getAccountInfo().getUin());

        // Debug-only report with obj 1; unsubscribeAnchor sends the same report with obj 0.
        if (AppConfig.isDebugMode()) {
            new ReportTask().setModule(AppConfig.getRoomChannelName())
                    .setAction("attend").putLong("anchor", anchorUin)
                    .putInt("obj", 1).report();
        }

        // The debug path skips the click report, the ad_back_btn extension call and the room ids,
        // sending only the anchor and the follow type.
        if (AppConfig.isDebugMode()) {
            bsucc = sendFollowRequest(true, anchorUin);
        } else {
            ReportTask reportTask = new ReportTask().setModule("follow").setAction("click")
                    .putLong("obj2", anchorUin).putInt("source", source);

            // Each key is copied only when present, so missing keys are left out rather than
            // reported as 0; a null bundle is only logged, and the report still goes out with obj2
            // and source.
            if (bundle != null) {
                Set<String> keys = bundle.keySet();

                if (keys.contains("anchor"))
                    reportTask.putLong("anchor", bundle.getLong("anchor"));

                if (keys.contains("obj1"))
                    reportTask.putInt("obj1", bundle.getInt("obj1", 0));

                if (keys.contains("position"))
                    reportTask.putInt("position", bundle.getInt("position", 0));

                if (keys.contains("referer_id"))
                    reportTask.putInt("referer_id", bundle.getInt("referer_id", 0));

                if (keys.contains("roomid"))
                    reportTask.putLong("roomid", bundle.getLong("roomid", 0));

                if (keys.contains("res2"))
                    reportTask.putInt("res2", bundle.getInt("res2", 0));

                if (keys.contains("obj3"))
                    reportTask.putInt("obj3", bundle.getInt("obj3", 0));

                // The ad sign is reported under res4, and only when non-empty; a present key
                // holding an empty string adds nothing.
                if (keys.contains("advertising_sign")) {
                    String adsign = bundle.getString("advertising_sign", "");
                    if (!TextUtils.isEmpty(adsign))
                        reportTask.putString("res4", adsign);
                }

                if (keys.contains("res6")) {
                    reportTask.putLong("res6", bundle.getLong("res6", 0));
                }
            } else {
                LogUtil.info("subscribeAnchor", "bundle == null");

            }

            reportTask.report();

            // The extension hears of the follow before the request is sent, so it is told whether
            // or not the server later accepts it.
            ExtensionData subscribe = new ExtensionData();
            subscribe.putString("cmd", "subscribe");
            subscribe.putLong("uid", anchorUin);
            ExtensionCenter.callExtension("ad_back_btn", subscribe);

            //主播ID
            ilive_new_anchor_follow_interface.FollowActionReq req = new ilive_new_anchor_follow_interface.FollowActionReq();
            req.anchor_uin.set(anchorUin);
            req.client_type.set(AppConfig.getAppId());
            req.source.set(source);
            // Action 1 is follow and 2 is unfollow, the same numbering sendFollowRequest uses for
            // uint32_type.
            req.action.set(1);

            if (roomId > 0)
                req.roomid.set(roomId);

            if (subRoomId > 0)
                req.subroom_id.set(subRoomId);

            // All three outcomes route to onSubscribeRsp. Error and timeout pass success false and
            // null data, so the handler records -1 without parsing anything.
            new CsTask().setCmd(536).setSubCmd(64).setOnRecv(new OnCsRecv() {
                @Override
                public void onRecv(byte[] data) {
                    onSubscribeRsp(true, anchorUin, data);
                }
            }).setOnError(new OnCsError() {
                @Override
                public void onError(int errCode, String errMsg) {
                    onSubscribeRsp(false, anchorUin, null);
                }
            }).setOnTimeout(new OnCsTimeout() {
                @Override
                public void onTimeout() {
                    onSubscribeRsp(false, anchorUin, null);
                }
            }).send(req);

        }
        return bsucc;

    }

    /**
     * 取消关注
     */
    public boolean unsubscribeAnchor(final long anchorUin, int source, Bundle bundle) {
        if (AppConfig.isDebugMode()) {
            new ReportTask().setModule(AppConfig.getRoomChannelName())
                    .setAction("attend").putLong("anchor", anchorUin)
                    .putInt("obj", 0).report();
        }

        boolean bsucc = true;
        // Debug mode sends the unfollow through sendFollowRequest, and its result is posted
        // through the same onUnsubscribeRsp.
        if (AppConfig.isDebugMode()) {
            bsucc = sendFollowRequest(false, anchorUin);
        } else {

            ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
            if (AppConfig.isDebugMode()) {
                new ReportTask().setModule(AppConfig.getRoomChannelName()).setAction("sub_cancel_click").report();
            }
            // The unfollow report takes fewer bundle keys than the follow report: anchor,
            // position, roomid, res2, obj1 and res6.
            ReportTask reportTask = new ReportTask().setModule("unfollow").setAction("click")
                    .putLong("obj2", anchorUin).putInt("source", source);

            if (bundle != null) {
                Set<String> keys = bundle.keySet();

                if (keys.contains("anchor"))
                    reportTask.putLong("anchor", bundle.getLong("anchor"));

                if (keys.contains("position"))
                    reportTask.putInt("position", bundle.getInt("position", 0));

                if (keys.contains("roomid"))
                    reportTask.putLong("roomid", bundle.getLong("roomid", 0));

                if (keys.contains("res2"))
                    reportTask.putInt("res2", bundle.getInt("res2", 0));

                if (keys.contains("obj1"))
                    reportTask.putInt("obj1", bundle.getInt("obj1", 0));

                if (keys.contains("res6")) {
                    reportTask.putLong("res6", bundle.getLong("res6", 0));
                }
            } else {
                LogUtil.info("unsubscribeAnchor", "bundle == null");
            }

            reportTask.report();

            CsTask task = new CsTask();

            //主播ID
            ilive_new_anchor_follow_interface.FollowActionReq req = new ilive_new_anchor_follow_interface.FollowActionReq();
            req.anchor_uin.set(anchorUin);
            req.action.set(2);
            req.source.set(source);

            // Unlike the follow request, both ids must be positive before either is sent.
            if (roomId > 0 && subRoomId > 0) {
                req.roomid.set(roomId);
                req.subroom_id.set(subRoomId);
            }
            // Same command and sub-command as the follow; only action 2 tells them apart, and
            // every outcome routes to onUnsubscribeRsp.
            task.setCmd(536).setSubCmd(64).setOnRecv(new OnCsRecv() {
                @Override
                public void onRecv(byte[] data) {
                    onUnsubscribeRsp(true, anchorUin, data);
                }
            }).setOnError(new OnCsError() {
                @Override
                public void onError(int errCode, String errMsg) {
                    onUnsubscribeRsp(false, anchorUin, null);
                }
            }).setOnTimeout(new OnCsTimeout() {
                @Override
                public void onTimeout() {
                    onUnsubscribeRsp(false, anchorUin, null);
                }
            }).send(req);

        }
        return bsucc;
    }

    /**
     * 请求关注(true)/取消关注(false)主播
     *
     * @param subscribe 关注(true)/取消关注(false)
     * @param anchorUin 主播UIN
     * @return 总是返回true，结果通过订阅回调通知。
     */
    private boolean sendFollowRequest(final boolean subscribe, final long anchorUin) {
        //主播ID
        AnchorFollowProtos.AnchorFollowReq req = new AnchorFollowProtos.AnchorFollowReq();
        // The debug request carries only the anchor and a type, 1 for follow and 2 for unfollow,
        // with no room ids or source.
        req.anchor_uin.set(anchorUin);
        req.uint32_type.set(subscribe ? 1 : 2);

        CsTask task = new CsTask();
        // Command 792, sub-command 4. Each callback picks the follow or unfollow handler from the
        // captured subscribe flag, so one method serves both actions.
        task.setCmd(792).setSubCmd(4).setOnRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                if (subscribe) {
                    onSubscribeRsp(true, anchorUin, data);
                } else {
                    onUnsubscribeRsp(true, anchorUin, data);
                }
            }
        }).setOnError(new OnCsError() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (subscribe) {
                    onSubscribeRsp(false, anchorUin, null);
                } else {
                    onUnsubscribeRsp(false, anchorUin, null);
                }
            }
        }).setOnTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                if (subscribe) {
                    onSubscribeRsp(false, anchorUin, null);
                } else {
                    onUnsubscribeRsp(false, anchorUin, null);
                }
            }
        }).send(req);
        return true;
    }


    /**
     * Asks for anchorUid's fan count and whether the user is a fan; only the anchor uid and client
     * type go into the request. A parsed reply is posted as a QueryAnchorSubscriberEvent. The
     * error handler is empty and no timeout handler is set, so listeners get no event in those
     * cases.
     */
    public boolean queryFansNumber(long anchorUid, long roomId) {
        // 请求关注主播状态
        ilive_new_anchor_follow_interface.GetFansNumberReq req = new ilive_new_anchor_follow_interface.GetFansNumberReq();
        req.anchor_uid.set(anchorUid);
        req.client_type.set(AppConfig.getAppId());

        CsTask task = new CsTask();
        task.setCmd(536).setSubCmd(65).setOnRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                onFansNumberRsp(data);
            }
        }).setOnError(new OnCsError() {
            @Override
            public void onError(int errCode, String errMsg) {
            }
        }).send(req);
        return true;
    }

    /**
     * Parses the reply and posts one event carrying ret. Anchor uid, fan count and fan flag are
     * filled only when ret is 0, and isFan is true only when is_fans equals 1, so a value of 2
     * gives false. A reply that fails to parse throws IOException, which is swallowed with nothing
     * posted.
     */
    private void onFansNumberRsp(byte[] data) {

        ilive_new_anchor_follow_interface.GetFansNumberRsp rsp = new ilive_new_anchor_follow_interface.GetFansNumberRsp();
        QueryAnchorSubscriberEvent result = new QueryAnchorSubscriberEvent();
        try {
            rsp.mergeFrom(data);
            int ret = rsp.ret.get();
            LogUtil.info("AnchorService", "onQueryAnchorSubscriber result= %d", ret);
            result.result = ret;
            if (0 == ret) {
                result.anchorUid = rsp.anchor_uid.get();
                result.fansCount = rsp.fans_count.get();
                result.isFan = (rsp.is_fans.get() == 1);
            }
            NotificationCenter.getInstance().post(result);
        } catch (IOException e) {
        }
    }

    /**
     * 订阅回调
     */
    private void onSubscribeRsp(boolean success, long anchorUin, byte[] data) {
        // Builds the follow outcome: result is -1 for an error or timeout, and otherwise the ret
        // from the FollowActionRsp reply. A non-zero ret is reported through ReportTask and
        // through an RTReportTask carrying that code; -1 is reported through an RTReportTask with
        // no code. The debug and release branches differ only in the ReportTask module and the
        // exception caught.
        AnchorSubscribeEvent result = new AnchorSubscribeEvent();
        result.anchorUid = anchorUin;
        // subscribed is true even when the follow failed; listeners read result to tell success
        // (0) from failure.
        result.subscribed = true;

        if (AppConfig.isDebugMode()) {
            if (success) {
                ilive_new_anchor_follow_interface.FollowActionRsp rsp = new ilive_new_anchor_follow_interface.FollowActionRsp();
                try {
                    rsp.mergeFrom(data);
                    result.result = rsp.ret.get();
                    LogUtil.info("AnchorService", "onSubscribeResult result= %d", result.result);

                    if (result.result != 0) {

                        // 订阅失败
                        if (AppConfig.isDebugMode()) {
                            new ReportTask().setModule(AppConfig.getRoomChannelName())
                                    .putInt("obj1", result.result).report();
                        } else {

                            new ReportTask().setModule("subscribe")
                                    .putInt("obj1", result.result).report();
                        }

                        //实时上报失败
                        new RTReportTask().setReportId(2231200).setModuleId(536).setActionId(64).setRetCode(result.result).addKeyValue("desc", "follow failed").send();

                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }
            } else {
                result.result = -1;
                new RTReportTask().setReportId(2231200).setModuleId(536).setActionId(64).addKeyValue("desc", "follow failed").send();
            }
        } else {

            if (success) {
                ilive_new_anchor_follow_interface.FollowActionRsp rsp = new ilive_new_anchor_follow_interface.FollowActionRsp();
                try {
                    rsp.mergeFrom(data);
                    int ret = rsp.ret.get();
                    LogUtil.info("AnchorService", "onSubscribeResult result= %d", ret);
                    result.result = ret;

                    if (ret != 0) {

                        // 订阅失败
                        if (AppConfig.isDebugMode()) {
                            new ReportTask().setModule(AppConfig.getRoomChannelName()).putInt("obj1", ret)
                                    .report();
                        } else {


                            new ReportTask().setModule("subscribe").putInt("obj1", ret)
                                    .report();
                        }

                        //实时上报失败
                        new RTReportTask().setReportId(2231200).setModuleId(536).setActionId(64).setRetCode(ret).addKeyValue("desc", "follow failed").send();

                    }
                } catch (IOException e) {
                }
            } else {
                result.result = -1;
                new RTReportTask().setReportId(2231200).setModuleId(536).setActionId(64).addKeyValue("desc", "follow failed").send();
            }
        }


        // Posted on every path through this method, failures included.
        NotificationCenter.getInstance().post(result);
    }

    /**
     * 取消订阅回调
     */
    private void onUnsubscribeRsp(boolean success, long anchorUin, byte[] data) {
        // Mirrors onSubscribeRsp for unfollow, with subscribed false: -1 marks an error or
        // timeout, and otherwise result is the reply's ret. Only ret 0 sends the broadcast; a
        // non-zero ret is reported to ReportTask under error and to RTReportTask with a report id
        // distinct from the follow one.
        AnchorSubscribeEvent result = new AnchorSubscribeEvent();
        result.anchorUid = anchorUin;
        result.subscribed = false;

        if (AppConfig.isDebugMode()) {
            if (success) {
                ilive_new_anchor_follow_interface.FollowActionRsp rsp = new ilive_new_anchor_follow_interface.FollowActionRsp();
                try {
                    rsp.mergeFrom(data);
                    result.result = rsp.ret.get();
                    LogUtil.info("AnchorService", "onUnsubscribeResult result= %d", result.result);

                    if (result.result == 0) {
                        // 取消订阅成功，发送广播
                        Intent i = new Intent("com.tencent.user.subscribe.toweb");
                        // The broadcast carries the anchor uin and bSubscribe false so that
                        // receivers outside this service can update their follow state.
                        i.putExtra("uin", anchorUin);
                        i.putExtra("bSubscribe", false);
                        AppRuntime.getContext().sendBroadcast(i);

                    } else {
                        // 取消订阅失败
                        new ReportTask().setModule("unsubscribe").putInt("error", result.result).report();
                        new RTReportTask().setReportId(2231202).setModuleId(536).setActionId(64).setRetCode(result.result).addKeyValue("desc", "unfollow failed").send();
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }
            } else {
                result.result = -1;
                new RTReportTask().setReportId(2231202).setModuleId(536).setActionId(64).addKeyValue("desc", "unfollow failed").send();
            }
        } else {

            if (success) {
                ilive_new_anchor_follow_interface.FollowActionRsp rsp = new ilive_new_anchor_follow_interface.FollowActionRsp();
                try {
                    rsp.mergeFrom(data);
                    int ret = rsp.ret.get();
                    LogUtil.info("AnchorService", "onUnsubscribeResult result= %d", ret);
                    result.result = ret;

                    if (ret == 0) {
                        // 取消订阅成功，发送广播
                        Intent i = new Intent("com.tencent.user.subscribe.toweb");
                        i.putExtra("uin", anchorUin);
                        i.putExtra("bSubscribe", false);
                        AppRuntime.getContext().sendBroadcast(i);

                    } else {
                        // 取消订阅失败
                        new ReportTask().setModule("unsubscribe").putInt("error", ret).report();
                        new RTReportTask().setReportId(2231202).setModuleId(536).setActionId(64).setRetCode(ret).addKeyValue("desc", "unfollow failed").send();
                    }
                } catch (IOException e) {
                }
            } else {
                result.result = -1;
                new RTReportTask().setReportId(2231202).setModuleId(536).setActionId(64).addKeyValue("desc", "unfollow failed").send();
            }
        }


        NotificationCenter.getInstance().post(result);
    }
}
