/*
 * Plays a live stream through PhonePlayerHelper. init creates the helper's room and marks the
 * service ready. preparePlay resolves the value in playerParams.e through DataService, and
 * enterRoom then joins the room, creates the download user and render views, and starts frame-gap
 * sampling on the first frame. A preparePlay that arrives before init is parked in
 * isWaitingEnterRoom and replayed at the end of init. exitRoom is reached from both resetPlayer
 * and uninit; it sends the stutter report built in mCatonReportParams and stops the sampling
 * timer.
 */
package com.tencent.ilivesdk.opensdkplayerservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tencent.av.report.AVReportManager;
import com.tencent.av.report.impl.AVCatonReport;
import com.tencent.av.report.params.AVCatonReportParams;
import com.tencent.base.Account;
import com.tencent.base.LogUtils;
import com.tencent.config.AVConfig;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventCallback;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.params.OpenSdkParams;
import com.tencent.ilive.opensdk.params.RtcRoomEnterParams;
import com.tencent.ilivesdk.avplayerservice.AVPlayerService;
import com.tencent.ilivesdk.avplayerservice_interface.PlayerParams;
import com.tencent.ilivesdk.avplayerservice_interface.PlayerStatusListener;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.helper.PhonePlayerHelper;
import com.tencent.thread.ThreadCenter;

import java.lang.ref.WeakReference;
import java.util.Map;

public class OpenSdkPlayerService extends AVPlayerService{
    public static final String TAG = "OpenSdkPlayerService";
    //上报使用的SDK版本号
    public static final String SDK_VERSION = "1.9.9";
    //sdk实时耗损 上报的SDK_TYPE
    public static final String SDK_TYPE = "opensdk";
    //卡顿上报的timer频率
    public static final int GET_GAP_TIME = 1000;

    //定时上报卡顿
    public static final int GET_GAP_FRAME_MSG = 100;
    public int videoWidth;
    public int videoHeight;
    /**
     * Built anew on each enterRoom, and released and set to null by resetPlayer and uninit, so
     * null here means no room has been entered since the last teardown.
     */
    public OpenSdkParams openSdkParams;

    /**
     * Created together with the service and reused across rooms; every room, render and permission
     * call of this class goes through it.
     */
    public PhonePlayerHelper phonePlayerHelper = new PhonePlayerHelper();
    //播放的参数
    public PlayerParams playerParams;
    //播放控制标志位
    public boolean isPlaying = false;

    //观众房间参数
    public RtcRoomEnterParams enterRoomParams;

    //卡顿上报参数
    public AVCatonReportParams mCatonReportParams;

    //根View
    public FrameLayout parentContainer;
    //播放事件回调
    public PlayerStatusListener playerStatusListener;
    //是否初始化SDK
    public boolean isInit = false;
    //是否初始化SDK时正等着进入直播间
    public boolean isWaitingEnterRoom = false;

    //av core 事件回调
    public RtcCoreEventCallback avCoreEventCallback = new RtcCoreEventCallback() {
        // Forwards any termination as onError with the fixed code 400 and a blank message; unlike
        // onAVStart, it calls the listener directly without posting to the UI thread.
        @Override
        public void onAVTerminated(int error) {
            adapter.getLogger().i(TAG, "onAVTerminated error code:" + error);
            if (playerStatusListener != null) {
                playerStatusListener.onError(400, " ");
            }
        }

       @Override
        public void onAVStop() {
            adapter.getLogger().i(TAG, "onAVStop");
        }

        @Override
        public void onAVStart() {
            adapter.getLogger().i(TAG, "onAVStart");
            // The null check runs inside the posted task, so a listener that uninit clears before
            // the task runs is skipped.
            ThreadCenter.postUITask(new Runnable() {
                @Override
                public void run() {
                    if (playerStatusListener != null) {
                        playerStatusListener.b();
                    }
                }
            });
        }

        @Override
        public void onAVEvent(int id, int subId) {
            adapter.getLogger().i(TAG, "onAVTerminated event id:" + id + " subEventId:" + subId);
        }
    };

    @Override
    public void init(Context context, FrameLayout container) {
        super.init(context, container);
        // Routes the media SDK's LogUtils output into the adapter's logger, through the bridge
        // class in the avmediaservice package.
        LogUtils.setLogger(new com.tencent.ilivesdk.avmediaservice.bridge.SimpleLogTransfer(adapter.getLogger()));
        mCatonReportParams = new AVCatonReportParams();
        phonePlayerHelper.createRoom(context);
        // Passes whichever listener is held at this moment; a listener set later through
        // setPlayerStatusListener is not added by this call.
        avPlayerPushMgr.addPlayerStatusListener(playerStatusListener);
        parentContainer = container;
        isPlaying = false;
        isInit = true;
        // Replays a preparePlay that came before init; isInit is already true, so that call goes
        // straight to the id request, and the flag is cleared afterwards.
        if (isWaitingEnterRoom) {
            preparePlay();
            isWaitingEnterRoom = false;
        }
    }

    @Override
    public void onCreate(Context activity) {
        super.onCreate(activity);
    }

    public void setPlayerSurface() {
    }

    public void readyPlay(@NonNull FrameLayout container, boolean force) {
        parentContainer = container;
    }

    public boolean isPaused() {
        return false;
    }

    public void preload() {

    }

    public void clearEventOutput() {
    }

    /**
     * Keeps a reference to the caller's object, so the write to j below and the later change to e
     * in preparePlay are visible to the caller; j is filled only when the whole adapter.e().f()
     * chain is non-null.
     */
    public void setParams(PlayerParams params) {
        playerParams = params;
        if (adapter != null && adapter.e() != null && adapter.e().f() != null) {
            playerParams.j = adapter.e().f().a + "";
        }
    }

    public void setPlayerStatusListener(PlayerStatusListener l) {
        playerStatusListener = l;
    }

    /**
     * setParams must have been called first, because playerParams is read here without a null
     * check.
     */
    public void preparePlay() {
        if (!isInit) {
            isWaitingEnterRoom = true;
            return;
        }
        DataService.requestUserId2TinyId(adapter, new long[]{playerParams.e}, new RequestTinyId2UserIdCallback() {
            @Override
            public void onTinyIdsResolved(long[] targetUids, long[] tinyIds) {
                //若成功，更改playerParams.e为 tiny id
                for (long l : tinyIds) {
                    // Each nonzero entry overwrites playerParams.e in turn: tinyIds {0, 42} yields
                    // 42, while an array of zeros or an empty array keeps the old value. The room
                    // is entered in every case.
                    if (l != 0) {
                        playerParams.e = l;
                    }
                }
                enterRoom();
            }

            @Override
            public void onFail(int errCode) {
                // On failure no room is entered; the listener gets the channel or server code, or
                // -1 for an unparsable reply.
                if (playerStatusListener != null) {
                    playerStatusListener.onError(errCode, "tinyId request failed");
                }
            }
        });
    }
    public void onDestroy() {
    }

    public void startPlay() {
        // isPlaying records only which of start, stop, pause or resume ran last; it is never read
        // back from the helper.
        isPlaying = true;
        phonePlayerHelper.startRender();
    }

    public void stopPlay() {
        isPlaying = false;
        phonePlayerHelper.stopRender();
    }

    public void pausePlay() {
        isPlaying = false;
        phonePlayerHelper.pauseRender();
    }

    public void resumePlay() {
        if (phonePlayerHelper != null) {
            phonePlayerHelper.resumeRender();
            isPlaying = true;
        }
    }

    /**
     * Tears down in the same order as uninit but keeps isInit, the container and the listener, so
     * preparePlay can enter a room again without another init.
     */
    public void resetPlayer() {
        phonePlayerHelper.stopRender();
        phonePlayerHelper.onBackgroundStop();
        phonePlayerHelper.onBackgroundDestroy();
        phonePlayerHelper.destroyUser();
        exitRoom();
        if (openSdkParams != null) {
            openSdkParams.release();
            openSdkParams = null;
        }
        isPlaying = false;
    }

    @Override
    public void uninit() {
        super.uninit();
        phonePlayerHelper.stopRender();
        phonePlayerHelper.onBackgroundStop();
        phonePlayerHelper.onBackgroundDestroy();
        phonePlayerHelper.destroyUser();
        exitRoom();
        if (openSdkParams != null) {
            openSdkParams.release();
            openSdkParams = null;
        }
        parentContainer = null;
        isPlaying = false;
        isInit = false;
        // Clearing this drops a preparePlay that was parked before init, so the next init will not
        // replay it.
        isWaitingEnterRoom = false;
        playerStatusListener = null;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public long getCurrentPositionMs() {
        return 0;
    }

    public long getVideoDurationMs() {
        return 0;
    }

    public void seekTo(int ms) {
    }

    public void mutePlay(boolean mute) {
    }
    public void onScreenOrientationChange(boolean isHorizontal) {
    }

    public void switchResolution(PlayerParams playerParams, PlayerStatusListener l) {
    }

    public Rect getDisplayViewRect() {
        return phonePlayerHelper.getRenderRect();
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }


    /**
     * 拉流使用的SDK进房，
     */
    private void enterRoom() {
        try {
            Uri uri = Uri.parse(playerParams.b);
            uri.getQueryParameter("roomid");
            uri.getQueryParameter("authsig");
            uri.getQueryParameter("anchor");
            uri.getQueryParameter("anchortinyid");
        } catch (Exception e) {
        }
        //存储用户参数
        openSdkParams = new OpenSdkParams.OpenSdkParamsBuilder()
                .setSelfUin(Account.a().c())
                .setAnchorUin(playerParams.e)
                .setRoomId(playerParams.f)
                .setSig(playerParams.h)
                .setRenderView(parentContainer)
                .setEnable(Boolean.valueOf(false))
                .setRole(AVConfig.getRole())
                .build();
        // Detaches the shared avCoreEventCallback from the previous room's params, so a repeated
        // enterRoom leaves only the new params delivering events to it.
        if (enterRoomParams != null) {
            adapter.getLogger().i(TAG, "remove last av core event callback");
            enterRoomParams.setEventCallback((RtcCoreEventCallback)null);
        }
        //设置进房参数
        enterRoomParams = new RtcRoomEnterParams((int) playerParams.f, playerParams.g);
        enterRoomParams.setOpenSdkParams(openSdkParams);
        enterRoomParams.setEventCallback(avCoreEventCallback);
        enterRoomParams.role = AVConfig.getRole();
        //重置卡顿上报
        mReportHandle.removeCallbacksAndMessages(null);

        mCatonReportParams.init(playerParams.a(), playerParams.f);
        // The start time is stamped before the helper joins, so the first-frame delay reported
        // later includes the whole join.
        mCatonReportParams.setStartPlayTime(System.currentTimeMillis());
        phonePlayerHelper.enterRoom(enterRoomParams);
        phonePlayerHelper.createDownloadUser(String.valueOf(playerParams.e));
        // The WeakReference lets the container be garbage-collected even while the helper holds
        // these references.
        phonePlayerHelper.createRenderView(new WeakReference<View>(parentContainer), 3);
        phonePlayerHelper.createBackgroundRender(new WeakReference<View>(parentContainer));
        // A new observer is added on every enterRoom. On a first-frame event it stamps the time,
        // starts the 1000 ms sampling loop and notifies the listener on the UI thread.
        phonePlayerHelper.addObserver(new RtcCoreEventObserver() {
            @Override
            public void onEvent(int id, Map param) {
                if (id == PEConst.EVENTS.firstFrame) {
                    mCatonReportParams.setFirstFrameTime(System.currentTimeMillis());
                    mReportHandle.sendEmptyMessage(GET_GAP_FRAME_MSG);
                    ThreadCenter.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            if (playerStatusListener != null) {
                                playerStatusListener.a();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * 退出房间
     */
    private void exitRoom() {
        phonePlayerHelper.exitRoom();
        // The stop time is stamped before reportCaton, which sends nothing if no first frame was
        // seen. The params are then reset to an empty url and room 0, and the timer is cleared.
        mCatonReportParams.setStopPlayTime(System.currentTimeMillis());
        reportCaton();
        mCatonReportParams.init("", 0);
        mReportHandle.removeCallbacksAndMessages(null);
    }

    //卡顿上报timer
    @SuppressLint("HandlerLeak")
    public Handler mReportHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            OpenSdkPlayerService.this.mReportHandle.removeCallbacksAndMessages(null);
            if ((msg == null) && (msg.what != GET_GAP_FRAME_MSG)) {
                return;
            }
            if (mCatonReportParams != null) {
                // The gap is getFrameCount minus the stored getCurFrameCount. Gaps of 3, 8 and 40
                // add one tick each to the 0–5, 5–10 and over-10 buckets.
                long gap = mCatonReportParams.getFrameCount() - mCatonReportParams.getCurFrameCount();
                // A zero or negative gap leaves the baseline where it is, so the next tick
                // measures from the same point.
                if (gap <= 0L) {
                    //gap小于0 不处理，进行下次循环
                    mReportHandle.sendEmptyMessageDelayed(GET_GAP_FRAME_MSG, GET_GAP_TIME);
                    return;
                }
                if (gap <= 5L) {
                    mCatonReportParams.setGap05(mCatonReportParams.getGap05() + 1);
                } else if (gap <= 10L) {
                    mCatonReportParams.setGap510(mCatonReportParams.getGap510() + 1);
                } else {
                    mCatonReportParams.setGap10100(mCatonReportParams.getGap10100() + 1);
                }
                // Moving the baseline forward makes each tick count only the difference since the
                // previous one.
                mCatonReportParams.setCurFrameCount(mCatonReportParams.getFrameCount());
            }
            mReportHandle.sendEmptyMessageDelayed(GET_GAP_FRAME_MSG, GET_GAP_TIME);
        }
    };
    //上报数据
    private void reportCaton() {

        // Both times come from System.currentTimeMillis, so a start at 1000 and a first frame at
        // 1750 give a reported delay of 750 ms.
        if (mCatonReportParams.getFirstFrameTime() <= 0) {
            //未出首帧时不上报
            return;
        }
        AVCatonReport report = (AVCatonReport) AVReportManager.get(AVReportManager.ReportType.Caton_Report);
        report.addGapValue(mCatonReportParams.getGap05(), mCatonReportParams.getGap510(),
                mCatonReportParams.getGap10100(), mCatonReportParams.getFrameCount());

        String url = mCatonReportParams.getUrl();
        String strResolution = mCatonReportParams.getResolution();
        String roomid = "" + mCatonReportParams.getRoomId();
        // When playerParams is null, the last field is sent as an empty string.
        report.addPlayerParams(url, strResolution, roomid, SDK_TYPE, SDK_VERSION, playerParams == null ? "" : playerParams.j);
        report.addTimeValue(mCatonReportParams.getFirstFrameTime() - mCatonReportParams.getStartPlayTime(), mCatonReportParams.getPlayDutation());
        report.send();
    }
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards only when a container exists, because its context is needed; the permissions
        // array is not passed on.
        if (phonePlayerHelper != null && parentContainer != null) {
            phonePlayerHelper.onRequestPermissionsResult(parentContainer.getContext(), requestCode,
                    grantResults);
        }
    }
}
