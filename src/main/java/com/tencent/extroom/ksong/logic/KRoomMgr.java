/*
 * Coordinates a karaoke room by building six sub-managers (accompaniment, link-mic, audio/video,
 * mic list, admin, room status) in init and turning their callbacks into updates on the shared
 * room status provider and into numbered UI events. Most decisions read two shared values from the
 * provider: the current link-mic user info and this client's own link-mic state, where 3 is the
 * value the code checks before resuming or stopping its own accompaniment and upload. Calls must
 * run in order: constructor, init, setUiEventListener, then exitRoom, because the later steps
 * dereference managers that init creates. Every path that takes this client off stage goes through
 * downStage and downStageWithResult.
 */
package com.tencent.extroom.ksong.logic;

import android.graphics.Rect;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.extroom.R;
import com.tencent.extroom.ksong.service.basicservice.interfaces.IAccompanyService;
import com.tencent.extroom.ksong.service.basicservice.interfaces.IKAdminService;
import com.tencent.extroom.ksong.service.basicservice.interfaces.ILinkMicService;
import com.tencent.extroom.ksong.service.basicservice.interfaces.IListOperationService;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.KLinkMicUserInfo;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.LyricSyncInfo;
import com.tencent.extroom.ksong.service.logic.AVMgr.KRoomAVManager;
import com.tencent.extroom.ksong.service.logic.accompanymgr.AccompanyMgr;
import com.tencent.extroom.ksong.service.logic.accompanymgr.IAccompanyEvent;
import com.tencent.extroom.ksong.service.logic.adminmgr.AdminMgr;
import com.tencent.extroom.ksong.service.logic.adminmgr.KAdmRoomMsg;
import com.tencent.extroom.ksong.service.logic.kroomstatus.IKRoomStatusEvent;
import com.tencent.extroom.ksong.service.logic.kroomstatus.KRoomStatusMgr;
import com.tencent.extroom.ksong.service.logic.linkmicmgr.ILinkMicMgrEvent;
import com.tencent.extroom.ksong.service.logic.linkmicmgr.LinkMicMgr;
import com.tencent.extroom.ksong.service.logic.miclistmgr.MicListMgr;
import com.tencent.extroom.room.service.ExtRoomEventInfo;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.basicservice.BaseServiceCenter;
import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.interfaces.IRoomStatusService;
import com.tencent.extroom.room.service.logic.BaseFlowControl;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.avmgr.AVRoomStatusController;
import com.tencent.extroom.room.service.logic.avmgr.IAVEvent;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusProvider;
import com.tencent.extroom.roomframework.common.event.ExtRoomEvent;
import com.tencent.extroom.util.ReportUtils;
import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.misc.ui.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 管理房间逻辑实现
 */
public class KRoomMgr extends BaseFlowControl implements ThreadCenter.HandlerKeyable {
    private static final String TAG = "KRoomMgr";
    private MicListMgr micListMgr;
    private AccompanyMgr accompanyMgr;
    /**
     * Set to true in onStartDownloadStream, but only when avManager exists, and set to false in
     * onStopDownloadStream; showVideo starts synced accompaniment only while this is true.
     */
    private boolean streamDownloading = false;
    private LinkMicMgr linkMicMgr;
    private KRoomAVManager avManager; // MediaPlayer，实现直播音视频的上下行
    private AdminMgr adminMgr;
    private KRoomStatusMgr statusMgr;

    /**
     * Screen area for remote video. init sets it to the full screen width and the top activity's
     * visible height, and exitRoom zeroes it. Each Rect is built as (left, top, right, bottom),
     * which differs from the declaration order here.
     */
    private int left, top, bottom, right;

    /**
     * Only passes the service center and provider to the base class; every manager field stays
     * null until init runs.
     */
    public KRoomMgr(BaseServiceCenter serviceCenter, IRoomStatusProvider roomStatusProvider) {
        super(serviceCenter, roomStatusProvider);
    }
    

    /**
     * 房间状态变化的回调
     */
    private IKRoomStatusEvent roomStatusEvent = new IKRoomStatusEvent() {
        @Override
        public void onGetStatusFailed() {
            LogUtil.error(TAG, "onGetStatusFailed-----");
            if (((IRoomStatusProvider) roomProvider).hasLinkMicUser()) {
                if (((IRoomStatusProvider) roomProvider).getSelfLinkMicState() == 3
                        && NetworkUtil.isNetworkAvailable()) {
                    accompanyMgr.resume();
                } else {
                    if (((IRoomStatusProvider) roomProvider).getLinkMicUserInfo() != null
                            && ((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().lyricSyncInfo != null) {
                        LyricSyncInfo lyricSyncInfo = ((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().lyricSyncInfo;
                        accompanyMgr.syncLyric(((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().songInfo,
                                lyricSyncInfo.syncTime, lyricSyncInfo.progress, lyricSyncInfo.totalTime);
                    }
                }
            }
        }

        @Override
        public void onNotifyUserOnStage(KLinkMicUserInfo linkMicUserInfo) {
            LogUtil.error(TAG,"onNotifyUserOnStage----");
            handleNotifyUserStage(linkMicUserInfo);
        }

        @Override
        public void onRecvLeaveMsg() {
            downStage(false);
        }

        @Override
        public void onStartDownloadStream() {
            LogUtil.error(TAG, "onStartDownloadStream-------");
            if (avManager != null) {
                streamDownloading = true;
                // 拉流开始回调才去发送onUIEvent
                ExtRoomEventInfo event = ExtRoomEventInfo.obtain();
                event.eventType = 0;
                event.eventName = "success";
                if (uiEventListener != null) {
                    LogUtil.error(TAG,"onStartDownloadStream---mUICallback is NOT NULL!");
                    uiEventListener.onUIEvent(4096, event);
                }
                Rect avRect = new Rect(left, top, right, bottom);
                avManager.openRemoteAV(String.valueOf(((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().uid), avRect);
            }
        }

        @Override
        public void onStopDownloadStream() {
            LogUtil.error(TAG, "onStopDownloadStream-----");
            streamDownloading = false;
            if (accompanyMgr != null) {
                accompanyMgr.stopAccompany();
            }
            long stopUid = ((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().uid;
            ((IRoomStatusProvider) roomProvider).setLinkMicUserInfo(KLinkMicUserInfo.EMPTY);
            if (avManager != null) {
                avManager.setUserOrientation(stopUid,
                        IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);
            }
        }

        @Override
        public void onNetworkChanged(boolean isClosed) {
            LogUtil.error(TAG, "onNetworkChanged , isClosed = " + isClosed);
            if (isClosed) {
                // 后台不显示Toast
                if (!roomProvider.isInBackground()) {
                    UIUtil.showToast(AppRuntime.getContext().getString(R.string.ksong_network_closed),
                            false, 0);
                }
                if (accompanyMgr != null) {
                    accompanyMgr.pause();
                }
            } else {
                // 后台不显示Toast
                if (!roomProvider.isInBackground() && !NetworkUtil.isWifi() && NetworkUtil.isNetworkAvailable()) {
                    UIUtil.showToast("你正在非wifi环境下K歌，将消耗流量", true);
                }
                if (accompanyMgr != null && !roomProvider.isInBackground()) {
                    if (((IRoomStatusProvider) roomProvider).getSelfLinkMicState() == 3) {
                        LogUtil.error(TAG, "onNetworkChanged----Network Recovery, " +
                                                "LinkMicUser resume Accompany");
                        accompanyMgr.resume();
                    }
                }

                // 音视频房间已退出且重试失败时，重新进入音视频房间
                if (!avManager.isEnabled()
                        && avManager.getRetryStatus() == AVRoomStatusController.AVRoomRetryStatus.FAILED) {
                    LogUtil.error(TAG, "onNetworkChanged----Network Recovery, " +
                            "AVRoom is Exit and retry Failed, will ReEnterAVRoom");
                    if (((IRoomStatusProvider) roomProvider).getSelfLinkMicState() == 3) {
                        downStage(false);
                        linkMicMgr.showTip("已恢复连接，请重新点歌");
                    } else {
                        if (((IRoomStatusProvider) roomProvider).getUserType() == 2 ||
                                ((IRoomStatusProvider) roomProvider).getUserType() == 1) {
                            avManager.closeAV();
                        }

                        ((IRoomStatusProvider) roomProvider).setLinkMicUserInfo(KLinkMicUserInfo.EMPTY);
                        if (accompanyMgr != null) {
                            accompanyMgr.stopAccompany();
                        }

                        if (((IRoomStatusProvider) roomProvider).hasLinkMicUser()) {
                            avManager.setUserOrientation(((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().uid,
                                    IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);
                        }
                    }
                    avManager.retryAVRoom();
                }

            }
        }

        @Override
        public void onBackground() {
            LogUtil.error(TAG, "onBackground-------");
            SharePreferenceUtil sp = new SharePreferenceUtil(
                    AppRuntime.getContext(), "saveUser");
            if (((IRoomStatusProvider) roomProvider).getSelfLinkMicState() == 3
                    || !sp.getSharedPreferences().getBoolean("isPauseAVPlayBackground_key", false)) {
                LogUtil.error(TAG, "onBackground-------cur is Linking, will pause accompany and video");
                if (accompanyMgr != null) {
                    accompanyMgr.pause();
                }
                if (avManager != null) {
                    avManager.pauseVideoByUid(((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().uid);
                }
            }
        }

        @Override
        public void onForeground() {
            LogUtil.error(TAG, "onForeground-------,will resume video");
            if (((IRoomStatusProvider) roomProvider).hasLinkMicUser() && avManager != null) {
                avManager.resumeAV();
            }

            if (((IRoomStatusProvider) roomProvider).getSelfLinkMicState() == 3
                    && NetworkUtil.isNetworkAvailable()) {
                if (accompanyMgr != null) {
                    LogUtil.error(TAG, "onForeground-------,will resume owner accompany");
                    accompanyMgr.resume();
                }
            }
        }

        @Override
        public void onCallIn() {
            LogUtil.error(TAG, "onCallIn-------");
            if(((IRoomStatusProvider) roomProvider).hasLinkMicUser()) {
                // 如果有人在上麦，就要在电话过程中暂停上麦视频和伴奏了
                LogUtil.error(TAG,"Has user LinkMicing, will pause video and accompany");
                if (avManager != null) {
                    avManager.pauseVideoByUid(((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().uid);
                }
                if (accompanyMgr != null) {
                    accompanyMgr.pause();
                }
            }
        }

        @Override
        public void onCallOff() {
            LogUtil.error(TAG, "onCallOFF-------,will resume video");
            if(((IRoomStatusProvider) roomProvider).hasLinkMicUser()) {
                if (avManager != null) {
                    avManager.resumeAV();
                }
            }
            if (((IRoomStatusProvider) roomProvider).getSelfLinkMicState() == 3
                    && NetworkUtil.isNetworkAvailable()) {
                if (accompanyMgr != null) {
                    LogUtil.error(TAG, "onCallOFF-------,will resume owner accompany");
                    accompanyMgr.resume();
                }
            }
        }

        @Override
        public void onSyncLyricByStatusUpdate() {
            LogUtil.error(TAG, "onSyncLyricByStatusUpdate");
            // 自己不是上麦用户且有人在上麦时，同步歌词进度
            if (((IRoomStatusProvider) roomProvider).getSelfLinkMicState() != 3
                    && ((IRoomStatusProvider) roomProvider).hasLinkMicUser()
                    && ((IRoomStatusProvider) roomProvider).getLinkMicUserInfo() != null
                    && ((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().lyricSyncInfo != null) {
                LyricSyncInfo lyricSyncInfo = ((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().lyricSyncInfo;
                // The lyric sync fields are passed to syncLyric unchanged; this is the same call
                // onGetStatusFailed makes.
                accompanyMgr.syncLyric(((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().songInfo,
                        lyricSyncInfo.syncTime, lyricSyncInfo.progress, lyricSyncInfo.totalTime);
            }
        }
    };
    /**
     * Callbacks from AccompanyMgr, which is handed this object in init.
     */
    private IAccompanyEvent accompanyEvent = new IAccompanyEvent() {

        @Override
        public void onPlayFinish(boolean autoFinish) {
            // The finish event is sent whenever a listener is set. A step-down follows only for an
            // automatic finish while self state is 3, and it counts as normal, so an offline toast
            // may show.
            LogUtil.error(TAG, "Accompany Play Finish");
            if (uiEventListener != null) {
                uiEventListener.onUIEvent(16385, null);
            }
            // 上麦用户才需要主动下麦
            if (autoFinish && ((IRoomStatusProvider) roomProvider).getSelfLinkMicState() == 3) {
                if (uiEventListener != null) {
                    uiEventListener.onUIEvent(4116, null);
                }
                downStage(true);
            }
        }

        @Override
        public boolean onPushValidCheck(long timestamp, String tips ,long uid) {
            LogUtil.error(TAG, "onPushValidCheck:"+timestamp);
            return statusMgr.checkPushValid(timestamp, tips, uid);
        }
    };
    /**
     * Callbacks from LinkMicMgr, which is handed this object in init. They update the stored
     * link-mic user and drive opening and closing of AV.
     */
    private ILinkMicMgrEvent linkMicEvent = new ILinkMicMgrEvent() {

        @Override
        public void onSigGetSuccess(int state, byte[] avInfo) {
            LogUtil.error(TAG, "mILinkMicMgrEvent: onSigGetSuccess()," + Arrays.toString(avInfo));
            // 开始打开音视频
            Rect avRect = new Rect(left, top, right, bottom);
            avManager.openAVWithSig(roomProvider.getVideoMode(), true, avInfo, avRect);
        }

        @Override
        public void onSigGetFail(String msg) {
            LogUtil.error(TAG, "onSigGetFail: " + msg);
            downStage(false);
            // 后台不显示Toast
            if (!((IRoomStatusProvider) roomProvider).isInBackground()) {
                UIUtil.showToast("上麦失败，请检测你的网络设置", false, 0);
            }
        }

        @Override
        public void onConfirmOnStageResult(int resultCode, String msg) {
            if (resultCode != 0) {
                LogUtil.error(TAG,
                        "onConfirmOnStageResult----上台失败，开始发送下台协议");
                downStage(false);
                // 后台不显示Toast
                if (!((IRoomStatusProvider) roomProvider).isInBackground()) {
                    UIUtil.showToast("上麦失败，请检测你的网络设置", false, 0);
                }
            } else {
                ((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().upStageState = KLinkMicUserInfo.UserUpStageState.Success;
            }
        }

        @Override
        public void onNotifyUserStage(KLinkMicUserInfo kLinkMicUserInfo) {
            LogUtil.error(TAG, "onNotifyUserStage:" + kLinkMicUserInfo.uid);
            handleNotifyUserStage(kLinkMicUserInfo);
        }

        @Override
        public void onUserUpStage(KLinkMicUserInfo info) {

            LogUtil.error(TAG, "onUserUpStage");
            if(info.songInfo != null) {
                String songKey = info.songInfo.songId+"-"+info.songInfo.songVersion;
                EventCenter.post(new ExtRoomEvent(65537, songKey));
            }
            ExtRoomEventInfo event = ExtRoomEventInfo.obtain();
            event.eventName = "admin speaker stop";
            event.eventType = 0;
            event.params.put("adminuid", info.uid);
            if(uiEventListener != null) {
                uiEventListener.onUIEvent(12296, event);
            }

            if (AppRuntime.getAccount().getUid() == info.uid) {
                LogUtil.error(TAG, "New User is SELF, NOT PROCESS, Uid = " + info.uid);
            } else {

                if (((IRoomStatusProvider) roomProvider).getSelfLinkMicState() == 3) {
                    ((IRoomStatusProvider) roomProvider).setSelfLinkMicState(0);
                }

                if (info.uid != ((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().uid) {
                    LogUtil.error(TAG, "Has New User KSong, Uid = " + info.uid);
                    ((IRoomStatusProvider) roomProvider).setLinkMicUserInfo(info);
                    ExtRoomEventInfo userEvent = ExtRoomEventInfo.obtain();
                    userEvent.params.put("userinfo", info);
                    if(uiEventListener != null) {
                        uiEventListener.onUIEvent(4096, userEvent);
                    }

                    Rect avRect = new Rect(left, top, right, bottom);
                    LogUtil.error(TAG, "onUserUpStagePush: userId:" + ((IRoomStatusProvider) roomProvider).getUserType());
                    avManager.openRemoteAV(String.valueOf(info.uid), avRect);
                }
            }

        }

        @Override
        public void onDownStageBySelf(KLinkMicUserInfo info) {
            LogUtil.error(TAG, "onDownStageBySelf User DOWN STAGE BY SELF");

            accompanyMgr.stopAccompany();
            int curVideoMode = ((IRoomStatusProvider) roomProvider).getVideoMode();
            ((IRoomStatusProvider) roomProvider).setLinkMicUserInfo(KLinkMicUserInfo.EMPTY);
            if (UserManager.getInstance().getSelfInfo().uid == info.uid) {
                if(((IRoomStatusProvider) roomProvider).getSelfLinkMicState() == 3) {
                    LogUtil.error(TAG, "onDownStageBySelf----DownStage User is Self, is Downed By Server for owner and admin exit room");
                    avManager.setUserOrientationWithAvType(info.uid,
                            IMicAVService.LINKMIC_ORIENTION.UPLOAD, curVideoMode);
                    if(uiEventListener != null) {
                        uiEventListener.onUIEvent(4099, null);
                    }
                }
            } else {
                LogUtil.error(TAG, "RECV User DOWN STAGE BY SELF, STOP AV");
                ExtRoomEventInfo event = ExtRoomEventInfo.obtain();
                event.params.put("userinfo", info);
                if(uiEventListener != null) {
                    uiEventListener.onUIEvent(4098, event);
                }
                // 取消尚未执行的延迟显示视频任务
                ThreadCenter.removeUITask(KRoomMgr.this, showVideoRunnable);
                avManager.setUserOrientation(info.uid, IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);
            }
        }

        @Override
        public void onDownStageByKickout(KLinkMicUserInfo info) {
            LogUtil.error(TAG, "User DOWN STAGE BY ADMIN KICKOUT");
            downStageByAdmin(info.uid);
        }

        @Override
        public void onDownStageByForbid(long uid) {
            LogUtil.error(TAG, "User DOWN STAGE BY ADMIN FORBID");
            if (((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().uid == uid) {
                downStageByAdmin(uid);
            }
        }

        @Override
        public void onMicCountChanged(int micSize) {
            if (micListMgr != null) {
                micListMgr.updateMicCount(micSize);
            }
        }

        @Override
        public boolean onPushValidCheck(long timestamp, String tips, long uid) {
            return statusMgr.checkPushValid(timestamp, tips, uid);
        }
    };
    /**
     * One shared instance, so removeUITask(this, showVideoRunnable) can cancel the delayed post
     * from onFirstFrame. Tasks are keyed by this object, which lets ThreadCenter.clear(this) in
     * exitRoom drop it too.
     */
    private Runnable showVideoRunnable = new Runnable() {
        @Override
        public void run() {
            showVideo();
        }
    };

    /**
     * Cancels any pending delayed video, stops accompaniment and clears the stored user before
     * branching. For this client, state goes to 0, event 4114 is sent and upload is switched off
     * using the video mode read before the reset. For another user, event 4098 is sent and
     * download is switched off.
     */
    private void downStageByAdmin(long uid) {
        ThreadCenter.removeUITask(this, showVideoRunnable);

        accompanyMgr.stopAccompany();
        int curVideoMode = ((IRoomStatusProvider) roomProvider).getVideoMode();
        ((IRoomStatusProvider) roomProvider).setLinkMicUserInfo(KLinkMicUserInfo.EMPTY);
        if (UserManager.getInstance().getSelfInfo().uid == uid) {
            // 被踢或被禁言时，自己是上麦用户，应该停止上行音视频
            LogUtil.error(TAG, "Self DownStage By Kickout or Forbid, Will Stop UPLOAD AV");
            ((IRoomStatusProvider) roomProvider).setSelfLinkMicState(0);
            if(uiEventListener != null) {
                ExtRoomEventInfo event = ExtRoomEventInfo.obtain();
                uiEventListener.onUIEvent(
                        4114, event);
            }
            avManager.setUserOrientationWithAvType(uid,
                    IMicAVService.LINKMIC_ORIENTION.UPLOAD, curVideoMode);
        } else {
            LogUtil.error(TAG, "User DownStage By Kickout or Forbid, Will Stop DOWNLOAD AV");
            ExtRoomEventInfo event = ExtRoomEventInfo.obtain();
            event.params.put("userinfo", ((IRoomStatusProvider) roomProvider).getLinkMicUserInfo());
            if(uiEventListener != null) {
                uiEventListener.onUIEvent(4098, event);
            }
            avManager.setUserOrientation(uid, IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);
        }

    }

    /**
     * Callbacks for the remote (download) stream, passed to KRoomAVManager in init.
     */
    private IAVEvent.IAVDownloadEvent avDownloadEvent = new IAVEvent.IAVDownloadEvent() {

        @Override
        public void onFirstFrame(long userId) {
            LogUtil.error(TAG, "DownloadCallback: onFirstFrame.RECV DOWNLOAD FIRST FRAME");

            KLinkMicUserInfo info = ((IRoomStatusProvider) roomProvider).getLinkMicUserInfo();
            if (userId == info.uid
                     && ((IRoomStatusProvider) roomProvider).hasLinkMicUser()) {
                int delayTime;
                int previewDelay = info.previewDelay;
                long curTs = TimeUtil.getServerCurTime();
                if ((curTs - info.confirmLinkMicTs * 1000L) / 1000L > previewDelay) {
                    delayTime = 0;
                } else {
                    delayTime = previewDelay - (int) (curTs - info.confirmLinkMicTs * 1000L) / 1000;
                }

                LogUtil.error(TAG, "onFirstFrame------previewDelay = " + info.previewDelay + ", curTime = " + curTs +
                        ", confirmLinkMicTs = " + info.confirmLinkMicTs * 1000L);

                // 普通用户延迟到预览时间结束后再显示视频，房主或管理员立即显示
                if (((IRoomStatusProvider) roomProvider).getUserType() == 0) {
                    LogUtil.error(TAG, "General User Open AV Success, will delay Show Video, delay = " + delayTime);
                    ThreadCenter.postDelayedUITask(KRoomMgr.this, showVideoRunnable, delayTime * 1000);
                } else {
                    LogUtil.error(TAG, "Owner or Admin Open AV Success, will Show Video");
                    showVideo();
                }
            }

        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            LogUtil.error(TAG, "Download AV onFailed: errCode:" + errorCode + ",errMsg" + errorMsg);
            avManager.setUserOrientation(((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().uid, IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);
        }

        @Override
        public void onStreamInterrupted() {
            accompanyMgr.pause();
        }

        @Override
        public void onStreamRecovered() {
            statusMgr.refresh();
        }
    };
    /**
     * Callbacks for this client's own upload stream, passed to KRoomAVManager in init.
     */
    private IAVEvent.IAVUploadEvent avUploadEvent = new IAVEvent.IAVUploadEvent() {

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            // A failed upload sends a "ktv_video"/"start_failed" report with the error code, steps
            // down without the normal flag, and shows a toast when in the foreground.
            LogUtil.error(TAG, "Upload AV onFailed: errCode:" + errorCode + ",errMsg" + errorMsg);

            // 上麦失败，上报数据
            ReportUtils.createReport("ktv_video", "start_failed").putInt("obj1", 1).putInt("obj2", errorCode)
                    .putInt("res2", 4).submit();
            downStage(false);
            // 后台不显示Toast
            if (!roomProvider.isInBackground()) {
                UIUtil.showToast("上麦失败，请检测你的网络设置", false, 0);
            }
        }

        @Override
        public void onFirstFrame() {
            // This client enters state 3 only here, once its first uploaded frame arrives. Only
            // after that does it send the link-mic request with the current video mode and raise
            // UI event 65536.
            LogUtil.error(TAG, "mUploadCallback onFirstFrame RECV UPLAOD FIRST FRAME!!!");
            ((IRoomStatusProvider) roomProvider).setSelfLinkMicState(3);
            linkMicMgr.requestLinkMic(roomProvider.getVideoMode());

            if(uiEventListener != null) {
                uiEventListener.onUIEvent(65536, null);
            }
        }
    };
    private AdminMgr.IAdminEvent adminEvent = new AdminMgr.IAdminEvent() {
        // Stores the list under "data" on the provider as a raw ArrayList, then forwards the
        // message code, text and the same list as UI event 12294, in a params map replaced with a
        // new HashMap.
        @Override
        public void onAdminListRefresh(int callbackType, KAdmRoomMsg admRoomMsg) {
            LogUtil.error("LinkMicMgr", "onAdminListrefresh");
            ((IRoomStatusProvider) roomProvider).setAdminList((ArrayList) admRoomMsg.params.get("data"));

            ExtRoomEventInfo event = ExtRoomEventInfo.obtain();
            event.eventType = admRoomMsg.code;
            event.eventName = admRoomMsg.message;
            event.params = new HashMap<>();
            event.params.put("data", admRoomMsg.params.get("data"));
            if(uiEventListener != null) {
                uiEventListener.onUIEvent(12294, event);
            }
        }

    };

    /**
     * Must run before setUiEventListener or exitRoom. The rect spans screen width and the top
     * activity's visible height; services are fetched by string key. The room id is set on the
     * link-mic service before the managers are built. The admin list loads before statusMgr
     * exists.
     */
    public void init() {

        left = 0;
        right = DeviceManager.getScreenWidth(AppRuntime.getContext());
        top = 0;
        bottom = com.tencent.misc.utils.DeviceManager.getActivityWindowVisibleHeight(
                AppRuntime.getActivityMgr().getTopActivity());

        IRoomStatusService statusService = (IRoomStatusService)serviceCenter.findServiceByKey("roomstatus");
        ILinkMicService linkMicService = (ILinkMicService)serviceCenter.findServiceByKey("klinkmic");
        IKAdminService adminService = (IKAdminService)serviceCenter.findServiceByKey("roomadmin");
        IMicAVService avService = (IMicAVService)serviceCenter.findServiceByKey("mediaplayer");
        IAccompanyService accompanyService = (IAccompanyService)serviceCenter.findServiceByKey("accompany");
        IListOperationService listOperationService =  (IListOperationService)serviceCenter.findServiceByKey("klistoperation");

        linkMicService.setRoomId(roomProvider.getRoomId());

        // The anonymous listener fields are already set at this point, because field initializers
        // run when the object is constructed, before init can be called.
        accompanyMgr = new AccompanyMgr(accompanyService, (IRoomStatusProvider) roomProvider, accompanyEvent);
        linkMicMgr = new LinkMicMgr(linkMicService, (IRoomStatusProvider) roomProvider, linkMicEvent);
        avManager = new KRoomAVManager(avService, (IRoomStatusProvider) roomProvider, avDownloadEvent, avUploadEvent);
        micListMgr = new MicListMgr(listOperationService, (IRoomStatusProvider) roomProvider);
        adminMgr = new AdminMgr(adminService, (IRoomStatusProvider) roomProvider, adminEvent);
        adminMgr.loadAdminList();
        statusMgr = new KRoomStatusMgr((IRoomStatusProvider) roomProvider, statusService, roomStatusEvent);
    }

    @Override
    public void setUiEventListener(IExtRoomService.OnUIEvent uiEventListener) {
        super.setUiEventListener(uiEventListener);
        accompanyMgr.setUiEventListener(uiEventListener);
        avManager.setUiEventListener(uiEventListener);
        micListMgr.setUiEventListener(uiEventListener);
        adminMgr.setUiEventListener(uiEventListener);
        linkMicMgr.setUiEventListener(uiEventListener);
        statusMgr.setOnUIEvent(uiEventListener);
    }

    /**
     * The order matters. Pending tasks are cleared, AV and accompaniment released, managers reset
     * and the listener nulled before any step-down, so that final step-down raises no UI events
     * here. An on-stage client in state 3 sends a down-stage; a viewer switches download off; a
     * client in state 1 cancels its request.
     */
    public void exitRoom() {
        left = 0;
        top = 0;
        bottom = 0;
        right = 0;
        ThreadCenter.clear(this);

        accompanyMgr.release();
        avManager.releaseAV();

        micListMgr.reset();
        adminMgr.reset();
        linkMicMgr.reset();
        statusMgr.stop();
        statusMgr.unbindCallbacks();
        uiEventListener = null;
        if(((IRoomStatusProvider) roomProvider).hasLinkMicUser()) {
            if (((IRoomStatusProvider) roomProvider).getSelfLinkMicState() == 3) {// 只有自己上麦用户才要通知服务器下麦
                downStage(false);
            } else {
                avManager.setUserOrientation(((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().uid, IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);
            }
        } else {
            if (((IRoomStatusProvider) roomProvider).getSelfLinkMicState() == 1) {
                linkMicMgr.cancelLinkMic((IProtoRspCallback.Result) null);
            }
        }
    }

    /**
     * 处理上麦通知：自己被通知上麦时询问是否上台，超时则下台
     * @param notifyUserInfo
     */
    private void handleNotifyUserStage(KLinkMicUserInfo notifyUserInfo) {
        // Ignores null info or info without a song. A repeat of the current user is dropped unless
        // a failed offline down-stage marked it Failed. For this client: state 2, info stored,
        // then a stale-push check. Start 1000 s at now 1011000 ms gives 11 > 10, so it steps down;
        // at 1010000 ms it prompts. For others: event 4115.
        if(notifyUserInfo != null && notifyUserInfo.songInfo != null) {
            LogUtil.error(TAG, "handleNotifyUserStagePush---uid = " + notifyUserInfo.uid);
            KLinkMicUserInfo curLinkMicUser = ((IRoomStatusProvider) roomProvider).getLinkMicUserInfo();
            if(curLinkMicUser.songInfo != null){
                LogUtil.error(TAG, "handleNotifyUserStagePush, curLinkMicUser:uid=" + curLinkMicUser.uid
                        + ",start_time=" + curLinkMicUser.startTime + curLinkMicUser.songInfo.toString());
            } else {
                LogUtil.error(TAG, "handleNotifyUserStagePush----curLinkMicUser, songInfo is NULL!!!");
            }

            LogUtil.error(TAG, "handleNotifyUserStagePush, kLinkMicUserInfo:uid=" + notifyUserInfo.uid
                    + ",start_time=" + notifyUserInfo.startTime + notifyUserInfo.songInfo.toString());

            // 重复的推送不做处理
            if (curLinkMicUser.isSameUser(notifyUserInfo) &&
                    curLinkMicUser.upStageState != KLinkMicUserInfo.UserUpStageState.Failed) {
                LogUtil.error(TAG, "handleNotifyUserStagePush------push repeat, Return!!!");
                return;
            }
            // 如果自已是上麦用户
            if(UserManager.getInstance().getSelfInfo().uid == notifyUserInfo.uid) {
                ((IRoomStatusProvider) roomProvider).setSelfLinkMicState(2);
                ((IRoomStatusProvider) roomProvider).setLinkMicUserInfo(notifyUserInfo);
                long curTs = TimeUtil.getServerCurTime();
                long diffTime = curTs/1000L - notifyUserInfo.startTime;
                if(diffTime > 10L) {
                    LogUtil.error(TAG, "handleNotifyUserStagePush----timeout,downstage");
                    downStage(false);
                    return;
                }

                // 弹出选择是否上麦框
                askUserIfOnStage2(notifyUserInfo);
            } else {
                if (uiEventListener != null) {
                    uiEventListener.onUIEvent(4115, null);
                }
            }
        }
    }

    /**
     * Acts only for a positive stored uid. Remote video is shown only when avType is 0, then
     * paused if the provider asks. Synced accompaniment starts only while the stream is
     * downloading and syncTime is above 0. UI event 65537 follows.
     */
    private void showVideo() {
        Rect avRect = new Rect(left, top, right, bottom);

        KLinkMicUserInfo info = ((IRoomStatusProvider) roomProvider).getLinkMicUserInfo();
        if (info.uid > 0L) {
            if(info.avType == 0) {
                avManager.showRemoteVideo(((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().uid, avRect);
            }
            if (((IRoomStatusProvider) roomProvider).shouldPauseVideo()
                        && avManager != null) {
                avManager.pauseVideoByUid(info.uid);
            }
            if (streamDownloading && info.lyricSyncInfo != null && info.lyricSyncInfo.syncTime > 0L) {
                accompanyMgr.startWithSync(info.songInfo, info.uid,
                        info.lyricSyncInfo.syncTime, info.lyricSyncInfo.progress, info.lyricSyncInfo.totalTime);
            }
            if(uiEventListener != null) {
                uiEventListener.onUIEvent(65537, null);
            }
        }

    }

    /**
     * 自己下麦
     */
    void downStage(final boolean shouldCall) {// isNormal
        LogUtil.error(TAG, "downStage: isNormal:"+shouldCall);
        downStageWithResult(shouldCall, new IProtoRspCallback.Result() {
            @Override
            public void onSuccess() {
                if (shouldCall) {
                    LogUtil.error(TAG, "downStage: Normal end ! ");
                } else {
                    LogUtil.error(TAG, "downStage: unNormal end! ");
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * When offline, nothing is sent or stopped, result is never called, and the toast appears only
     * for a normal step-down in the foreground. When online, accompaniment stops, the request is
     * sent with result, and upload is switched off at once using the video mode read first.
     */
    public void downStageWithResult(boolean isNormal, IProtoRspCallback.Result result){
        LogUtil.error("LinkMicMgr", "downStage");
        if (!NetworkUtil.isNetworkAvailable()) {
            LogUtil.error(TAG, "downStage----Network is Not Available");
            // 后台不显示Toast
            if (!((IRoomStatusProvider) roomProvider).isInBackground() && isNormal) {
                UIUtil.showToast("网络不可用，请检查你的网络设置",
                        false, 0);
            }

            // 协议发送失败，需要更新自己的上麦状态为Failed
            ((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().upStageState = KLinkMicUserInfo.UserUpStageState.Failed;
        } else {
            int curVideoMode = ((IRoomStatusProvider) roomProvider).getVideoMode();
            accompanyMgr.stopAccompany();
            linkMicMgr.sendDownStage(result);
            // 不等待协议回调，自己先停止上行音视频
            avManager.setUserOrientationWithAvType(
                    ((IRoomStatusProvider) roomProvider).getLinkMicUserInfo().uid, IMicAVService.LINKMIC_ORIENTION.UPLOAD, curVideoMode);
        }
    }

    /**
     * The caller has already stored the notified user and set state 2, so event 4105 carries a
     * fresh event with no params set here.
     */
    private void askUserIfOnStage2(KLinkMicUserInfo linkMicUserInfo) {
        LogUtil.error(TAG, "askUserIfOnStage()");
        ExtRoomEventInfo event = ExtRoomEventInfo.obtain();
        if(uiEventListener != null) {
            LogUtil.error(TAG, "askUserIfOnStage: callback not null !");
            uiEventListener.onUIEvent(4105, event);
        }

    }

    /**
     * Returns a new empty IManager for any type not matched below, so the result is never null.
     */
    public IManager getManager(IManager.KSong_ManagerType managerType) {
        IManager manager = new IManager() {};
        if(managerType == IManager.KSong_ManagerType.MANAGER_TYPE_ADMIN) {
            manager = adminMgr;
        } else if(managerType == IManager.KSong_ManagerType.MANAGER_TYPE_AV) {
            manager = avManager;
        } else if(managerType == IManager.KSong_ManagerType.MANAGER_TYPE_LINKMIC) {
            manager = linkMicMgr;
        } else if(managerType == IManager.KSong_ManagerType.MANAGER_TYPE_MICLIST) {
            manager = micListMgr;
        } else if(managerType == IManager.KSong_ManagerType.MANAGER_TYPE_ACCOMPANY) {
            manager = accompanyMgr;
        } else if (managerType == IManager.KSong_ManagerType.MANAGER_TYPE_STATUS) {
            manager = statusMgr;
        }
        return manager;
    }
}
