/*
 * Runs the anchor's camera capture and push stream for a live room, linking room events to the AV
 * media service and its record interface. onCreate finds the video views and services, starts
 * recording once the video view has been laid out, and subscribes to camera, mirror, focus,
 * beauty, filter and link-mic layout events. onEnterRoom passes the room's request info to the
 * recorder. Activity pause and resume pause or resume it, and exit or destroy close it at most
 * once. The status callback object turns SDK results into PlayOverEvent,
 * LinkMicOppositeStatusEvent and FirstFrameEvent posts, stops the SDK on warnings, failures, stops
 * and errors, and shows an error dialog for errors.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.tencent.config.AVConfig;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.live_uiframework.R;
import com.tencent.ilive.pages.liveprepare.DefaultPlayerStatusNotify;
import com.tencent.ilive.pages.room.events.CameraMirrorEvent;
import com.tencent.ilive.pages.room.events.FaceBeautyChangeEvent;
import com.tencent.ilive.pages.room.events.FaceFilterChangeEvent;
import com.tencent.ilive.pages.room.events.FirstFrameEvent;
import com.tencent.ilive.pages.room.events.FocusEvent;
import com.tencent.ilive.pages.room.events.LinkMicMediaEvent;
import com.tencent.ilive.pages.room.events.LinkMicOppositeStatusEvent;
import com.tencent.ilive.pages.room.events.LiveStateEvent;
import com.tencent.ilive.pages.room.events.PlayOverEvent;
import com.tencent.ilive.pages.room.events.StartLiveForOpenSdkSuccessEvent;
import com.tencent.ilive.pages.room.events.SwitchCameraEvent;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBaseInterface;
import com.tencent.ilivesdk.avmediaservice_interface.model.AVMediaRequestInfo;

public class AVMediaModule extends RoomBizModule {
    private final String logTag = "AVMediaMoudle";//类名打印的log
    private ViewGroup videoView;//渲染的View
    private AVMediaServiceInterface serviceInterface;//服务接口 音视频服务
    private AVMediaRecordInterface recordInterface;//播放或者录制接口
    private boolean isStopped = false;//是否停止
    private boolean isPaused = false;//是否停止后台
    private ViewGroup videoBgView;//首帧回来前渲染的View
    private ToastInterface toastInterface;//toast接口
    private boolean hasClosedByAnchor = false;//主播是否关闭直播
    /**
     * Set by the first onPlayEnd callback and cleared again in onCreate and closeRecorder; while
     * it is false, onActivityResume does not resume the recorder.
     */
    private boolean isFirstFrameReady = false;//首帧回调
    private boolean isConnected = false;//是否连接了
    /**
     * Mirror state that is reapplied after switching away from camera id 1, and that
     * CameraMirrorEvent flips.
     */
    private boolean isMirror = true;//是否镜像,默认是true
    /**
     * Set by onFailure so that onRecordStop and the error dialog button do not post a second
     * PlayOverEvent after a failure has already posted one.
     */
    private boolean isPlayOver = false;//是否播放停止
    /**
     * Keeps recordInterface.close() to at most one run per onCreate, because both onExitRoom and
     * onDestroy call closeRecorder.
     */
    private boolean isReleased = false;//是否已释放
    //音视频的监听回调都在这儿
    private MediaBaseInterface.IPlayerStatusNotify playerStatusNotify = new DefaultPlayerStatusNotify() {

        // isPlaying answers with the module's isLandscape flag.
        @Override
        public boolean isPlaying() {
            return isLandscape;
        }

        @Override
        public void onWarning(int code, String msg) {
            // The warning text is shown and the SDK is stopped; no PlayOverEvent is posted for a
            // warning.
            showMessage(msg);
            serviceInterface.stopSdk();
        }

        @Override
        public void onFailure(int code, String msg) {
            // Marked before posting, so a later onRecordStop sees play as already over and skips
            // its ANCHOR_CLOSE event.
            isPlayOver = true;
            getEvent().post(new PlayOverEvent(msg, PlayOverEvent.Source.ANCHOR_SUPERVISION));
            serviceInterface.stopSdk();
        }

        //暂停连麦对端
        @Override
        public void onRecordStart() {
            getEvent().post(new LinkMicOppositeStatusEvent(LinkMicOppositeStatusEvent.OppositeStatus.PAUSE));
        }

        //播放或录制停止
        @Override
        public void onRecordStop() {
            // ANCHOR_CLOSE is posted only when no failure has ended play yet. The SDK is stopped
            // in both cases.
            if (!isPlayOver) {
                hasClosedByAnchor = true;
                getEvent().post(new PlayOverEvent("", PlayOverEvent.Source.ANCHOR_CLOSE));
            }
            serviceInterface.stopSdk();

        }

        @Override
        public void onReconnected() {
            getEvent().post(new LinkMicOppositeStatusEvent(LinkMicOppositeStatusEvent.OppositeStatus.RESUME));
        }



        @Override
        public void onFirstFrame() {
            // After the base handler runs, other modules are told through
            // StartLiveForOpenSdkSuccessEvent.
            super.onFirstFrame();
            getEvent().post(new StartLiveForOpenSdkSuccessEvent());
        }

        @Override
        public void onPlayInfo(int code, String msg, String extMsg, String imagePath, boolean isBtnUsable) {
            // Shows extMsg rather than msg, with toast type 1; the code, image path and button
            // flag are not used.
            toastInterface.showToast(extMsg, 1);
        }

        //播放或录制出错
        @Override
        public void onError(int errorCode, String msg) {
            super.onError(errorCode, msg);
            // The SDK is stopped before the dialog opens. The page is only closed once the
            // dialog's button is pressed.
            serviceInterface.stopSdk();
            displayErrorDialog(msg);
        }

        @Override
        public void onPlayStart() {
            // Switches the camera through the record interface when play starts, and does nothing
            // if no record interface was obtained.
            if (recordInterface != null) {
                recordInterface.switchCamera();
            }
        }
        @Override
        public void onPlayEnd() {
            // Starts the SDK on every call. The steps below run only on the first call after
            // onCreate or closeRecorder, because isFirstFrameReady then stays true.
            serviceInterface.startSdk();

            if (isFirstFrameReady) {
                return;
            }

            getLog().i(logTag, "onFirstFrameReady--");
            getEvent().post(new FirstFrameEvent());

            // The placeholder background view is hidden once the first frame has been reported.
            isFirstFrameReady = true;
            if (videoBgView != null) {
                videoBgView.setVisibility(View.GONE);
            }
        }

    };


    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        getLog().i(logTag, "onCreate");
        // Reset here so a recreated module waits for a new first frame and can close its recorder
        // again.
        isFirstFrameReady = false;
        isReleased = false;
        //设置播放的相关信息
        videoView = (ViewGroup) getRootView().findViewById(com.tencent.ilive.anchor.R.id.ilive_video_view);
        videoBgView = (ViewGroup) getRootView().findViewById(com.tencent.ilive.anchor.R.id.ilive_video_bg);
        serviceInterface = getRoomEngine().getService(AVMediaServiceInterface.class);
        // The same service type is fetched again to get its record interface.
        recordInterface = getRoomEngine().getService(AVMediaServiceInterface.class).getRecord();//音视频推流
        //toast服务
        toastInterface = getRoomEngine().getService(ToastInterface.class);

        // Recording waits for the first global layout so the video view has its size. The listener
        // removes itself, so startRecord runs only once.
        videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recordInterface.startRecord(context, videoView, playerStatusNotify, 1);
                videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The listener is set only after startRecord, and each onCaton callback posts
                // VIDEO_CATON as a LiveStateEvent.
                recordInterface.setCatonListener(new AVMediaRecordInterface.CatonListener() {
                    @Override
                    public void onCaton() {
                        getEvent().post(new LiveStateEvent(LiveStateEvent.LiveState.VIDEO_CATON));
                    }
                });
            }
        });
        //切换摄像头
        getEvent().observe(SwitchCameraEvent.class, new Observer<SwitchCameraEvent>() {
            @Override
            public void onChanged(@Nullable SwitchCameraEvent event) {
                if (recordInterface != null) {
                    // The camera id is read before switching, so id 1 is the camera being left.
                    // Leaving id 1 turns mirroring off; leaving any other id applies the stored
                    // isMirror.
                    if (recordInterface.getBeauty().getCameraId() == 1) {
                        recordInterface.getBeauty().switchCamera();
                        recordInterface.getBeauty().setMirror(false);
                    } else {
                        recordInterface.getBeauty().switchCamera();
                        recordInterface.getBeauty().setMirror(isMirror);
                    }
                }
            }
        });
        //收到镜像的状态
        getEvent().observe(CameraMirrorEvent.class, new Observer<CameraMirrorEvent>() {
            @Override
            public void onChanged(@Nullable CameraMirrorEvent event) {
                if (recordInterface != null) {
                    // Mirroring is toggled only on camera id 1: the current mirror state is read
                    // from the beauty interface, inverted, applied and kept in isMirror. Any other
                    // id only gets a toast.
                    if (recordInterface.getBeauty().getCameraId() == 1) {
                        isMirror = recordInterface.getBeauty().isMirror();
                        getLog().i(logTag, "CameraMirrorEvent mIsMirror=" + isMirror);
                        isMirror = !isMirror;
                        recordInterface.getBeauty().setMirror(isMirror);
                        toastInterface.showToast("观众与你看到一样的画面", 2);
                    } else {
                        toastInterface.showToast("镜像功能仅支持前置摄像头", 0);
                    }
                }
            }
        });
        //聚焦
        getEvent().observe(FocusEvent.class, new Observer<FocusEvent>() {
            @Override
            public void onChanged(@Nullable FocusEvent event) {
                if (recordInterface != null) {
                    recordInterface.getBeauty().setFocus(event.focusPoint);
                }
            }
        });
        //美颜
        getEvent().observe(FaceBeautyChangeEvent.class, new Observer<FaceBeautyChangeEvent>() {
            @Override
            public void onChanged(@Nullable FaceBeautyChangeEvent event) {
                // A beautyType of -1 resets four fixed types (0, 4, 2 and 20) to value 0; any
                // other type sets only that type to beautyValue.
                if (event.beautyType == -1) {
                    recordInterface.getBeauty().setBeautyValue(0, 0);
                    recordInterface.getBeauty().setBeautyValue(4, 0);
                    recordInterface.getBeauty().setBeautyValue(2, 0);
                    recordInterface.getBeauty().setBeautyValue(20, 0);
                } else {
                    recordInterface.getBeauty().setBeautyValue(event.beautyType, event.beautyValue);
                }
            }
        });
        //风格
        getEvent().observe(FaceFilterChangeEvent.class, new Observer<FaceFilterChangeEvent>() {
            @Override
            public void onChanged(@Nullable FaceFilterChangeEvent event) {
                // An empty or null filter name clears the filter with strength 0. Otherwise
                // filterValue is scaled by 1/100, so 80 becomes 0.8f.
                if (TextUtils.isEmpty(event.filterName)) {
                    recordInterface.getBeauty().setFilter("", 0.0f);
                } else {
                    recordInterface.getBeauty().setFilter(event.filterName, event.filterValue * 1.0f / 100);
                }
            }
        });
        //接受连麦小窗的状态
        getEvent().observe(LinkMicMediaEvent.class, new Observer<LinkMicMediaEvent>() {
            @Override
            public void onChanged(@Nullable LinkMicMediaEvent event) {
                // Only linkMicType 0 changes the layout; null events and other types are ignored.
                if (event != null && event.linkMicType == 0) {
                    if (event.isStart) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoView.getLayoutParams();
                        // On start the view becomes half the screen width, 1.44 times as tall, and
                        // sits 150dp from the top. On a 1080px-wide screen the width is 540 and
                        // the height is (int)(540 * 1.44) = 777.
                        lp.width = UIUtil.getScreenWidth(context) / 2;
                        lp.height = (int) (UIUtil.getScreenWidth(context) / 2 * 1.44);
                        lp.topMargin = UIUtil.dpToPx(context, 150f);
                        videoView.setLayoutParams(lp);
                    } else {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoView.getLayoutParams();
                        // On stop the view fills its parent again with no top margin.
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.topMargin = 0;
                        videoView.setLayoutParams(lp);
                    }
                }
            }
        });
    }

    @Override
    public void onEnterRoom(boolean success) {
        super.onEnterRoom(success);
        getLog().i(logTag, "onEnterRoom--");
        // Runs on every room entry, whatever the success flag says.
        startLiveStreaming();
    }




    //开始播放
    public void startLiveStreaming() {
        // Without valid live info no request info is set and only an error is logged.
        if (roomBizContext.isLiveInfoValid()) {

            AVMediaRequestInfo requestInfo = new AVMediaRequestInfo();
            requestInfo.anchorUid = roomBizContext.getAnchorInfo().uid;
            requestInfo.roomId = roomBizContext.getRoomInfo().roomId;
            // The channel id reuses the room id.
            requestInfo.channelId = roomBizContext.getRoomInfo().roomId;
            requestInfo.userId = roomBizContext.getRoomInfo().userId;
            requestInfo.roomSig = roomBizContext.getEnterRoomInfo().roomSig;
            requestInfo.appVersion = roomBizContext.getRoomInfo().appVersion;
            requestInfo.userSig = roomBizContext.getRoomInfo().userSig;
            requestInfo.isTest = roomBizContext.getEnvInfo().isTest;
            requestInfo.loginType = roomBizContext.getRoomInfo().loginType;
            // Audio is always requested.
            requestInfo.canAudio = 1;

            requestInfo.programId = roomBizContext.getRoomInfo().programId;

            requestInfo.imageUrl = AVConfig.getImageUrl();

            getLog().i(logTag, "startLiveStreaming--roomId" + requestInfo.roomId);
            // This only hands the request to the recorder; recording itself was started from the
            // layout listener in onCreate.
            recordInterface.setRequestInfo(requestInfo);
        } else {
            getLog().e(logTag, "liveinfo is error");
        }
    }

    @Override
    public void onExitRoom(boolean success) {
        super.onExitRoom(success);
        getLog().i(logTag, "onExitRoom--");
        // The recorder is closed before the SDK is stopped.
        closeRecorder();
        serviceInterface.stopSdk();
    }

    //释放播放器
    private void closeRecorder() {
        if (isReleased) {
            return;
        }
        // Cleared so that onActivityResume does not resume a recorder that has been closed.
        isFirstFrameReady = false;
        if (recordInterface != null) {
            recordInterface.close();
        }
        isReleased = true;
    }

    @Override
    public void onActivityResume(LifecycleOwner lifecycleOwner) {
        super.onActivityResume(lifecycleOwner);
        // Resuming is skipped until the first frame has arrived. Pausing has no such check.
        if (!isFirstFrameReady) {
            getLog().i(logTag, "first frame is not come not resume live");
            return;
        }
        resumeStreaming();
    }

    @Override
    public void onActivityPause(LifecycleOwner lifecycleOwner) {
        super.onActivityPause(lifecycleOwner);
        pauseStreaming();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Has no effect if onExitRoom already closed the recorder, because isReleased is then
        // true.
        closeRecorder();
    }

    //恢复播放
    public void resumeStreaming() {
        if (recordInterface != null) {
            recordInterface.resume();
        }
    }

    //暂停
    public void pauseStreaming() {
        if (recordInterface != null) {
            recordInterface.pause();
        }

    }


    //显示错误的弹框
    private void displayErrorDialog(String msg) {
        // No dialog is shown without a context.
        if (context == null) {
            return;
        }
        try {
            //弹框
            final FragmentActivity activity = (FragmentActivity) context;
            DialogUtil.createOneBtnDialog(activity, null, msg,
                    activity.getString(R.string.livesdk_ok),
                    new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                                //关闭页面
                                if (!isPlayOver) {
                                    // The OK button ends the page with
                                    // ANCHOR_EXCEPTION_AUTO_CLOSE, unless a failure has already
                                    // posted a PlayOverEvent.
                                    hasClosedByAnchor = true;
                                    getEvent().post(new PlayOverEvent("",
                                            PlayOverEvent.Source.ANCHOR_EXCEPTION_AUTO_CLOSE));
                                }
                            }
                        }).setRightBtnTextColor(activity.getResources().getColor(R.color.app_theme_color))
                        .show(activity.getSupportFragmentManager(), "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
