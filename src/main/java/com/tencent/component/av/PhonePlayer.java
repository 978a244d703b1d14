/*
 * Plays a live room's audio and video on the phone: it takes receivers, a renderer and a speaker
 * from the media foundation picked by the room's sdkType, and then reacts to network changes,
 * phone calls, anchor status pushes and media-core events. initPlayer has to run first. It builds
 * the view, the network listener, the push dispatcher and the packet listeners that feed video
 * frames to the render and audio frames to the speaker. setRoomContext swaps the SDK or the render
 * when the room needs a different one, and openAVStream then builds the stream request and starts
 * all four parts. Reconnect, failure and weak-network tips come from UI tasks keyed to this
 * player, which removeAllTasks and uninit clear. A two-second frame-rate check counts video
 * packets and posts an FPS event summary. close stops the media parts, and uninit then detaches
 * the listeners and drops all state.
 */
package com.tencent.component.av;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.av.R;
import com.tencent.component.av.protocol.pbvideostatus.pbQueryLiveStatus;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.TinyidCacheService;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.event.VideoBroadcastEvent;
import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.hy.module.room.VideoBroadcastEventNew;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.ImageData;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IAVMediaInfo;
import com.tencent.mediasdk.interfaces.IAudioReceiver;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.IRtmpController;
import com.tencent.mediasdk.interfaces.ISpeaker;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.mediasdk.nowsdk.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.nowsdk.avdatareporter.AVReporterException;
import com.tencent.mediasdk.nowsdk.common.CDNDownloaderParameter;
import com.tencent.mediasdk.nowsdk.tools.AVConfig;
import com.tencent.mediasdk.nowsdk.video.RequestKey;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.framework.network.NetworkChangeEvent;

import java.util.ArrayList;
import java.util.List;

public class PhonePlayer extends BasePlayer implements ThreadCenter.HandlerKeyable {
    /**
     * Passed unchanged to onFirstFrameReady in both first-frame paths. This class only reads them
     * and never assigns them.
     */
    protected long decodeStartTime = 0;
    protected long decodeEndTime = 0;
    /**
     * Set by openAVStream together with openStreamStartTime. reportFirstFrameDecoded subtracts it
     * from the current time: opening at 1000 ms and reporting at 1850 ms gives an elapsed value of
     * 850.
     */
    private long enterRoomStartTime = 0;

    private FrameLayout videoContainer;
    private View rootView;
    private View.OnTouchListener touchListener;
    private Eventor networkEventor;
    private TelephonyManager telephonyManager = null;

    /**
     * Reset to true by each openAVStream. The first video packet clears it and schedules the
     * first-frame report. checkBeforeOpen also clears it for a paused anchor, so the first-frame
     * callback still fires, with 0 elapsed. onAudioFocus makes no speaker change while it is true.
     */
    private boolean isFirstFrame = true;
    /**
     * Holds the gain flag from the latest onAudioFocus call. pauseVideo combines it with a stored
     * preference to choose between a video-only pause and a full pause.
     */
    private boolean isBackground = true;

    /**
     * Written by the push dispatcher and by checkBeforeOpen. The instability and restore events
     * act only while this is PLAY.
     */
    protected VideoStatus videoStatus = VideoStatus.STOP;
    /**
     * Switches between OK and CATON, so each weak or restore transition raises its tip only once,
     * not on every repeated media event.
     */
    protected VideoQuality videoQuality = VideoQuality.OK;

    Context context;

    IVideoReceiver videoReceiver;
    IAudioReceiver audioReceiver;
    private IReceiverManager receiverManager;
    private ISpeaker speaker;
    /**
     * Compared with the room's avInfo.contentType. On a match, createRender picks the 360 render
     * and onVideoInfo skips the video-size callback.
     */
    final private int contentType360 = 5;
    private boolean use360Render = true;

    /**
     * Last frame size seen from sdkType 0 image packets. onStop resets it to 0x0, so the next
     * frame of any size counts as a change and is reported again.
     */
    IAVMediaInfo.IVideoInfo videoInfo = new IAVMediaInfo.IVideoInfo();

    /**
     * Counts video packets for sdkType 2 and 3. The test reads the value before incrementing, so
     * the packet that finds it at 30 posts an AVFrameEvent and resets it: one event every 31
     * packets.
     */
    private int chatEventCounter = 0;
    /**
     * Polls the speaker's dynamic volume for volumeId once per second and hands it to volumeSize.
     * It reposts itself every time, so it only stops when onVolumeChanged removes it or uninit
     * clears all tasks keyed to this player.
     */
    private Runnable volumeReportTask = new Runnable() {
        @Override
        public void run() {
            if (null != speaker) {
                long volum = speaker.getDynamicVolume(volumeId);
                if (null != volumeSize)
                    volumeSize.onVolume(volum);
            }
            // The repost runs even when speaker or volumeSize is null, so polling resumes by
            // itself once they are set.
            ThreadCenter.postDelayedUITask(PhonePlayer.this, volumeReportTask, 1000L);
        }
    };

    /**
     * Shows the reconnecting tip and reports it, then schedules netBreakTask 500 ms later to
     * decide whether to escalate to the failure tip. The removal before posting leaves only one
     * pending check when this runs repeatedly.
     */
    private Runnable netReconnectTask = new Runnable() {
        public void run() {
            LogUtil.info("PhonePlayer|AVTrace", "mNetReconnectRunnable,playerCallback:" + playerCallback);
            if (playerCallback != null) {
                playerCallback.onStatusTips(1000002, "", "网络异常，直播重连中...", "network break reconnect", false, 2);
                reportError("ERROR_CODE_NO_NETWORK", "网络异常，直播重连中..network break reconnect");
            }
            ThreadCenter.removeUITask(PhonePlayer.this, netBreakTask);
            ThreadCenter.postDelayedUITask(PhonePlayer.this, netBreakTask, 500);
        }
    };

    /**
     * Shows the same reconnecting tip but schedules no follow-up failure check. It is used when
     * the network is still up or when the stream reports buffering.
     */
    Runnable netReconnectOnlyTask = new Runnable() {
        public void run() {
            LogUtil.info("PhonePlayer|AVTrace", "mNetReconnectRunnableOnly,playerCallback:" + playerCallback);
            if (playerCallback != null) {
                playerCallback.onStatusTips(1000002, "", "网络异常，直播重连中...", "network break reconnect", false, 2);
                reportError("ERROR_CODE_NO_NETWORK", "网络异常，直播重连中..network break reconnect");
            }
        }
    };

    /**
     * Escalates to the failure tip only if the network is still down when it runs. If connectivity
     * came back within the delay, it does nothing.
     */
    private Runnable netBreakTask = new Runnable() {
        public void run() {
            LogUtil.info("PhonePlayer|AVTrace", "mNetBreakRunnable,playerCallback:" + playerCallback);
            if (playerCallback != null && !isNetworkAvailable(context)) {
                playerCallback.onStatusTips(1000002, "", "重连失败，点击重新连接", "network break reconnect fail", false, 3);
                reportError("ERROR_CODE_NO_NETWORK", "重连失败，点击重新连接..network break reconnect fail");
            }
        }
    };

    /**
     * Removes any other queued copy of itself before querying, so a burst of postings results in
     * one live-status request.
     */
    private Runnable queryStatusTask = new Runnable() {
        @Override
        public void run() {
            ThreadCenter.removeUITask(PhonePlayer.this, queryStatusTask);
            queryVideoState();
        }
    };

    /**
     * Posted with a 10-second delay after an instability event. A restore event inside that window
     * removes it, so the weak-network tip never appears for short dips.
     */
    Runnable networkWeakTask = new Runnable() {
        @Override
        public void run() {
            if (playerCallback != null) {
                playerCallback.onStatusTips(1001026, "", "你的网络不稳定", "network weark, errorCode=1001026", true, 0);
                reportError("EVENT_CHECK_NETWORK_INSTABILITY", "你的网络不稳定,errorCode=1001026");
            }
        }
    };
    /**
     * Built by openAVStream and reused by the video retry path, by resumeVideoAndAudio, and by
     * reselectStreamServer, which rewrites its URL in place.
     */
    RequestKey requestKey;
    /**
     * Built by openAVStream and reused by the audio retry path and by both resume helpers.
     * reselectStreamServer rewrites its voiceUrl.
     */
    CDNDownloaderParameter audioParameter;

    /**
     * Lets the packet listener hand the first-frame report over to the UI thread.
     */
    private Runnable firstFrameReportTask = new Runnable() {
        @Override
        public void run() {
            reportFirstFrameDecoded();
        }
    };


    /**
     * Both listeners are created in initPlayer and re-attached on every retry and resume. close
     * sets them to null after detaching them.
     */
    IStreamPacket videoPacketListener;
    IStreamPacket audioPacketListener;


    /**
     * Reacts to phone-call broadcasts. Code -103 pauses video and audio. Code -104 resumes both
     * unless the user has paused playback; while paused and outside debug mode, it restarts only
     * the audio receiver and speaker, and video stays paused.
     */
    private Subscriber<VideoBroadcastEvent> broadcastSubscriber =
            new Subscriber<VideoBroadcastEvent>() {
                @Override
                public void onEvent(VideoBroadcastEvent event) {
                    LogUtil.info("PhonePlayer|AVTrace", "onEvent,event.operType,event.liveType:" + event.operType + "," + event.liveType);
                    if (event.operType == -103) {
                        LogUtil.info("PhonePlayer|AVTrace", "onEvent,VideoBroadcastEvent.CALLIN_VIDEOEND:");
                        LogUtil.info("RoomFlow", "Phone CallIn");
                        pauseVideoAndAudio();
                    } else if (event.operType == -104) {
                        LogUtil.info("PhonePlayer|AVTrace", "onEvent,VideoBroadcastEvent.CALLOFF_VIDEOSTART:");
                        LogUtil.info("RoomFlow", "Phone CallOff");
                        if (!isPaused) {
                            resumeVideoAndAudio();
                        } else if (!AppConfig.isDebugMode()) {
                            resumeAudioReceiver();
                        }
                    }
                }
            };

    /**
     * Passed to every receiver start and resume. Its two retry counters therefore persist across
     * calls and are zeroed only when sub-event 1002016 arrives.
     */
    IAVCoreEventCallback avEventCallback = new IAVCoreEventCallback() {
        // Each counter allows at most 20 automatic restarts of its stream between resets.
        int retryVideoConnectTimes = 0;
        int retryAudioConnectTimes = 0;

        @Override
        public void onStart() {
            LogUtil.info("PhonePlayer|AVTrace", "mEventCallback,onAVStart:");
        }

        @Override
        public void onStop() {
            LogUtil.info("PhonePlayer|AVTrace", "mEventCallback,onAVStop:");
            // Zeroing the size guarantees that the next image packet differs from the stored size
            // and triggers a fresh onVideoInfo.
            videoInfo.width = 0;
            videoInfo.height = 0;
        }

        @Override
        public void onVideoInfo(final IAVMediaInfo.IVideoInfo info) {
            // Posted to the UI thread. It passes height first and then width, so a 720x1280 frame
            // produces onVideoSize(1280, 720). It is skipped for 360 content or while there is no
            // room context.
            ThreadCenter.postUITask(new Runnable() {
                @Override
                public void run() {
                    if (null != playerCallback && null != roomContext && roomContext.avInfo.contentType != contentType360) {
                        playerCallback.onVideoSize(info.height, info.width);
                    }
                }
            });
        }

        @Override
        public void onData(Object data, final int errCode) {
            LogUtil.info("PhonePlayer|AVTrace", "onAVTerminated,errCode:" + data + "," + errCode);
            // Error code 4 is handled at once on the calling thread: it marks the enter-room
            // failure and passes 4 to notifyEnterRoomResult. Every other code is handled on the UI
            // thread.
            if (errCode == 4) {
                LogUtil.error("PhonePlayer|AVTrace", "onAVTerminated----Sig Excetion to AV EnterRoom Failed");
                enterRoomFailed = true;
                notifyEnterRoomResult(errCode);
            } else {
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        // For sdkType 1, any termination ends playback. It clears pending tips,
                        // shows the failure tip with the code and reports it, and no retry is
                        // tried.
                        if (sdkType == 1) {
                            removeAllTasks();
                            if (playerCallback != null) {
                                playerCallback.onStatusTips(1000009, "", "播放失败，请重试" + errCode, "video break, errorCode=" + errCode, false, 6);
                            }
                            reportError("OpenSdkType AVRTR", "播放失败，请重试" + errCode);

                        } else {
                            switch (errCode) {
                                // Restarts the video receiver by stopping it, re-attaching the
                                // listener and starting it with the same requestKey. This happens
                                // only while the network is up and fewer than 20 retries have been
                                // made; past that, the termination is only logged.
                                case 1002014:
                                    LogUtil.debug("PhonePlayer|AVTrace", "onAVTerminated retryVideoConnectTimes:%d", retryVideoConnectTimes);
                                    if (retryVideoConnectTimes < 20 && isNetworkAvailable(context)) {
                                        videoReceiver.stop();
                                        videoReceiver.setOnReceiveListener(videoPacketListener);
                                        videoReceiver.start(requestKey, avEventCallback);
                                        retryVideoConnectTimes++;
                                    }
                                    break;
                                // Same bounded restart for the audio receiver, using the stored
                                // audio parameter.
                                case 1002021:
                                    LogUtil.debug("PhonePlayer|AVTrace", "onAVTerminated retryAudioConnectTimes:%d", retryAudioConnectTimes);
                                    if (retryAudioConnectTimes < 20 && isNetworkAvailable(context)) {
                                        audioReceiver.stop();
                                        audioReceiver.setOnReceiveListener(audioPacketListener);
                                        audioReceiver.start(audioParameter, avEventCallback);
                                        retryAudioConnectTimes++;
                                    }
                                    break;
                                default:
                                    LogUtil.debug("PhonePlayer|AVTrace", "onAVTerminated unknown errCode");
                                    break;
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onAVEvent(final int eventId, final int subEventId) {
            LogUtil.info("PhonePlayer|AVTrace", "onAVEvent id=%d, subEventId=%d", eventId, subEventId);
            ThreadCenter.postUITask(new Runnable() {
                @Override
                public void run() {
                    // Event 1 carries stream pull states; event 2 carries network quality changes.
                    if (eventId == 1) {
                        if (subEventId == 1002015) {
                            //[AVERR_VIDEO_PULL_BUFFERING]
                            ThreadCenter.postUITask(PhonePlayer.this, netReconnectOnlyTask);
                            reportError("AVERR_VIDEO_PULL_BUFFERING", "黄条：" + subEventId);

                        } else if (subEventId == 1002016) {
                            // Both retry budgets go back to 0. sdkType 2 then re-queries the
                            // room's live status; the other types just clear pending tips.
                            retryVideoConnectTimes = 0;
                            retryAudioConnectTimes = 0;
                            if (sdkType == 2){
                                queryVideoState();
                            }else{
                                removeAllTasks();
                            }
                        } else if (subEventId == 1002017) {

                            //[AVERR_VIDEO_PULL_DISCONNCT]
                            if (playerCallback != null) {
                                // The same disconnect is reported twice, under two different error
                                // keys.
                                playerCallback.onStatusTips(1000002, "", "重连失败，点击重新连接", "network break reconnect fail", false, 3);
                            }
                            reportError("ERROR_CODE_NO_NETWORK", "重连失败，点击重新连接..network break reconnect fail");
                            reportError("AVERR_VIDEO_PULL_DISCONNCT", "红条：" + subEventId);
                        }
                    } else if (eventId == 2) {
                        // Sub-event 0 marks the stream weak and sub-event 1 marks it restored.
                        // Both are ignored while the network is down or not in PLAY. Trace: OK
                        // plus event 0 gives CATON and a tip in 10 s, and a second 0 is ignored. A
                        // 1 arriving within those 10 s sets OK, cancels the weak tip and shows the
                        // restore tip at once.
                        if (subEventId == 0) {
                            LogUtil.info("PhonePlayer|AVTrace", "onEvent,VideoserverCommon.EVENT_CHECK_NETWORK_INSTABILITY:");

                            if (VideoQuality.CATON != videoQuality && networkOk && VideoStatus.PLAY == videoStatus) {
                                videoQuality = VideoQuality.CATON;
                                ThreadCenter.removeUITask(PhonePlayer.this, networkWeakTask);
                                ThreadCenter.postDelayedUITask(PhonePlayer.this, networkWeakTask, 10 * 1000);
                            }
                        } else if (subEventId == 1) {
                            LogUtil.info("PhonePlayer|AVTrace", "onEvent,VideoserverCommon.EVENT_CHECK_NETWORK_RESTORE:");
                            if (VideoQuality.OK != videoQuality && networkOk && VideoStatus.PLAY == videoStatus) {
                                videoQuality = VideoQuality.OK;
                                ThreadCenter.removeUITask(PhonePlayer.this, networkWeakTask);
                                if (playerCallback != null) {
                                    StringBuilder msg = new StringBuilder();
                                    if (playerCallback != null) {
                                        playerCallback.onStatusTips(1001027, "", "你的网络已恢复", msg.append(" network recover, errorCode=")
                                                .append(1001027).toString(), true, 0);
                                    }
                                    reportError("Phone player:EVENT_CHECK_NETWORK_RESTORE", "你的网络已恢复");
                                }
                            }
                        }
                    }
                }
            });
        }

        @Override
        public boolean onCustomEvent(int id, String msg) {
            // Returns true for every id without acting on it.
            return true;
        }

        @Override
        public void onAVActionEvent(int type, int subType, String msg) {
            // Unlike the events above, these two forward directly on the calling thread instead of
            // posting to the UI thread.
            if (playerCallback != null)
                playerCallback.onActionEvent(type, subType);
        }

        @Override
        public void onAVTimeEvent(int type, int subType, String msg) {
            if (playerCallback != null)
                playerCallback.onAVTimeEvent(type, subType, msg);
        }

    };

    /**
     * Posted to the UI thread: clears pending tips, then shows the failure tip with status code 0
     * and reports it, the same path sdkType 1 terminations use.
     */
    @Override
    protected void onPlayError(int errorCode) {
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                removeAllTasks();
                if (playerCallback != null) {
                    playerCallback.onStatusTips(0, "", "播放失败，请重试" + errorCode, "video break, errorCode=" + errorCode, false, 6);
                }
                reportError("OpenSdkType AVRTR", "播放失败，请重试" + errorCode);
            }
        });
    }

    /**
     * Everything the player uses later is set up here: context, view, network listener, push
     * dispatcher and packet listeners. initSdk attaches these listeners, so this call has to come
     * before any setRoomContext that switches SDK.
     */
    @Override
    public void initPlayer(Context context, ViewGroup parentView, AVPlayer.IPlayerStatusNotify callback, Channel channel, int sdkType) {
        super.initPlayer(context, parentView, callback, channel, sdkType);
        this.context = context;

        initView(context, parentView);

        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Network changes are ignored until a room context has been set.
        networkEventor = new Eventor().addOnEvent(new OnEvent<NetworkChangeEvent>() {
            @Override
            public void onRecv(NetworkChangeEvent ev) {
                NetworkChangeEvent event = ev;
                if (event != null && roomContext != null) {
                    LogUtil.info(
                            "PhonePlayer|AVTrace",
                            "mNetworkEvent,onRecv,event,event.closed,event.isWifi,NetworkUtil.isNetworkAvailable():"
                                    + event + "," + !event.isAvailable + "," + event.isWifi + ","
                                    + NetworkUtil.isNetworkAvailable());
                    // networkOk is cleared first, so instability events arriving during the outage
                    // are ignored. showNetworkTip then schedules the reconnecting tip, because the
                    // network is down.
                    if (!event.isAvailable) {
                        networkOk = false;
                        pauseVideoAndAudio();
                        showNetworkTip();

                    } else {
                        // Raises the not-wifi prompt on every recovery onto a non-wifi network.
                        // The shared flag it sets stops checkBeforeOpen from prompting again.
                        if (!NetworkUtil.isWifi() && NetworkUtil.isNetworkAvailable()) {
                            LogUtil.info("PhonePlayer|AVTrace", "onIsNotWifi:" + playerCallback);
                            if (playerCallback != null) {
                                playerCallback.onIsNotWifi();
                            }
                            NetworkUtil.notWifiTipShown = true;
                        }
                        LogUtil.info("PhonePlayer|AVTrace", "queryVideoState,Three:");
                        // Room mode 8001 resumes directly unless the user paused. Other modes ask
                        // the server for the live status, and the reply drives resume or stop
                        // through the dispatcher.
                        if (roomContext != null && roomContext.roomMode == 8001) {
                            if (!isPaused) {
                                resumeVideoAndAudio();
                            }
                        } else {
                            queryVideoState();
                        }
                        // The enter-room result is reported as success before networkOk is set
                        // back to true.
                        notifyEnterRoomResult(0);
                        networkOk = true;
                    }
                }
            }
        });

        // Handles anchor status both from pushes and from queryVideoState replies, and only for
        // the room's current anchor uin. Each operType maps to an anchor liveState: -2 gives 3
        // (ended), 0 and 3 give 0 (live), and 2 gives 4 (away).
        videoPushDispatcher = new IVideoPush() {
            @Override
            public void dispatch(VideoBroadcastEventNew event) {
                if (playerCallback != null && roomContext != null
                        && event.anchorUin == roomContext.anchorInfo.uin) {// vid相同才响应
                    LogUtil.info("PhonePlayer|AVTrace", "videoPushDispatcher,dispatcher,event.operType:" + event.operType);
                    // Stream ended: the status becomes STOP and the UI is told that playback is
                    // over. No media part is paused here.
                    if (event.operType == -2) {
                        videoStatus = VideoStatus.STOP;
                        roomContext.anchorInfo.liveState = 3;
                        if (playerCallback != null) {
                            LogUtil.info("PhonePlayer|AVTrace", "PhonePlayer,videoPushDispatcher,dispatcher,onPlayOver:");
                            playerCallback.onPlayOver();
                        }
                    } else if (event.operType == 0) {
                        videoStatus = VideoStatus.PLAY;
                        roomContext.anchorInfo.liveState = 0;
                        if (playerCallback != null) {
                            playerCallback.onStatusTips(0, "", "", "", false, 4);
                        }
                        if (isPaused) {
                            LogUtil.info("PhonePlayer|AVTrace", "In plugging mode & background, do nothing");
                        } else {
                            resumeVideoAndAudio();
                        }
                    } else if (event.operType == 2) { //主播暂时离开
                        // keepAudioOnPause selects pauseStreams, which outside debug mode stops
                        // only video and rendering and lets the audio continue. Otherwise both are
                        // paused.
                        videoStatus = VideoStatus.PAUSE;
                        roomContext.anchorInfo.liveState = 4;
                        if (playerCallback != null) {
                            playerCallback.onStatusTips(0, "", "", "", false, 4);
                            playerCallback.onStatusTips(0, "", "主播暂时离开，马上回来！", "video pause", false, 1);
                            playerCallback.onChatEvent("主播暂时离开，马上回来，不要走开哦！");
                            reportError("VideoPAUSE", "主播暂时离开，马上回来！");
                        }
                        if (roomContext.keepAudioOnPause.get()) {
                            pauseStreams();
                        } else {
                            pauseVideoAndAudio();
                        }
                    } else if (event.operType == 3) {
                        // A recovery event is posted only for a nonzero recoverCode. Media resumes
                        // unless the user has paused.
                        if (0 != event.recoverCode) {
                            NotificationCenter.getInstance().post(new VideoRecoverEvent(event.recoverCode));
                        }
                        roomContext.anchorInfo.liveState = 0;
                        if (!isPaused) {
                            resumeVideoAndAudio();//主播回来再resume(恢复)视频
                        }
                        if (playerCallback != null) {
                            playerCallback.onStatusTips(0, "", "", "video recover", false, 4);
                            playerCallback.onChatEvent("主播回来了，精彩马上继续！");
                        }
                    } else if (event.operType == 6) {
                        // Forwards the anchor action type and subtype unchanged.
                        if (playerCallback != null) {
                            playerCallback.onActionEvent(event.actionType, event.actionSubType);
                        }
                    } else if (event.operType == 7) {

                        // The anchor's weak network is marked CATON, so a later restore event can
                        // show the recovery tip. The tip uses the event's own type as its code.
                        videoQuality = VideoQuality.CATON;
                        if (playerCallback != null) {
                            playerCallback.onStatusTips(event.eventType, "", "主播网络不稳定", "anchor network weark", true, 0);
                            reportError("Event type:" + event.eventType, "主播网络不稳定");
                        }
                    }
                }
            }
        };

        // Runs for each video packet. Only non-null packets are counted toward the FPS check. The
        // first call, even with a null packet, clears isFirstFrame and schedules the first-frame
        // report.
        videoPacketListener = new IStreamPacket() {

            @Override
            public boolean onDataArrived(IAVFrame packet) {
                if (packet != null) {
                    frameCount++;
                }

                if (isFirstFrame) {
                    long nowTime = System.currentTimeMillis();
                    LogUtil.error("EnterRoomTime", "onDataArrived()------firstFrameTime = " + nowTime + ", totalOpenStreamTime = " + (nowTime - openStreamStartTime));
                    isFirstFrame = false;

                    ThreadCenter.postUITask(PhonePlayer.this, firstFrameReportTask, true);
                }

                // Only sdkType 0 image packets report size changes. Trace: a stored 0x0 with a
                // 640x360 frame stores 640x360 and posts one onVideoInfo, and later 640x360 frames
                // post nothing.
                if (sdkType == 0 && packet != null && (packet instanceof ImageData)) {
                    ImageData imageData = (ImageData) packet;
                    int iWidth = imageData.width;
                    int iHeight = imageData.height;

                    if (videoInfo.width != iWidth || videoInfo.height != iHeight) {
                        videoInfo.width = iWidth;
                        videoInfo.height = iHeight;
                        ThreadCenter.postUITask(PhonePlayer.this, new Runnable() {
                            @Override
                            public void run() {
                                if (null != avEventCallback) {
                                    avEventCallback.onVideoInfo(videoInfo);
                                }
                            }
                        });
                    }
                }

                if ((sdkType == 2 || sdkType == 3) && chatEventCounter++ >= 30) {
                    EventCenter.post(new AVFrameEvent());
                    chatEventCounter = 0;
                }

                // Drawing happens last, after counting and size checks. A packet that arrives
                // before a render exists is counted but not drawn.
                if (render != null && packet != null) {
                    render.draw(packet);
                }

                // Returns true for every packet, null or not.
                return true;
            }
        };

        // Hands each audio packet straight to the speaker, and drops it while no speaker is set.
        audioPacketListener = new IStreamPacket() {
            @Override
            public boolean onDataArrived(IAVFrame packet) {
                if (speaker != null) {
                    speaker.play(packet);
                }

                return true;
            }
        };

        // Matched by the unsubscribe in uninit. The FPS check starts 2 seconds after this call.
        NotificationCenter.getInstance().subscribe(VideoBroadcastEvent.class, broadcastSubscriber);
        startFpsMonitor();
    }

    /**
     * Called before sdkType changes, so every getInstance call here reaches the outgoing SDK. It
     * stops audio, video, the receiver manager, the render and the speaker in that order. Any
     * exception skips the remaining steps and is only logged.
     */
    private void releaseSdk() {
        LogUtil.error("EnterRoomTime", "PhonePlayer----RelaseSDK---sdkType = " + sdkType);
        try {
            AVMediaFoundation.getInstance(sdkType).getReceiverManager().getAudioReceiver().stop();
            AVMediaFoundation.getInstance(sdkType).getReceiverManager().getAudioReceiver().setOnReceiveListener(null);
            LogUtil.error("EnterRoomTime", "PhonePlayer----getAudioReceiver---stop");
            AVMediaFoundation.getInstance(sdkType).getReceiverManager().getVideoReceiver().stop();
            AVMediaFoundation.getInstance(sdkType).getReceiverManager().getVideoReceiver().setOnReceiveListener(null);
            LogUtil.error("EnterRoomTime", "PhonePlayer----getVideoReceiver---stop");
            AVMediaFoundation.getInstance(sdkType).getReceiverManager().stop();
            LogUtil.error("EnterRoomTime", "PhonePlayer----mReceiver---stop");

            if (render != null) {
                render.stop();
                render.destroy();
                LogUtil.error("EnterRoomTime", "PhonePlayer----getRender---stop");
            }
            AVMediaFoundation.getInstance(sdkType).getDeviceManager().getSpeaker().stop();
            LogUtil.error("EnterRoomTime", "PhonePlayer----getSpeaker---stop");
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Switches sdkType, then fetches the receivers and speaker from that SDK and attaches the
     * packet listeners built in initPlayer. If the manager is null, the receiver fields keep their
     * earlier values.
     */
    private void initSdk(int newSdkType) {
        long startInitAVTime = System.currentTimeMillis();
        LogUtil.error("EnterRoomTime", "PhonePlayer----initSDK---sdkType = " + newSdkType
                + ", startInitAVTime = " + startInitAVTime);
        sdkType = newSdkType;

        receiverManager = AVMediaFoundation.getInstance(sdkType).getReceiverManager();
        if (null != receiverManager) {
            videoReceiver = receiverManager.getVideoReceiver();
            audioReceiver = receiverManager.getAudioReceiver();
        }
        speaker = AVMediaFoundation.getInstance(sdkType).getDeviceManager().getSpeaker();
        videoReceiver.setOnReceiveListener(videoPacketListener);
        audioReceiver.setOnReceiveListener(audioPacketListener);
        long totalInitAVTime = System.currentTimeMillis() - startInitAVTime;
        LogUtil.error("EnterRoomTime", "PhonePlayer----initSDK---totalInitAVTime = " + totalInitAVTime);
    }

    /**
     * Picks the 360 render only when use360Render is set and the content type equals
     * contentType360. Otherwise it uses the SDK's regular render.
     */
    private IRender createRender(int contentType) {
        IRender render = null;

        if (use360Render && contentType == contentType360) {
            LogUtil.info("PhonePlayer|AVTrace", "PhonePlayer roomInfo.mAVInfo.mContentType is 360 render");
            render = AVMediaFoundation.getInstance(sdkType).getDeviceManager().getRender360();
        } else {
            render = AVMediaFoundation.getInstance(sdkType).getDeviceManager().getRender();
        }

        return render;
    }

    /**
     * Three cases. A different sdkType releases the old SDK, initialises the new one and builds a
     * render attached to the container on the UI thread. The same SDK with renderChanged rebuilds
     * the render on the UI thread. Otherwise the existing render is kept. The superclass stores
     * the context only after this, so this method reads from the parameter.
     */
    @Override
    public void setRoomContext(RoomContextNew roomContext) {
        LogUtil.error("EnterRoomTime", "setRoomContext----subRoomId = " + roomContext.subRoomId);
        if (roomContext.avInfo.sdkType != sdkType) {//sdk不一致
            releaseSdk();
            initSdk(roomContext.avInfo.sdkType);
            render = createRender(roomContext.avInfo.contentType);
            ThreadCenter.postUITask(new Runnable() {
                @Override
                public void run() {
                    if (null != videoContainer) {
                        render.create(videoContainer);
                    }
                }
            }, true);
        } else if (roomContext.renderChanged) {
            // The content type is read here, before posting, so the deferred rebuild uses this
            // context's value.
            final int renderType = roomContext.avInfo.contentType;
            ThreadCenter.postUITask(new Runnable() {
                @Override
                public void run() {
                    if (null != videoContainer) {
                        render.destroy();
                        render = createRender(renderType);
                        render.create(videoContainer);
                    }
                }
            }, true);
        }

        super.setRoomContext(roomContext);
    }

    @Override
    public void openAVStream() {

        // Without a room context or its avInfo, nothing is started and no timing is reset.
        if (roomContext == null || roomContext.avInfo == null) {
            LogUtil.info("PhonePlayer|AVTrace", "PhonePlayer,openAVStream: Param is InValid");
            return;
        }

        if (roomContext != null && roomContext.selfInfo != null && roomContext.selfInfo.user != null) {
            LogUtil.info("PhonePlayer|AVTrace", "PhonePlayer,openAVStream:" + roomContext.selfInfo.user.uin);
        }
        super.openAVStream();
        // Marks the start of the enter-room and first-frame timings, and re-arms first-frame
        // detection for the new stream.
        openStreamStartTime = System.currentTimeMillis();
        enterRoomStartTime = openStreamStartTime;
        isFirstFrame = true;

        // A nonzero result, given when the anchor's stream has ended, stops here before any
        // receiver starts. A paused anchor returns 0, so streams still start.
        int returnCode = checkBeforeOpen();
        if (returnCode != 0) {
            return;
        }

        // sdkType 0 uses the single videoCdnUrl. The other types pass three candidate URLs and the
        // SDK's own container and content type.
        if (sdkType == 0) {//nowsdk
            LogUtil.error("EnterRoomTime", "PhonePlayer----openAVStream----use nowsdk");
            requestKey = new RequestKey(roomContext.selfInfo.user.uin, roomContext.anchorInfo.uin, roomContext.avInfo.videoCdnUrl,
                    null, null, roomContext.roomId, roomContext.subRoomId, roomContext.avInfo.streamMode, roomContext.avInfo.streamOption, roomContext.avInfo.streamExtra,
                    roomContext.renderChanged, videoContainer, roomContext.avInfo.contentType, "");
        } else {//opensdk
            String hlsCdnUrl[] = new String[3];
            // sdkType 3 fills the candidates from the flv URLs; every other non-zero type uses the
            // rtmp URLs.
            if (sdkType == 3) {
                LogUtil.error("PhonePlayer|AVTrace", "PhonePlayer----openAVStream---will Switch TO FLV Player");
                hlsCdnUrl[0] = roomContext.avInfo.flvUrl1;
                hlsCdnUrl[1] = roomContext.avInfo.flvUrl2;
                hlsCdnUrl[2] = roomContext.avInfo.flvUrl3;
            } else {
                LogUtil.error("PhonePlayer|AVTrace", "PhonePlayer----openAVStream---will Switch TO RTMP Player");
                hlsCdnUrl[0] = roomContext.avInfo.rtmpUrl1;
                hlsCdnUrl[1] = roomContext.avInfo.rtmpUrl2;
                hlsCdnUrl[2] = roomContext.avInfo.rtmpUrl3;
            }

            LogUtil.error("EnterRoomTime", "PhonePlayer----openAVStream----use opensdk");
            // Room mode 4001 adds the "LowDelayGuest" tag to the request; other modes pass an
            // empty tag.
            if (roomContext.roomMode == 4001) {
                requestKey = new RequestKey(roomContext.selfInfo.user.uin, roomContext.anchorInfo.uin, hlsCdnUrl[0],
                        hlsCdnUrl[1], hlsCdnUrl[2], roomContext.roomId, roomContext.subRoomId,
                        roomContext.avInfo.streamMode, roomContext.avInfo.streamOption, roomContext.avInfo.streamExtra,
                        roomContext.renderChanged, videoContainer, roomContext.avInfo.contentType, "LowDelayGuest");
            } else {
                requestKey = new RequestKey(roomContext.selfInfo.user.uin, roomContext.anchorInfo.uin, hlsCdnUrl[0],
                        hlsCdnUrl[1], hlsCdnUrl[2], roomContext.roomId, roomContext.subRoomId,
                        roomContext.avInfo.streamMode, roomContext.avInfo.streamOption, roomContext.avInfo.streamExtra,
                        roomContext.renderChanged, videoContainer, roomContext.avInfo.contentType, "");
            }
        }

        // For sdkType 2, the rtmp listener is attached only if the current video receiver
        // implements the rtmp controller interface.
        if (sdkType == 2) {//rtmp
            IVideoReceiver videoReceiver = AVMediaFoundation.getInstance(sdkType).getReceiverManager().getVideoReceiver();
            if (videoReceiver != null && videoReceiver instanceof IRtmpController) {
                ((IRtmpController) videoReceiver).setListener(rtmpListener);
            }
        }
        // Caches the anchor's tinyId under the anchor uin written as a string.
        TinyidCacheService.getInstance().put(String.valueOf(roomContext.anchorInfo.uin), roomContext.anchorInfo.tinyId);

        audioParameter = new CDNDownloaderParameter();
        audioParameter.anchoruin = roomContext.anchorInfo.uin;
        audioParameter.uin = roomContext.selfInfo.user.uin;
        audioParameter.voiceUrl = roomContext.avInfo.voiceUrl;

        // Start order: video receiver, render, audio receiver, speaker. The render is skipped
        // while none exists.
        videoReceiver.start(requestKey, avEventCallback);
        if (null != render) {
            render.start();
        }
        audioReceiver.start(audioParameter, avEventCallback);
        speaker.start();

        // Publishes the room id and anchor uin into AVConfig's static fields for the rest of the
        // media code.
        AVConfig.roomId = roomContext.roomId;
        AVConfig.anchorUin = String.valueOf(roomContext.anchorInfo.uin);
    }


    @Override
    public void onVolumeChanged(long type, AVPlayer.IVolumeSize volumeSize) {
        super.onVolumeChanged(type, volumeSize);
        // Removing before posting restarts the one-second volume poll at once and never leaves two
        // loops running.
        if (null != this.volumeSize) {
            ThreadCenter.removeUITask(this, volumeReportTask);
            ThreadCenter.postUITask(this, volumeReportTask);
        }
    }

    /**
     * Returns -1 when the anchor's stream has ended and 0 otherwise. As a side effect, it shows
     * the not-wifi prompt once per process, outside debug mode. For an away anchor (liveState 4),
     * it sets PAUSE, shows the away tip and fires the first-frame callback with 0 elapsed if no
     * frame has arrived yet.
     */
    private int checkBeforeOpen() {
        int returnCode = 0;

        if (!NetworkUtil.isWifi() && !NetworkUtil.notWifiTipShown && isNetworkAvailable(context)) {
            LogUtil.debug("PhonePlayer|AVTrace", "[video]:openAVStream, net work is not wifi");
            ThreadCenter.postUITask(this, new Runnable() {
                public void run() {
                    if (playerCallback != null && !AppConfig.isDebugMode()) {
                        playerCallback.onIsNotWifi();
                    }
                }
            });
            NetworkUtil.notWifiTipShown = true;
        }

        if (roomContext.anchorInfo.liveState == 3) {
            LogUtil.info("PhonePlayer|AVTrace", "PhonePlayer,openAVStream,onPlayOver:");
            ThreadCenter.postUITask(this, new Runnable() {
                @Override
                public void run() {
                    if (playerCallback != null) {
                        playerCallback.onPlayOver();
                    }
                }
            });
            returnCode = -1;
            return returnCode;
        } else if (roomContext.anchorInfo.liveState == 4) {//如果主播处于暂停状态，则告诉订阅者主播暂时离开
            videoStatus = VideoStatus.PAUSE;
            ThreadCenter.postUITask(this, new Runnable() {
                @Override
                public void run() {
                    if (playerCallback != null) {
                        playerCallback.onStatusTips(0, "", "主播暂时离开，马上回来！", "video pause", false, 1);
                    }
                }
            });

            if (isFirstFrame) {
                ThreadCenter.postUITask(this, new Runnable() {
                    @Override
                    public void run() {
                        if (playerCallback != null) {
                            playerCallback.onFirstFrameReady(decodeStartTime, decodeEndTime, 0);
                        }
                    }
                });
                isFirstFrame = false;
                LogUtil.info("RoomFlow", " onFirstFrameReady mIsFirstFrame=" + isFirstFrame);
            }
            LogUtil.info("RoomFlow", "not send onFirstFrameReady mIsFirstFrame=" + isFirstFrame);
        }
        return returnCode;
    }

    @Override
    public void startUploadMic(boolean open, byte[] data, Rect rect) {
        // Only logs the current sdk type; no other action is taken.
        LogUtil.error("PhonePlayer|AVTrace", " startUploadMic  mPlayerType=" + sdkType);
        if (sdkType != 1) {
        }
    }


    @Override
    public void checkNetworkReconnect() {
        // Both pending reconnect tasks are removed first, so exactly one of them runs. With the
        // network down, the full task also schedules the failure check; with it up, only the tip
        // is shown.
        ThreadCenter.removeUITask(this, netReconnectTask);
        ThreadCenter.removeUITask(this, netReconnectOnlyTask);

        if (!isNetworkAvailable(context)) {
            ThreadCenter.postUITask(this, netReconnectTask);
        } else {
            ThreadCenter.postUITask(this, netReconnectOnlyTask);//只需要重连
        }
    }


    /**
     * In debug mode this pauses everything. Otherwise it pauses only the video receiver and
     * render, and audio keeps playing.
     */
    private void pauseStreams() {
        if (AppConfig.isDebugMode()) {
            pauseVideoAndAudio();
        } else {
            if (videoReceiver != null) {
                videoReceiver.pause();
            }
            if (render != null) {
                render.stop();
            }
        }
    }


    @Override
    public void resumeVideo() {
        // isPaused is cleared before resuming so callbacks fired during resume see the unpaused
        // state. isActive then turns frame-rate counting back on.
        isPaused = false;
        LogUtil.info("PhonePlayer|AVTrace", "PhonePlayer,resumeVideo:");
        super.resumeVideo();
        resumeVideoAndAudio();
        isActive = true;
    }

    @Override
    public void pauseVideo() {
        // isPaused is set before anything else so concurrent event handlers stop resuming media.
        isPaused = true;
        LogUtil.info("PhonePlayer|AVTrace", "PhonePlayer,pauseVideo:");
        super.pauseVideo();

        // Reads the background-pause preference from the "saveUser" store, defaulting to false.
        boolean isPauseAudioVideoBg = new SharePreferenceUtil(AppRuntime.getContext(),
                "saveUser").getSharedPreferences().getBoolean("isPauseAVPlayBackground_key", false);
        if (AppConfig.isDebugMode()) {
            pauseVideoAndAudio();
        } else {
            // With the preference on and isBackground true, only video stops and audio keeps
            // playing. Otherwise both stop.
            if (isPauseAudioVideoBg && isBackground) {
                if (videoReceiver != null) {
                    videoReceiver.pause();
                }
                if (render != null) {
                    render.stop();
                }
            } else {
                pauseVideoAndAudio();
            }
        }

        // Flushes the frame-rate summary before isActive goes false; the check task then resets
        // its counters every tick until resumeVideo.
        reportFps();
        isActive = false;
    }

    @Override
    public void close() {
        LogUtil.info("PhonePlayer|AVTrace", "PhonePlayer,close:");
        super.close();

        // Each listener field is set to null after detaching, so a later resume re-attaches null
        // rather than the old listener.
        if (audioReceiver != null) {
            audioReceiver.stop();
            audioReceiver.setOnReceiveListener(null);
            audioPacketListener = null;
        }
        if (videoReceiver != null) {
            videoReceiver.stop();
            videoReceiver.setOnReceiveListener(null);
            videoPacketListener = null;
        }
        if (receiverManager != null) {
            receiverManager.stop();
        }
        if (render != null) {
            render.stop();
            render.destroy();
        }

        if (speaker != null) {
            speaker.stop();
        }

        // uninit then clears callbacks, subscriptions and every task keyed to this player.
        telephonyManager = null;
        uninit();
    }

    @Override
    public void resetRotation() {
        // Sets the render's rotation back to 0.
        render.setRotation(0);
    }

    @Override
    public String getQualityTips() {
        // Falls back to fixed text when no receiver manager exists yet.
        return receiverManager != null ? receiverManager.getQualityTips() : "PhonePlayer getQualityTips mReceiver == null";
    }

    private void uninit() {
        LogUtil.info("PhonePlayer|AVTrace", "PhonePlayer,uninit:");
        // Undoes the subscription made in initPlayer, so call events no longer reach a closed
        // player.
        NotificationCenter.getInstance().unsubscribe(VideoBroadcastEvent.class, broadcastSubscriber);

        if (videoReceiver != null) {
            videoReceiver.setOnReceiveListener(null);
        }
        if (audioReceiver != null) {
            audioReceiver.setOnReceiveListener(null);
        }

        touchListener = null;

        videoPushDispatcher = null;

        rootView = null;
        videoContainer = null;
        if (networkEventor != null) {
            LogUtil.info("PhonePlayer|AVTrace", "PhonePlayer,uninit,mNetworkEvent:" + networkEventor);
            networkEventor.removeAll();
            networkEventor = null;
        }
        playerCallback = null;
        avEventCallback = null;
        context = null;
        broadcastSubscriber = null;

        // Setting sdkType to -1 makes any later setRoomContext treat the SDK as different and
        // re-initialise it.
        sdkType = -1;
        // Flushes one last FPS summary and stops the check from reposting. ThreadCenter.clear then
        // drops every task posted with this key, including the volume poll and the reconnect
        // tasks.
        reportFps();
        stopFpsMonitor();
        ThreadCenter.clear(this);
    }

    @Override
    public void initView(final Context context, ViewGroup parentContainer) {
        super.initView(context, parentContainer);
        // Inflates the player layout straight into the parent container and keeps the video frame
        // as the render host.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.content_lite_live_room_player_new, parentContainer, true);
        videoContainer = (FrameLayout) rootView.findViewById(R.id.iv_video);

        // Forwards every touch to the callback and always returns true, so the video area consumes
        // all touch events.
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (playerCallback != null) {
                    playerCallback.onTouch(event);
                }
                return true;
            }
        };
        videoContainer.setOnTouchListener(touchListener);
    }

    //查询RoomId是否有直播
    public boolean queryVideoState() {
        // Sends a single-room live-status query, with query type 1, on command 24577 subcommand 1,
        // and always returns true. The reply is handled only through the dispatcher.
        LogUtil.info("PhonePlayer|AVTrace", "queryVideoState:");
        pbQueryLiveStatus.QueryLiveStatusReq req = new pbQueryLiveStatus.QueryLiveStatusReq();
        List<Integer> roomIds = new ArrayList<Integer>();

        roomIds.add((int) roomContext.roomId);
        req.room_id.set(roomIds);
        req.query_type.set(1);

        channel.send(
                24577,
                1,
                req.toByteArray(),
                new Channel.OnChannel() {
                    public void onRecv(byte[] result) {
                        LogUtil.info("PhonePlayer|AVTrace", "queryVideoState,onRecv:" + result);
                        try {
                            pbQueryLiveStatus.QueryLiveStatusRsp rsp = new pbQueryLiveStatus.QueryLiveStatusRsp();
                            rsp.mergeFrom(result);
                            VideoBroadcastEventNew event = new VideoBroadcastEventNew();
                            event.anchorUin = roomContext.anchorInfo.uin;

                            // Only the first status whose root room id matches this room is used.
                            // Stat 1 maps to live (0), 2 to ended (-2), and 3 to away (2, with
                            // liveState 4 set here). With no match or another stat, the event is
                            // dispatched with its initial operType.
                            for (pbQueryLiveStatus.VideoChangeStatus status : rsp.video_status.get()) {
                                if (status.get().root_room_id.get() != roomContext.roomId) {
                                    continue;
                                }
                                LogUtil.info("PhonePlayer|AVTrace", "queryVideoState,onRecv,status.get().stat.get():" + status.get().stat.get());
                                if (status.get().stat.get() == 1) {
                                    event.operType = 0;
                                } else if (status.get().stat.get() == 2) {
                                    event.operType = -2;
                                } else if (status.get().stat.get() == 3) {
                                    roomContext.anchorInfo.liveState = 4;
                                    event.operType = 2;
                                }
                                break;
                            }
                            if (videoPushDispatcher != null) {
                                videoPushDispatcher.dispatch(event);
                            }
                        } catch (Exception e) {
                            // Parse or dispatch failures are only logged; no tip or resume
                            // follows.
                            LogUtil.info("excetpion", e.getMessage());
                        }
                    }

                    // An error or a timeout clears the tip and resumes media, even when the user
                    // has paused.
                    public void onError(int errorcode, String description) {
                        LogUtil.info("PhonePlayer|AVTrace", "queryVideoState,onError:" + errorcode + "," + description);
                        if (playerCallback != null) {
                            playerCallback.onStatusTips(0, "", "", "", false, 4);
                        }
                        resumeVideoAndAudio();
                    }

                    public void onTimeout() {
                        LogUtil.info("PhonePlayer|AVTrace", "onTimeout:");
                        if (playerCallback != null) {
                            playerCallback.onStatusTips(0, "", "", "", false, 4);
                        }
                        resumeVideoAndAudio();
                    }
                });
        return true;
    }

    /**
     * Restarts only the audio path: it re-attaches the audio listener, resumes with the stored
     * parameter and starts the speaker.
     */
    private void resumeAudioReceiver() {
        if (audioReceiver != null) {
            audioReceiver.setOnReceiveListener(audioPacketListener);
            audioReceiver.resume(audioParameter, avEventCallback);
        }
        if (speaker != null) {
            speaker.start();
        }
    }

    private void resumeVideoAndAudio() {
        //视频
        LogUtil.info("PhonePlayer|AVTrace", "resumeVideoAndAudio,mVideoReceiver,mRender,mAudioReceiver:" + videoReceiver + "," + render + "," + audioReceiver);
        // Listeners are re-attached before each resume so packets reach the render and speaker at
        // once. Each part is skipped while null.
        if (videoReceiver != null) {
            videoReceiver.setOnReceiveListener(videoPacketListener);
            videoReceiver.resume(requestKey, avEventCallback);
        }
        if (render != null) {
            render.start();
        }

        //音频
        if (audioReceiver != null) {
            audioReceiver.setOnReceiveListener(audioPacketListener);
            audioReceiver.resume(audioParameter, avEventCallback);
        }
        if (speaker != null) {
            speaker.start();
        }
    }

    private void pauseVideoAndAudio() {
        //视频
        LogUtil.info("PhonePlayer|AVTrace", "pauseVideoAndAudio,mVideoReceiver,mRender,mAudioReceiver:" + videoReceiver + "," + render + "," + audioReceiver);
        // Listeners stay attached here, so a later resume needs no other setup.
        if (videoReceiver != null) {
            videoReceiver.pause();
        }
        if (render != null) {
            render.stop();
        }

        //音频
        if (audioReceiver != null) {
            audioReceiver.pause();
        }
        if (speaker != null) {
            speaker.stop();
        }
    }

    public void showNetworkTip() {
        LogUtil.info("PhonePlayer|AVTrace", "showNetworkTip:" + isNetworkAvailable(context));
        // With the network down, the reconnecting tip is scheduled 200 ms later. With it up, the
        // tip is cleared and the stream is reopened, but only while a callback exists.
        if (!isNetworkAvailable(context)) {
            ThreadCenter.removeUITask(netReconnectTask);

            ThreadCenter.postDelayedUITask(this, netReconnectTask, 200);
        } else {
            if (playerCallback != null) {
                playerCallback.onStatusTips(0, "", "", "network OK!", false, 4);
                openAVStream();

            }
        }
    }

    public boolean isNetworkAvailable(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // returns the active network's availability.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nw = cm.getActiveNetworkInfo();
            if (nw != null) {
                return nw.isAvailable();
            }
        }
        return false;
    }

    /**
     * 进房时间统计
     */
    private void reportFirstFrameDecoded() {
        // The elapsed time is measured from the last openAVStream call, not from when the first
        // packet arrived.
        LogUtil.info("PhonePlayer|AVTrace", "进房时间日志：观众端视频解码成功时间");
        if (playerCallback != null) {
            playerCallback.onFirstFrameReady(decodeStartTime, decodeEndTime, System.currentTimeMillis() - enterRoomStartTime);
        }
    }

    /**
     * 结束所有回检
     */
    final void removeAllTasks() {
        // Removes only the reconnect-only, failure-check and status-query tasks, then clears the
        // tip with code 4 when a callback exists.
        LogUtil.info("PhonePlayer|AVTrace", "removeAll ");
        ThreadCenter.removeUITask(this, netReconnectOnlyTask);
        ThreadCenter.removeUITask(this, netBreakTask);
        ThreadCenter.removeUITask(this, queryStatusTask);
        if (playerCallback != null) {
            playerCallback.onStatusTips(0, "", "", "network OK!", false, 4);
        }
    }


    @Override
    public void reselectStreamServer(String videoCdnUrl, String audioCdnUrl) {
        LogUtil.info("PhonePlayer|AVTrace", "reselectStreamServer ");
        // Only sdkType 0 switches servers. It also rewrites the stored request key and audio
        // parameter so later retries and resumes use the new URLs. Exceptions are logged and the
        // remaining steps are skipped.
        if (sdkType == 0) {

            try {
                if (videoReceiver != null) {
                    LogUtil.info("PhonePlayer|AVTrace", "videoCdnUrl(before): " + roomContext.avInfo.videoCdnUrl);
                    requestKey.setUrl(videoCdnUrl);
                    LogUtil.info("PhonePlayer|AVTrace", "videoCdnUrl(after): " + videoCdnUrl);
                    videoReceiver.reselectStreamServer(videoCdnUrl);
                }

                if (audioReceiver != null) {
                    LogUtil.info("PhonePlayer|AVTrace", "mAudioParameter.voiceUrl(before): "
                            + audioParameter.voiceUrl);
                    audioParameter.voiceUrl = audioCdnUrl;
                    LogUtil.info("PhonePlayer|AVTrace", "mAudioParameter.voiceUrl(after): "
                            + audioParameter.voiceUrl);
                    audioReceiver.reselectStreamServer(audioCdnUrl);
                }

            } catch (Exception e) {
                LogUtil.printStackTrace("PhonePlayer|AVTrace", e);
            }
        } else if (sdkType == 2) {

        }

    }

    @Override
    public void onAudioFocus(boolean gain) {
        LogUtil.info("PhonePlayer|AVTrace", "PhonePlayer,onAudioFocus,focus,bIsBackground,mIsFirstFrame:" + gain + isPaused + isFirstFrame);

        // The gain flag is stored as isBackground for pauseVideo to read later.
        isBackground = gain;
        if (gain) {
            boolean isPauseAudioVideoBg = new SharePreferenceUtil(AppRuntime.getContext(),
                    "saveUser").getSharedPreferences().getBoolean("isPauseAVPlayBackground_key", false);
            // On gain, the speaker restarts only if the background-pause preference is on, a frame
            // has arrived, and playback is not paused in debug mode.
            if ((!AppConfig.isDebugMode() || !isPaused) && isPauseAudioVideoBg && !isFirstFrame) {
                startSpeaker();
            }
        } else if (isPaused && !isFirstFrame) {
            stopSpeaker();
        }
    }

    private void stopSpeaker() {
        LogUtil.info("PhonePlayer|AVTrace", "PhonePlayer,audioOperate_pause:");

        // Both speaker helpers act on the current speaker without a null check.
        speaker.stop();
    }

    private void startSpeaker() {
        LogUtil.info("PhonePlayer|AVTrace", "PhonePlayer,audioOperate_resume:");

        speaker.start();
    }


    /**
     * Sends a type-3 record with fixed module and command fields plus the given key and message,
     * and only when the reporter is enabled. A reporter failure is logged and otherwise ignored.
     */
    final void reportError(String errCode, String message) {
        if (AVReporterAgent.isEnabled()) {
            try {
                AVReporterAgent.createRecord(3)
                        .put("recordDataName", "UIExcep")
                        .put("RTRExcepModule", 2231218)
                        .put("RTRExcepCMD", 32766)
                        .put("RTRExcepSubCMD", 153)
                        .put("desc", "UI pop except activity")
                        .put("errCode:", errCode)
                        .put("msg", message)
                        .report();
            } catch (AVReporterException e) {
                Logger.e("PhonePlayer|AVTrace", e.getMessage());
            }
        }
    }

    /**
     * State for the two-second frame-rate check: packets counted in the current window, ticks
     * since the last report, sticky low and zero flags, and whether the check should keep
     * reposting.
     */
    private int frameCount = 0;
    private int fpsCheckTicks = 0;
    private boolean fpsLow = false;
    private boolean fpsZero = false;
    private boolean fpsMonitorRunning = false;

    private void startFpsMonitor() {
        // The first check runs 2 seconds after start; each check schedules the next one.
        fpsMonitorRunning = true;
        ThreadCenter.postDelayedUITask(this, fpsCheckTask, 2 * 1000);
    }

    private void stopFpsMonitor() {
        // Only stops reposting. A check already queued still runs once.
        fpsMonitorRunning = false;
    }

    private void reportFps() {
        // Posts code 1 when the low flag is set, 2 when only the zero flag is set, and 0
        // otherwise. Both flags are cleared afterwards, so each summary covers only the ticks
        // since the previous one.
        if (fpsLow) {
            LogUtil.info("fpsReport", "fps is less than 5");
            EventCenter.post(new FPSEvent(1));
        } else if (fpsZero) {
            LogUtil.info("fpsReport", "fps is 0");
            EventCenter.post(new FPSEvent(2));
        } else {
            LogUtil.info("fpsReport", "pass");
            EventCenter.post(new FPSEvent(0));
        }

        fpsLow = false;
        fpsZero = false;
    }

    private Runnable fpsCheckTask = new Runnable() {
        public void run() {
            // While inactive, every counter and flag is reset, so paused time never affects a
            // later summary.
            if (isActive == false) {
                fpsCheckTicks = 0;
                frameCount = 0;
                fpsLow = false;
                fpsZero = false;
                if (fpsMonitorRunning) {
                    ThreadCenter.postDelayedUITask(PhonePlayer.this, this, 2 * 1000);
                }
                return;
            } else {
                // Each tick covers 2 seconds, so half the packet count gives frames per second. 8
                // packets gives 4, which marks the window low; 10 packets gives 5, which does not.
                // An empty window marks both zero and low.
                fpsCheckTicks++;
                if (frameCount == 0) {
                    fpsZero = true;
                }
                if (frameCount / 2 < 5) {
                    fpsLow = true;
                    frameCount = 0;
                }
                frameCount = 0;
                // Every 10 active ticks, about 20 seconds, the flags gathered so far are reported
                // and the tick count restarts.
                if (fpsCheckTicks == 10) {
                    reportFps();
                    fpsCheckTicks = 0;
                }
                if (fpsMonitorRunning) {
                    ThreadCenter.postDelayedUITask(PhonePlayer.this, this, 2 * 1000);
                }
            }

        }
    };

    @Override
    public void onScreenStateChanged(boolean open) {
    }

    /**
     * Returns null for every URL it is asked to resolve.
     */
    private IRtmpController.IRtmpControllerListener rtmpListener = new IRtmpController.IRtmpControllerListener() {
        @Override
        public String resolveUrl(String url) {
            return null;
        }
    };


    /**
     * Cleared when the network goes down and set again after recovery handling. The weak and
     * restore events act only while it is true.
     */
    protected boolean networkOk = true;

    /**
     * Start of the current open; the first packet logs the time elapsed since this point.
     */
    private long openStreamStartTime = 0;

    /**
     * Turned off by pauseVideo and on by resumeVideo; the frame-rate check counts only while it is
     * true.
     */
    private boolean isActive = true;

    @Override
    public void setRoomCover(int type, Bitmap bmp) {
        // Also hands the cover bitmap and its type to the video receiver, when one exists.
        super.setRoomCover(type,bmp);
        if(videoReceiver != null) {
            videoReceiver.setRoomCoverBmpAndType(type, bmp);
        }
    }
}
