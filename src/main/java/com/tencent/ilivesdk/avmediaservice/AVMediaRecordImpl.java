/*
 * Wraps a record player to run an anchor's live broadcast, and wires it to a heartbeat controller,
 * a data reporter, a push manager and a network-state manager. startRecord must run first because
 * it builds those helpers. setRequestInfo then stores the room request and starts the player. The
 * player reports back through coreEventCallback, and its onFinished handler sends the start-live
 * server request through requestStartLive2. The mutable fields (video quality and status, the
 * broadcasting flag and the network flag) are shared with the helpers through anonymous adapters,
 * and most UI-facing notifications are posted to the UI thread through ThreadCenter.
 */
package com.tencent.ilivesdk.avmediaservice;

import android.content.Context;
import android.view.View;

import com.tencent.base.LogUtils;
import com.tencent.data.SystemDictionary;
import com.tencent.falco.utils.NetworkUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.avmediaservice.logic.MediaDataReporter;
import com.tencent.ilivesdk.avmediaservice.logic.MediaDataServer;
import com.tencent.ilivesdk.avmediaservice.logic.MediaHeartController;
import com.tencent.ilivesdk.avmediaservice.logic.NetworkStateMgr;
import com.tencent.ilivesdk.avmediaservice.logic.VideoQuality;
import com.tencent.ilivesdk.avmediaservice.logic.VideoStatus;
import com.tencent.ilivesdk.avmediaservice.proxy.MediaCoreEventCallback;
import com.tencent.ilivesdk.avmediaservice.proxy.RecordPlayerInterface;
import com.tencent.ilivesdk.avmediaservice.push.AVMediaPushMgr;
import com.tencent.ilivesdk.avmediaservice.utils.AVRateEstimateUtil;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBaseInterface;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBeautyInterface;
import com.tencent.ilivesdk.avmediaservice_interface.model.AVMediaRequestInfo;

/**
 * Implements HandlerKeyable so that tasks posted with this instance as key, as in onStopped, are
 * grouped under this object in ThreadCenter.
 */
public class AVMediaRecordImpl implements AVMediaRecordInterface, ThreadCenter.HandlerKeyable {

    public Context                  context;
    public RecordPlayerInterface    recordPlayer;
    public AVMediaServiceAdapter    avMediaServiceAdapter;
    public MediaBaseInterface.IPlayerStatusNotify playerStatusNotify;
    public MediaDataReporter        dataReporter;
    public AVMediaPushMgr           pushMgr;
    public MediaHeartController     heartController;
    public NetworkStateMgr          networkStateMgr;
    public AVMediaRequestInfo       requestInfo;
    /**
     * Stays -1 until setRequestInfo copies info.sdkType; only the value 1 takes the start-live and
     * close-live server paths, and any other value just logs an error.
     */
    public int                      avSdkType       = -1;
    /**
     * Written only through the network adapter's setRetrying and read only in the onStopped log
     * line, so changing it has no effect on control flow here.
     */
    public boolean                  isFirstFrame    = true;

    //is anchor is in broadcast room
    public boolean                  isBroadcasting   = false;
    /**
     * Set to true when onStatusChanged receives code 4 and cleared again when onFinished reports a
     * successful room entry.
     */
    public boolean                  isSigException   = false;
    public boolean                  isPendingClose   = false;
    /**
     * Must be true before onAVEvent will raise weak-network or recovery notices; NetworkStateMgr
     * updates it through the adapter's setReconnecting.
     */
    public boolean                  isNetworkConnected = true;
    /**
     * Starts at OK and is changed by both onAVEvent and the push manager's adapter, which lets the
     * two agree on whether a stutter notice is currently showing.
     */
    public VideoQuality             videoQuality = VideoQuality.OK;
    /**
     * Starts at STOP and is only changed through the push manager's setVideoStatus, so network
     * notices in onAVEvent stay silent until that manager sets PLAY.
     */
    public VideoStatus              videoStatus  = VideoStatus.STOP;

    static {
        // Loads the native library once when the class is first loaded; if the library is missing,
        // System.loadLibrary throws UnsatisfiedLinkError and the class cannot be initialised.
        System.loadLibrary("rate-estimation");
        LogUtils.getLogger().info("AVMediaRecordImpl", "static initializer: load lib done");
    }


    /**
     * Only stores the two collaborators; every other helper is created later in startRecord.
     */
    public AVMediaRecordImpl(AVMediaServiceAdapter avMediaServiceAdapter, RecordPlayerInterface recordPlayer) {
        this.avMediaServiceAdapter = avMediaServiceAdapter;
        this.recordPlayer = recordPlayer;
    }

    @Override
    public void resume() {
        // Restarts the heartbeat and room state before resuming the player; if requestInfo is
        // still null the first step only logs, but the player still resumes.
        startVideoAndAudio2();
        recordPlayer.resume();
    }

    @Override
    public void pause() {
        // Mirrors resume: it stops the heartbeat and reporter state first, then pauses the player.
        stopVideoAndAudio2();
        recordPlayer.pause();
    }

    @Override
    public void close() {
        // The player is closed and the listener cleared first, so callbacks arriving during
        // teardown find playerStatusNotify null and skip their notifications.
        recordPlayer.close();
        playerStatusNotify = null;
        if (heartController != null) {
            heartController.cancelHeartTimer();
            heartController.stopStateHeartbeat();
        }
        if (dataReporter != null) {
            // Calls start and then stop at once on the reporter, the same pairing used in
            // stopVideoAndAudio2.
            dataReporter.start();
            dataReporter.stop();
        }
        // Null checks above and inside releaseResources let close run even if startRecord never
        // built the helpers.
        releaseResources();
    }

    @Override
    public void startRecord(Context context, View contentView, MediaBaseInterface.IPlayerStatusNotify notify, int reportType) {
        this.context = context;
        this.playerStatusNotify = notify;
        // notify is dereferenced at once, so a null listener throws here before any helper is
        // built.
        recordPlayer.setMuted(notify.isPlaying());
        // Registers coreEventCallback with the player; every status and AV event below arrives
        // through this attachment.
        recordPlayer.attachView(context, contentView, coreEventCallback);
        // Cleared on each start and set to true only in onFinished, so switchCamera does nothing
        // until the room has been entered.
        isBroadcasting = false;
        heartController = new MediaHeartController(avMediaServiceAdapter
                , recordPlayer.getHearMediaInfo());
        dataReporter = new MediaDataReporter();
        // The adapter reads and writes this object's fields directly, so the push manager and
        // onAVEvent see the same videoQuality and videoStatus values.
        pushMgr = new AVMediaPushMgr(avMediaServiceAdapter,new AVMediaPushMgr.VideoStateAdapter() {
            @Override
            public VideoQuality getVideoQuality() {
                return videoQuality;
            }

            @Override
            public long getCurrentUin() {
                // Returns 0 for the user, room type and room id until setRequestInfo has supplied
                // a request.
                return requestInfo != null ? requestInfo.userId : 0L;
            }

            @Override
            public int getRoomType() {
                return requestInfo != null ? requestInfo.roomType : 0;
            }

            @Override
            public long getRoomId() {
                return requestInfo != null ? requestInfo.roomId : 0L;
            }

            @Override
            public void setVideoQuality(VideoQuality videoQuality) {
                AVMediaRecordImpl.this.videoQuality = videoQuality;
            }

            @Override
            public void setVideoStatus(VideoStatus videoStatus) {
                AVMediaRecordImpl.this.videoStatus = videoStatus;
            }

            @Override
            public void updateBeauty(int whiteLevel, int beautyLevel) {
                recordPlayer.getBeautyInterface().setWhitenLevel(whiteLevel);
                recordPlayer.getBeautyInterface().setBeautyLevel(beautyLevel);
            }

            // The message is ignored; any reported event notifies the listener that recording
            // stopped and then closes this object completely.
            @Override
            public void reportEvent(String msg) {
                if (playerStatusNotify != null) {
                    playerStatusNotify.onRecordStop();
                }

                AVMediaRecordImpl.this.close();
            }
        }, notify,dataReporter);
        // Built with the listener captured at this moment; a later close nulls this object's field
        // but not the copy passed here.
        networkStateMgr = new NetworkStateMgr(this.context, avMediaServiceAdapter,
                this.playerStatusNotify, new NetworkStateMgr.NetworkStateAdapter() {
            @Override
            public void setRetrying(boolean isRetrying) {
                AVMediaRecordImpl.this.isFirstFrame = isRetrying;
            }

            @Override
            public void setState(int state) {
            }

            // Returns the connected flag itself, and setReconnecting below writes the same flag,
            // so "reconnecting" and isNetworkConnected are one value.
            @Override
            public boolean isReconnecting() {
                return isNetworkConnected;
            }

            @Override
            public void setReconnecting(boolean isReconnecting) {
                isNetworkConnected = isReconnecting;
            }

            @Override
            public void onBackground() {
                // Going to the background tears the whole session down through close rather than
                // pausing it.
                AVMediaRecordImpl.this.close();
            }
        }, dataReporter);

        // Listening lasts until releaseResources calls stopListening.
        networkStateMgr.startListening();
    }

    @Override
    public void switchCamera() {
        // Both guards only log and return, so a call before setRequestInfo or before onFinished
        // sends no request.
        if (requestInfo == null) {
            avMediaServiceAdapter.getLogger().e("AVMediaRecordImpl", "requestCloseLive erro mMediaRequestInfo is NULL");
            return;
        }

        if (!isBroadcasting) {
            avMediaServiceAdapter.getLogger().e("AVMediaRecordImpl", "->requestCloseLive().mIsBroadcasting=" + isBroadcasting);
            return;
        }

        // The flag is cleared before the request, so a second call returns at the guard above
        // instead of sending again.
        isBroadcasting = false;
        avMediaServiceAdapter.getLogger().i("AVMediaRecordImpl", "requestCloseLive," + "mAVSDKType:" + avSdkType);
        if (avSdkType == 1) {
            // Sends request code 20 with the listener's playing state and no callback, so the
            // result of this request is never observed here.
            MediaDataServer.requestStartOrCloseLive(context, avMediaServiceAdapter, 20
                    , requestInfo, playerStatusNotify.isPlaying(), null);
        } else {
            avMediaServiceAdapter.getLogger().e("AVMediaRecordImpl", "->requestCloseLive().mAVSDKType=%d error." + avSdkType);
        }
    }

    @Override
    public void stopRecord() {

    }

    @Override
    public MediaBeautyInterface getBeauty() {
        return recordPlayer.getBeautyInterface();
    }

    @Override
    public void setRequestInfo(AVMediaRequestInfo info) {
        // Reports the room-entry event before starting the player. requestInfo is assigned before
        // startRecord so that callbacks such as onFinished can read it; a null info throws at
        // info.sdkType.
        avMediaServiceAdapter.getDataReport().newQualityReportTask().setEvent("AVEnterRoom").send();
        requestInfo = info;
        avSdkType = info.sdkType;
        recordPlayer.startRecord(info);
    }

    @Override
    public void changeAnchorGear(long roomId, long subRoomId, int gearId, int gearValue, AVMediaRecordInterface.OnChangeAnchorGearListener listener) {
        recordPlayer.setAnchorGear(roomId, subRoomId, gearId, gearValue, listener);
    }

    @Override
    public void setCatonListener(CatonListener listener) {
        // heartController exists only after startRecord, which must therefore come first.
        heartController.setCatonListener(listener);
    }

    @Override
    public int getRecordState() {
        return recordPlayer.getStatus();
    }

    @Override
    public void startRateEstimate(IRateEstimateStatusCallback callback) {
        // Queued tasks are cleared together with the other resources when releaseResources calls
        // AVRateEstimateUtil.release.
        AVRateEstimateUtil.addTask(callback);
    }

    /**
     * requestStartLive
     */
    public final void requestStartLive2() {
        if (requestInfo == null) {
            avMediaServiceAdapter.getLogger().e("AVMediaRecordImpl", "requestStartLive erro mMediaRequestInfo is NULL");
            return;
        }

        avMediaServiceAdapter.getDataReport().newQualityReportTask().setEvent("videoStart").send();
        avMediaServiceAdapter.getLogger().i("AVMediaRecordImpl", "requestStartLive," + "mAVSDKType:" + avSdkType);
        if (avSdkType == 1) {
            MediaDataServer.requestStartOrCloseLive(context, avMediaServiceAdapter, 19
                    , requestInfo, playerStatusNotify.isPlaying(), new MediaDataServer.RequestCallback() {
                        @Override
                        public void onFail(int errCode, String errMsg) {
                            avMediaServiceAdapter.getLogger().i("AVMediaRecordImpl", "requestStartOrCloseLiveForOpenSdk->onFail: " +
                                    "errCode" + errCode + ", errMsg=" + errMsg);
                            // On failure the listener gets a non-fatal info message and a warning
                            // carrying the server error code, and the failure code is reported as
                            // zt_int1.
                            if (playerStatusNotify != null) {
                                playerStatusNotify.onPlayInfo(errCode,
                                        "",
                                        "开播失败，请重试：" + errMsg,
                                        "video break, errorCode=" + errCode, false);
                                playerStatusNotify.onWarning(errCode, "开播失败，请重试");
                            }
                            avMediaServiceAdapter.getDataReport().newQualityReportTask().setEvent("videoStartSucFailed").addKeyValue("zt_int1", errCode).send();
                        }

                        @Override
                        public void onSuccess() {
                            avMediaServiceAdapter.getLogger().i("AVMediaRecordImpl", "requestStartOrCloseLiveForOpenSdk->onSuccess");
                            // Success starts the heartbeat with the current request, releases the
                            // reporter and signals the first frame, the same heartbeat and
                            // reporter steps that startVideoAndAudio2 takes.
                            heartController.startHeartbeat(requestInfo);
                            dataReporter.release();
                            avMediaServiceAdapter.getDataReport().newQualityReportTask().setEvent("videoStartSuc").send();
                            if (playerStatusNotify != null)
                                playerStatusNotify.onFirstFrame();
                        }
                    });
        } else {
            avMediaServiceAdapter.getLogger().e("AVMediaRecordImpl", "->requestStartLive().mAVSDKType=%d error." + avSdkType);
        }
    }

    /**
     * stop video and audio
     */
    public final void stopVideoAndAudio2() {
        // Returns after logging when no request is set, so pause before setRequestInfo touches
        // only the player.
        avMediaServiceAdapter.getLogger().i("AVMediaRecordImpl", "->stopVideoAndAudio().");
        if (requestInfo == null) {
            avMediaServiceAdapter.getLogger().e("AVMediaRecordImpl", "->stopVideoAndAudio().mMediaRequestInfo.isnull.");
            return;
        }
        // Both heartbeat stops are needed: one cancels the timer and the other ends the state
        // heartbeat, matching close.
        heartController.cancelHeartTimer();
        heartController.stopStateHeartbeat();
        dataReporter.start();
        // Passes the request's userId to setSubRoomId, between the reporter's start and stop
        // calls.
        recordPlayer.setSubRoomId(requestInfo.userId);
        dataReporter.stop();
    }

    /**
     * start video and audio
     */
    public final void startVideoAndAudio2() {
        avMediaServiceAdapter.getLogger().i("AVMediaRecordImpl", "->startVideoAndAudio().");
        if (requestInfo == null) {
            avMediaServiceAdapter.getLogger().e("AVMediaRecordImpl", "->startVideoAndAudio().mMediaRequestInfo.isnull.");
            return;
        }
        // heartController and dataReporter come from startRecord, so this needs that call to have
        // happened once requestInfo is set.
        heartController.startHeartbeat(requestInfo);
        dataReporter.release();
        // Passes the request's userId to setRoomId, the counterpart of the setSubRoomId call in
        // stopVideoAndAudio2.
        recordPlayer.setRoomId(requestInfo.userId);
    }

    /**
     * release res
     */
    public final void releaseResources() {
        // Each helper is null-checked because close may run before startRecord created it; the
        // rate-estimate release runs in every case.
        if (pushMgr != null) {
            pushMgr.release();
        }
        if (networkStateMgr != null) {
            networkStateMgr.stopListening();
        }
        AVRateEstimateUtil.release();
    }


    /**
     * Created when the instance is built, so it already exists when startRecord hands it to
     * attachView.
     */
    public MediaCoreEventCallback coreEventCallback = new MediaCoreEventCallback() {
        @Override
        public void onStatusChanged(final int errorCode) {
            avMediaServiceAdapter.getLogger().i("AVMediaRecordImpl", "eventCallback,onAVTerminated:" + "error code=" + errorCode);
            // Every status code is first reported as a failed room entry with the code in zt_int1,
            // before any branching.
            avMediaServiceAdapter.getDataReport().newQualityReportTask().setEvent("AVEnterRoomFailed")
                    .addKeyValue("zt_int1", errorCode).send();
            // Code 4 marks a signalling exception and always warns the listener; other codes are
            // handled in the second branch.
            if (errorCode == 4) {
                avMediaServiceAdapter.getLogger().e("AVMediaRecordImpl", "onAVTerminated----Sig Excetion to AV EnterRoom Failed");
                isSigException = true;
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (playerStatusNotify != null) {
                            playerStatusNotify.onPlayInfo(0,
                                    "",
                                    "开播失败，请重试:" + errorCode,
                                    "video break, errorCode=" + errorCode, false);
                            playerStatusNotify.onWarning(errorCode, "开播失败，请重试");
                            dataReporter.report("mOpenSdkTypeExcep", "开播失败，请重试:" + errorCode);
                            avMediaServiceAdapter.getLogger().e("AVMediaRecordImpl", "开播失败，请重试:" + errorCode);
                        }
                    }
                });
                return;
            } else {
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        // For SDK type 1 every non-4 code warns the listener. Otherwise only
                        // 1002006 while the network is available does. For example, type 2 with
                        // code 1002006 and no network only logs the unknown-code warning.
                        if (avSdkType == 1) {
                            if (playerStatusNotify != null) {
                                playerStatusNotify.onPlayInfo(0,
                                        "",
                                        "开播失败，请重试:" + errorCode,
                                        "video break, errorCode=" + errorCode, false);
                                playerStatusNotify.onWarning(errorCode, "开播失败，请重试");
                                dataReporter.report("mOpenSdkTypeExcep", "开播失败，请重试:" + errorCode);
                                avMediaServiceAdapter.getLogger().e("AVMediaRecordImpl", "开播失败，请重试:" + errorCode);
                            }
                        } else if (errorCode == 1002006 && NetworkUtil.isNetworkAvailable(context)) {
                            if (playerStatusNotify != null) {
                                playerStatusNotify.onPlayInfo(0,
                                        "",
                                        "开播失败，请重试:" + errorCode,
                                        "video break, errorCode=" + errorCode, false);
                                playerStatusNotify.onWarning(errorCode, "开播失败，请重试");
                                dataReporter.report("AVERR_VIDEO_ENTER_FAILED", "开播失败，请重试:" + errorCode);
                                avMediaServiceAdapter.getLogger().e("AVMediaRecordImpl", "开播失败，请重试:" + errorCode);
                            }
                        } else {
                            avMediaServiceAdapter.getLogger().w("AVMediaRecordImpl", "onAVTerminated unknown errCode");
                        }
                    }
                });
            }
        }

        @Override
        public void onStarted() {
            avMediaServiceAdapter.getLogger().i("AVMediaRecordImpl", "eventCallback,onAVStop:");
            // Forwards the player's start to the listener when one is still attached.
            if (playerStatusNotify != null) {
                playerStatusNotify.onPlayStart();
            }
        }

        @Override
        public void onStopped() {
            // The upload-success event is reported at once, and the end-of-play notice is posted
            // to the UI thread under this object's key.
            avMediaServiceAdapter.getDataReport().newQualityReportTask().setEvent("videoUploadSuc").send();
            ThreadCenter.postUITask(AVMediaRecordImpl.this, new Runnable() {
                @Override
                public void run() {
                    avMediaServiceAdapter.getLogger().i("AVMediaRecordImpl"
                            , "triggerFirstFrame,mIsFirstFrame:" + isFirstFrame);
                    if (playerStatusNotify != null) {
                        playerStatusNotify.onPlayEnd();
                    }
                }
            });
        }

        @Override
        public void onFinished() {
            // After a successful room entry, the old roomtype is copied to preroomtype and
            // replaced by the new one. For example, a stored roomtype of 3 and a request roomType
            // of 5 leave preroomtype 3 and roomtype 5. requestInfo must be non-null here.
            avMediaServiceAdapter.getDataReport().newQualityReportTask().setEvent("AVEnterRoomSuc").send();
            SystemDictionary.getInstance().putLong("preroomtype", SystemDictionary.getInstance().getLong("roomtype", -1L));
            SystemDictionary.getInstance().putInt("roomtype", requestInfo.roomType);

            avMediaServiceAdapter.getLogger().i("AVMediaRecordImpl", "eventCallback,onAVStart:");
            // Sets the broadcasting flag so switchCamera may act, clears the signalling exception,
            // then sends the start-live request.
            isBroadcasting = true;
            isSigException = false;
            requestStartLive2();
        }

        @Override
        public void onAVActionEvent(int eventId, int subEventId, String s) {

        }

        @Override
        public void onAVTimeEvent(int eventId, int subEventId, String s) {

        }

        @Override
        public void onAVEvent(final int eventId, final int subEventId) {
            avMediaServiceAdapter.getLogger().i("AVMediaRecordImpl", "onAVEvent id=" + eventId + ", subEventId=" + subEventId);
            // The whole decision runs later on the UI thread, so it reads the field values current
            // at that time rather than at event arrival.
            ThreadCenter.postUITask(new Runnable() {
                @Override
                public void run() {
                    if (eventId == 2) {
                        // Each notice fires only on a change of state. The first stutter event
                        // sets CATON, so repeats stay silent until a recovery event sets OK again;
                        // for example stutter, stutter, recover gives one weak notice and one
                        // recovery notice.
                        if (subEventId == 2) {
                            if (playerStatusNotify != null && isNetworkConnected && videoQuality != VideoQuality.CATON
                                    && videoStatus == VideoStatus.PLAY) {
                                videoQuality = VideoQuality.CATON;
                                playerStatusNotify.onPlayInfo(1001026,
                                        "", "你的网络不稳定",
                                        "network weak, errorCode=" + 1001026, true);
                                dataReporter.report("Re:EVENT_CHECK_NETWORK_INSTABILITY", "你的网络不稳定");
                                avMediaServiceAdapter.getLogger().w("AVMediaRecordImpl", "->onAVEvent(eventId,subEventid).你的网络不稳定");
                            }
                        } else if (subEventId == 3) {
                            if (playerStatusNotify != null && isNetworkConnected && videoQuality != VideoQuality.OK
                                    && videoStatus == VideoStatus.PLAY) {
                                videoQuality = VideoQuality.OK;
                                playerStatusNotify.onPlayInfo(1001027,
                                        "", "你的网络已恢复",
                                        "network recover, Code=" + 1001027, true);
                                dataReporter.report("Re:EVENT_CHECK_NETWORK_RESTORE", "你的网络已恢复");
                                avMediaServiceAdapter.getLogger().w("AVMediaRecordImpl", "->onAVEvent(eventId,subEventid).你的网络已恢复");
                            }
                        }
                    } else if (eventId == 13) {
                        if (playerStatusNotify != null) {
                            // Sub-event 4 gives a non-fatal info message and sub-event 1 gives a
                            // fatal error; any sub-event of 13 is still logged and reported below.
                            if (subEventId == 4) {
                                String exception = "sig exception" + " errorCode=" + subEventId;
                                playerStatusNotify.onPlayInfo(0, "", "开播失败，请重试:" + eventId, exception, false);
                            } else if (subEventId == 1) {
                                String exception = "stream exception" + " errorCode=" + subEventId;
                                playerStatusNotify.onError(eventId, "当前网络断开时间过长，直播已结束。");
                            }
                        }
                        // Logging and reporting run even when no listener is attached.
                        avMediaServiceAdapter.getLogger().e("AVMediaRecordImpl", "直播异常，请重新开播"
                                + ":" + "eventId=" + eventId + ",subEventId=" + subEventId);
                        dataReporter.report("mOpenSdkTypeExcep", "直播异常，请重新开播"
                                + ":" + "eventId=" + eventId + ",subEventId=" + subEventId);
                    }

                }
            });
        }

        @Override
        public boolean onCheckResult(int i, String s) {
            return true;
        }
    };
}
