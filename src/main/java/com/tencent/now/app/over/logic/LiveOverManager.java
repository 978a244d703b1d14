/*
 * Fetches a room's end-of-live harvest data through a CsTask (command 0x4005, sub-command 0x05)
 * and hands the parsed response to the LiveOverInfoListener when its retcode is 0, or null on any
 * other retcode, transport error or timeout. Each outcome is reported under module show_end, and
 * each failure shows a modal error dialog. The class also tracks whether the current user follows
 * one anchor. queryFollowStatus records the anchor id and waits for a single
 * QueryAnchorSubscriberEvent, while toggleFollow flips the state through updateFollow, which calls
 * AnchorService and notifies the SubscribeStateListener. Follow changes only take effect after
 * queryFollowStatus has stored a nonzero anchor id.
 */
package com.tencent.now.app.over.logic;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.QueryAnchorSubscriberEvent;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userverify.PhoneCertificationMgr;
import com.tencent.now.app.userverify.PhoneCertificationText;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.pb.ProtocalLiveHarvest;
import com.tencent.qui.NowDialogUtil;

/**
 * 直播结束Manager
 */
public class LiveOverManager {
    /**
     * Local copy of the follow state; it is changed only inside updateFollow, after the service
     * and anchor id checks pass.
     */
    private boolean following = false;
    private Activity activity;
    /**
     * Set by queryFollowStatus; while it is 0, updateFollow never changes state or calls the
     * service.
     */
    private long anchorId;
    private LiveOverInfoListener liveOverInfoListener;
    private SubscribeStateListener subscribeStateListener;

    public interface LiveOverInfoListener {
        void onLiveOverInfo(ProtocalLiveHarvest.iLive_Harvest_Rsp rsp);
    }

    public interface SubscribeStateListener {
        void onSubscribeStateChanged(boolean following);
    }

    public LiveOverManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 查询直播数据
     *
     * @param isAnchor 是否为主播
     */
    public void queryLiveHarvest(long roomId, boolean isAnchor) {
        // Null coordinates fail the isEmpty check, so no location is added to the request.
        requestLiveHarvest(roomId, isAnchor, null, null);
    }

    public void requestLiveHarvest(final long roomId,
                                   final boolean isAnchor,
                                   final String latitude,
                                   final String longitude) {
        ProtocalLiveHarvest.iLive_Harvest_Req req = new ProtocalLiveHarvest.iLive_Harvest_Req();
        // The request field takes an int, so a long room id is narrowed to its low 32 bits.
        req.roomid.set((int) roomId);
        req.subcmd.set(1);
        req.need_anchor_info.set(0);
        req.is_anchor.set(isAnchor ? 1 : 0);
        // Location is sent only when both strings are non-empty; if latitude parses but longitude
        // does not, latitude stays set and longitude stays unset.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            try {
                req.latitude.set(Float.valueOf(latitude));
                req.longitude.set(Float.valueOf(longitude));
            } catch (NumberFormatException e) {
                LogUtil.printStackTrace(e);
            }
        }

        new CsTask().setCmd(0x4005).setSubCmd(0x05).setOnRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] bytes) {
                ProtocalLiveHarvest.iLive_Harvest_Rsp rsp;
                try {
                    rsp = new ProtocalLiveHarvest.iLive_Harvest_Rsp();
                    // Malformed bytes make mergeFrom throw; that path reports obj2 -800000, shows
                    // the dialog and returns without calling the listener.
                    rsp.mergeFrom(bytes);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                    LogUtil.warn("LiveOverManager", "ProtocalLiveHarvest ParseFrom failed!");
                    new ReportTask().setModule("show_end")
                            .setAction("pop_datalose")
                            .putInt("obj1", isAnchor ? 1 : 0)
                            .putLong("obj2", -800000L)
                            .putLong("roomid", roomId)
                            .report();
                    showErrorDialog();
                    return;
                }
                if (rsp != null) {
                    LogUtil.info("LiveOverManager", "retcode= " + rsp.retcode.get());
                    // Every parsed response reports its retcode as obj2, so a success logs obj2 =
                    // 0 under the same action as the failures.
                    new ReportTask().setModule("show_end")
                            .setAction("pop_datalose")
                            .putInt("obj1", isAnchor ? 1 : 0)
                            .putInt("obj2", rsp.retcode.get())
                            .putLong("roomid", roomId)
                            .report();
                }
                // Only retcode 0 counts as success; for example, retcode 5 delivers null to the
                // listener and also shows the error dialog.
                if (rsp != null && rsp.retcode.get() == 0) {
                    if (liveOverInfoListener != null) {
                        liveOverInfoListener.onLiveOverInfo(rsp);
                    }
                } else {
                    if (liveOverInfoListener != null) {
                        liveOverInfoListener.onLiveOverInfo(null);
                    }
                    showErrorDialog();
                }
            }
        }).setOnError(new OnCsError() {
            @Override
            public void onError(int i, String s) {
                // Transport errors are told apart from parse failures and timeouts by obj2 =
                // -800001.
                if (liveOverInfoListener != null) {
                    liveOverInfoListener.onLiveOverInfo(null);
                }
                new ReportTask().setModule("show_end")
                        .setAction("pop_datalose")
                        .putInt("obj1", isAnchor ? 1 : 0)
                        .putLong("obj2", -800001L)
                        .putLong("roomid", roomId)
                        .report();
                showErrorDialog();
                LogUtil.error("LiveOverManager", "0x4005 0x05 onError code= " + i + " msg= " + s);
            }
        }).setOnTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                // Timeouts are reported with obj2 = -800002 and, like errors, deliver null before
                // the dialog.
                if (liveOverInfoListener != null) {
                    liveOverInfoListener.onLiveOverInfo(null);
                }
                new ReportTask().setModule("show_end")
                        .setAction("pop_datalose")
                        .putInt("obj1", isAnchor ? 1 : 0)
                        .putLong("obj2", -800002L)
                        .putLong("roomid", roomId)
                        .report();
                showErrorDialog();
                LogUtil.error("LiveOverManager", "0x4005 0x05 timeout");
            }
        }).send(req);
        // This log runs right after send is queued, so any callback above may arrive later.
        LogUtil.info("LiveOverManager", "query-- roomId= " + roomId + " lat= " + latitude + " long= " + longitude);
    }

    /**
     * 查询Anchor关注状态
     */
    public void queryFollowStatus(long anchorId) {
        // Stored before the checks, so a later toggle targets this anchor even when the query
        // itself is skipped.
        this.anchorId = anchorId;
        // 查询当前用户与该主播的关注状态
        AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getService("anchor_service");
        if (anchorService != null && anchorId != 0L) {
            // The subscriber is registered before the query so its event cannot be missed; if
            // queryFansNumber returns false, no event is expected and the subscriber is removed
            // again.
            NotificationCenter.getInstance().subscribe(QueryAnchorSubscriberEvent.class, this.queryAnchorSubscriber);
            boolean success = anchorService.queryFansNumber(anchorId, 0L);
            if (!success) {
                NotificationCenter.getInstance().unsubscribe(QueryAnchorSubscriberEvent.class, queryAnchorSubscriber);
            }
        }
    }

    /**
     * One-shot listener that unsubscribes itself after any event, success or not. The fan state is
     * applied only when result is 0 and the event's anchor matches the stored anchorId, so a reply
     * for a different anchor is ignored.
     */
    protected Subscriber<QueryAnchorSubscriberEvent> queryAnchorSubscriber = new Subscriber<QueryAnchorSubscriberEvent>() {
        @Override
        public void onEvent(QueryAnchorSubscriberEvent event) {
            LogUtil.info("LiveOverManager", "receive follow status");
            if (event.result == 0) {
                if (anchorId == event.anchorUid) {
                    updateFollow(event.isFan);
                }
            }
            NotificationCenter.getInstance().unsubscribe(QueryAnchorSubscriberEvent.class, this);
        }
    };

    /**
     * 关注/取消关注主播
     */
    public void toggleFollow() {
        // The state before the click is captured first, because updateFollow may flip it; the
        // click is reported even when updateFollow declines the change.
        int preFollow = following ? 1 : 0;
        updateFollow(!following);
        new ReportTask().setModule("show_end")
                .setAction("user_click")
                .putInt("obj1", 1)
                .putInt("obj2", preFollow)
                .report();
    }

    /**
     * The top activity is looked up only when following, so the phone-certification block can stop
     * a follow but never an unfollow, and is skipped when there is no top activity.
     */
    private void updateFollow(boolean following) {
        Activity activity2Sub = null;
        if (following) {
            activity2Sub = AppRuntime.getActivityMgr().getTopActivity();
        }
        if (activity2Sub != null
                && RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden()) {
            RuntimeCenter.getComponent(PhoneCertificationMgr.class).showAlertWarning(activity2Sub, PhoneCertificationText.followAlertWarning, 0);
            return;
        }

        // A repeated value returns early, so the service is not called twice and the listener is
        // not notified again.
        if (this.following == following) {
            return;
        }

        AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getService("anchor_service");
        // With no AnchorService or a zero anchor id, nothing changes: the local state stays as it
        // was and the listener is not called.
        if (anchorService != null && anchorId != 0L) {
            this.following = following;
            if (following) {
                anchorService.subscribeAnchor(anchorId, 0, null);
            } else {
                anchorService.unsubscribeAnchor(anchorId, 0, null);
            }

            if (subscribeStateListener != null) {
                subscribeStateListener.onSubscribeStateChanged(following);
            }
        }
    }

    /**
     * Shows nothing when the manager was built with a null activity; the message comes from a
     * string resource and the button has an empty click handler.
     */
    public void showErrorDialog() {
        if (activity != null) {
            NowDialogUtil.createDialog(activity, null, AppRuntime.getContext().getString(R.string.room_over_error_text),
                    "知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        }
    }

    public void setLiveOverInfoListener(LiveOverInfoListener liveOverInfoListener) {
        this.liveOverInfoListener = liveOverInfoListener;
    }

    public void setSubscribeStateListener(SubscribeStateListener subscribeStateListener) {
        this.subscribeStateListener = subscribeStateListener;
    }
}
