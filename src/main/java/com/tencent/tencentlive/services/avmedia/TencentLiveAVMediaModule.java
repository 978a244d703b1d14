/*
 * Runs the anchor's camera capture and live push, and turns stream status into room events.
 * onCreate looks up the views and the recorder, then starts recording once the video container is
 * first laid out. onEnterRoom builds the stream request from the room context and hands it to the
 * recorder. Status callbacks post first-frame, play-over and restart events or show a
 * network-interruption dialog. Event observers drive camera switching, mirroring, focus, beauty,
 * filters and the link-mic layout. Boolean fields shared between callbacks, the dialog and
 * lifecycle hooks stop further play-over posts after a failure and block resume before the first
 * frame.
 */
package com.tencent.tencentlive.services.avmedia;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.tencent.config.AVConfig;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.NetworkUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.live_uiframework.R;
import com.tencent.ilive.pages.liveprepare.DefaultPlayerStatusNotify;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.CameraMirrorEvent;
import com.tencent.ilive.pages.room.events.FaceBeautyChangeEvent;
import com.tencent.ilive.pages.room.events.FaceFilterChangeEvent;
import com.tencent.ilive.pages.room.events.FirstFrameEvent;
import com.tencent.ilive.pages.room.events.FocusEvent;
import com.tencent.ilive.pages.room.events.LinkMicMediaEvent;
import com.tencent.ilive.pages.room.events.LiveStateEvent;
import com.tencent.ilive.pages.room.events.PlayOverEvent;
import com.tencent.ilive.pages.room.events.StartLiveForOpenSdkSuccessEvent;
import com.tencent.ilive.pages.room.events.SwitchCameraEvent;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBaseInterface;
import com.tencent.ilivesdk.avmediaservice_interface.model.AVMediaRequestInfo;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.tencentlive.services.events.RestartLiveEvent;
import com.tencent.tencentlive.utils.AppCommonUtils;

/**
 * 直播推流模块
 */
public class TencentLiveAVMediaModule extends RoomBizModule {

    /**
     * Surface the recorder renders into; the link-mic observer also resizes it.
     */
    public ViewGroup videoContainer;
    /**
     * Background shown behind the video until the first onPlayEnd hides it.
     */
    public ViewGroup videoBackgroundView;

    /**
     * Obtained from the media service in onCreate and null before that, which is why most handlers
     * check it.
     */
    public AVMediaRecordInterface recordInterface;
    public ToastInterface toastInterface;

    public boolean isLiveStarted = false;
    public boolean isLinkMicActive = false;
    /**
     * Set to true just before this module posts an ANCHOR_CLOSE or ANCHOR_EXCEPTION_AUTO_CLOSE
     * PlayOverEvent.
     */
    public boolean isPlayOverHandled = false;
    /**
     * Makes onPlayEnd act once per creation and gates onActivityResume; reset in both onCreate and
     * onDestroy.
     */
    public boolean isFirstFrameReceived = false;
    public boolean isCameraSwitching = false;
    /**
     * Saved mirror setting, reapplied when the camera switches back to id 1.
     */
    public boolean isMirrored = true;
    /**
     * Set by onFailure. Once true, onRecordStop and both dialog buttons post nothing, so the
     * supervision PlayOverEvent is the last stream event this module sends.
     */
    public boolean isClosing = false;

    /**
     * Listener handed to startRecord; its callbacks translate recorder status into room events and
     * UI.
     */
    public MediaBaseInterface.IPlayerStatusNotify playerStatusNotify = new DefaultPlayerStatusNotify() {
        @Override
        public boolean isPlaying() {
            return isLandscape;
        }

        @Override
        public void onPlayInfo(int code, String msg, final String nickname, final String headUrl, boolean needReportLog) {
            toastInterface.showToast(nickname, Toast.LENGTH_LONG);
        }

        @Override
        public void onPlayEnd() {
            // Later calls return here, so FirstFrameEvent is posted and the background hidden only
            // once.
            if (isFirstFrameReceived) {
                return;
            }
            getLog().i("AVMediaMoudle", "onFirstFrameReady--");
            getEvent().post(new FirstFrameEvent());
            isFirstFrameReceived = true;
            if (videoBackgroundView != null) {
                videoBackgroundView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRecordStop() {
            // Skipped after a failure so the earlier ANCHOR_SUPERVISION PlayOverEvent is not
            // followed by a second one.
            if (!isClosing) {
                isPlayOverHandled = true;
                getEvent().post(new PlayOverEvent("", PlayOverEvent.Source.ANCHOR_CLOSE));
            }
        }

        @Override
        public void onWarning(int code, String msg) {
            showMessage(msg);
        }

        @Override
        public void onFailure(int code, String message) {
            // Set before posting so any onRecordStop or dialog click that follows already sees the
            // closing state.
            isClosing = true;
            getEvent().post(new PlayOverEvent(message, PlayOverEvent.Source.ANCHOR_SUPERVISION));
        }

        @Override
        public void onError(int code, String desc) {
            super.onError(code, desc);
            //网络中断
            showNetworkInterruptDialog();
        }

        @Override
        public void onFirstFrame() {
            super.onFirstFrame();
            // Posted after the base class has handled the frame, signalling that streaming started
            // successfully.
            getEvent().post(new StartLiveForOpenSdkSuccessEvent());
        }
    };

    /**
     * Shows a two-button dialog. The first button's listener posts an auto-close PlayOverEvent and
     * the second's posts a RestartLiveEvent. Both first check connectivity and, when offline, only
     * toast and leave the dialog open. Does nothing without a context. The cast assumes the
     * context is a FragmentActivity; any exception thrown while building or showing the dialog is
     * caught and printed, and then no dialog appears.
     */
    public final void showNetworkInterruptDialog() {
        if (context == null) {
            return;
        }
        try {
            final FragmentActivity activity = (FragmentActivity) context;
            CustomizedDialog dialog = DialogUtil.createDialog(activity, "", "\u7f51\u7edc\u4e2d\u65ad\u5bfc\u81f4\u76f4\u64ad\u6682\u505c", "\u5173\u95ed\u5f53\u524d\u76f4\u64ad",
                    "\u7eed\u64ad", new CustomizedDialog.OnDialogBtnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                            // When offline, the method returns without dismissing, so the user
                            // must wait for the network before either choice takes effect.
                            if (!NetworkUtil.isNetworkAvailable(activity)) {
                                toastInterface.showToast("\u7f51\u7edc\u672a\u94fe\u63a5\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_LONG);
                            } else {
                                // Same guard as onRecordStop: after a failure, dismissing posts no
                                // close event.
                                if (!isClosing) {
                                    isPlayOverHandled = true;
                                    getEvent().post(new PlayOverEvent("", PlayOverEvent.Source.ANCHOR_EXCEPTION_AUTO_CLOSE));
                                }
                                dialog.dismiss();
                            }
                        }
                    }, new CustomizedDialog.OnDialogBtnClickListener() {

                        @Override
                        public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                            if (!NetworkUtil.isNetworkAvailable(activity)) {
                                toastInterface.showToast("\u7f51\u7edc\u672a\u94fe\u63a5\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_LONG);
                            } else {
                                // After a failure, a restart is not requested even though the
                                // dialog is dismissed.
                                if (!isClosing) {
                                    getEvent().post(new RestartLiveEvent());
                                }
                                dialog.dismiss();
                            }
                        }
                    });
            dialog.setRightBtnTextColor(activity.getResources().getColor(R.color.app_theme_color));
            // Not cancelable, so back presses cannot close it; it only goes away through a button
            // while the network is available.
            dialog.setCancelable(false);
            dialog.show(activity.getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnterRoom(boolean fromHistory) {
        super.onEnterRoom(fromHistory);
        getLog().i("AVMediaMoudle", "onEnterRoom--");
        // Sends the request info to the recorder, which onCreate obtained.
        startLiveStreaming();

    }

    @Override
    public void onExitRoom(boolean fromHistory) {
        super.onExitRoom(fromHistory);
        getLog().i("AVMediaMoudle", "onExitRoom--");
    }

    @Override
    public void onCreate(final Context context) {
        super.onCreate(context);
        getLog().i("AVMediaMoudle", "onCreate");
        // Cleared on every creation so the first onPlayEnd of this instance is handled again.
        isFirstFrameReceived = false;
        videoContainer = getRootView().findViewById(com.tencent.ilive.R.id.ilive_video_view);
        videoBackgroundView = getRootView().findViewById(com.tencent.ilive.R.id.ilive_video_bg);
        recordInterface = getRoomEngine().getService(AVMediaServiceInterface.class).getRecord();
        toastInterface = getRoomEngine().getService(ToastInterface.class);
        // startRecord waits until the container has been laid out. The listener removes itself
        // inside the callback, so recording is started only once even though global layout fires
        // repeatedly.
        videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recordInterface.startRecord(context, videoContainer, playerStatusNotify, 1);
                videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Registered after startRecord; every stall report becomes a VIDEO_CATON
                // LiveStateEvent.
                recordInterface.setCatonListener(new AVMediaRecordInterface.CatonListener() {
                    @Override
                    public void onCaton() {
                        getEvent().post(new LiveStateEvent(LiveStateEvent.LiveState.VIDEO_CATON));
                    }
                });

            }
        });

        getEvent().observe(SwitchCameraEvent.class, new Observer<SwitchCameraEvent>() {
            @Override
            public void onChanged(@Nullable SwitchCameraEvent switchCameraEvent) {
                if (recordInterface != null) {
                    // Switching away from camera id 1 turns mirroring off. Switching from any
                    // other id restores the saved isMirrored value. Mirroring is applied after the
                    // switch.
                    if (recordInterface.getBeauty().getCameraId() == 1) {
                        recordInterface.getBeauty().switchCamera();
                        recordInterface.getBeauty().setMirror(false);
                    } else {
                        recordInterface.getBeauty().switchCamera();
                        recordInterface.getBeauty().setMirror(isMirrored);
                    }
                }
            }
        });

        getEvent().observe(CameraMirrorEvent.class, new Observer<CameraMirrorEvent>() {
            @Override
            public void onChanged(@Nullable CameraMirrorEvent cameraMirrorEvent) {
                if (recordInterface != null) {
                    // Only camera id 1 toggles. The current mirror state is read from the
                    // recorder, inverted, applied and saved in isMirrored for the switch handler.
                    // For example, mirror true becomes false and isMirrored stores false. Any
                    // other id just shows a warning toast.
                    if (recordInterface.getBeauty().getCameraId() == 1) {
                        isMirrored = recordInterface.getBeauty().isMirror();
                        getLog().i("AVMediaMoudle", "CameraMirrorEvent mIsMirror=" + isMirrored);
                        isMirrored = !isMirrored;
                        recordInterface.getBeauty().setMirror(isMirrored);
                        toastInterface.showToast("\u89c2\u4f17\u4e0e\u4f60\u770b\u5230\u4e00\u6837\u7684\u753b\u9762", 0);
                    } else {
                        toastInterface.showWarningToast("\u955c\u50cf\u529f\u80fd\u4ec5\u652f\u6301\u524d\u7f6e\u6444\u50cf\u5934");
                    }
                }
            }
        });

        getEvent().observe(FocusEvent.class, new Observer<FocusEvent>() {
            @Override
            public void onChanged(@Nullable FocusEvent focusEvent) {
                if (recordInterface != null) {
                    // The focus point is passed through unchanged.
                    recordInterface.getBeauty().setFocus(focusEvent.focusPoint);
                }
            }
        });

        getEvent().observe(FaceBeautyChangeEvent.class, new Observer<FaceBeautyChangeEvent>() {
            @Override
            public void onChanged(@Nullable FaceBeautyChangeEvent faceBeautyChangeEvent) {
                // Type -1 zeroes the four beauty types 0, 4, 2 and 20 in one step; any other type
                // sets just that type to the event's value.
                if (faceBeautyChangeEvent.beautyType == -1) {
                    recordInterface.getBeauty().setBeautyValue(0, 0);
                    recordInterface.getBeauty().setBeautyValue(4, 0);
                    recordInterface.getBeauty().setBeautyValue(2, 0);
                    recordInterface.getBeauty().setBeautyValue(20, 0);
                } else {
                    recordInterface.getBeauty().setBeautyValue(faceBeautyChangeEvent.beautyType, faceBeautyChangeEvent.beautyValue);
                }
            }
        });

        getEvent().observe(FaceFilterChangeEvent.class, new Observer<FaceFilterChangeEvent>() {
            @Override
            public void onChanged(@Nullable FaceFilterChangeEvent faceFilterChangeEvent) {
                // A null or empty name clears the filter with strength 0. Otherwise strength is
                // filterValue / 100 computed in floating point because of the 1.0f factor, so 75
                // gives 0.75.
                if (TextUtils.isEmpty(faceFilterChangeEvent.filterName)) {
                    recordInterface.getBeauty().setFilter("", 0.0F);
                } else {
                    recordInterface.getBeauty().setFilter(faceFilterChangeEvent.filterName, (1.0f) * faceFilterChangeEvent.filterValue / 100);
                }
            }
        });
        getEvent().observe(LinkMicMediaEvent.class, new Observer<LinkMicMediaEvent>() {
            @Override
            public void onChanged(@Nullable LinkMicMediaEvent openOrCloseMicEvent) {
                // Only link-mic type 0 changes the layout. On start the container becomes half the
                // screen width, with a height of 1.44 times that and a 150 dp top margin. For
                // example, a 1080 px screen gives 540 × 777 px (540 × 1.44 = 777.6, truncated). On
                // stop it returns to match_parent with no margin.
                if (openOrCloseMicEvent != null && openOrCloseMicEvent.linkMicType == 0) {
                    if (openOrCloseMicEvent.isStart) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) videoContainer.getLayoutParams();
                        params.width = UIUtil.getScreenWidth(context) / 2;
                        params.height = (int) ((UIUtil.getScreenWidth(context) / 2) * 1.44);
                        params.topMargin = UIUtil.dpToPx(context, 150.0F);
                        videoContainer.setLayoutParams(params);
                    } else {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) videoContainer.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.topMargin = 0;
                        videoContainer.setLayoutParams(params);
                    }
                }
            }
        });
    }

    //开始直播
    public void startLiveStreaming() {
        // With invalid live info only an error is logged, and the recorder gets no request info.
        if (roomBizContext.isLiveInfoValid()) {
            AVMediaRequestInfo info = new AVMediaRequestInfo();
            info.userId = roomBizContext.getUserInfo().uid;
            info.roomId = roomBizContext.getRoomInfo().roomId;
            // channelId reuses the same roomId.
            info.channelId = roomBizContext.getRoomInfo().roomId;
            info.roomType = roomBizContext.getRoomInfo().roomType;
            info.userSig = roomBizContext.getRoomInfo().userSig;
            info.roomTitle = roomBizContext.getRoomInfo().roomTitle;
            info.roomLogo = roomBizContext.getRoomInfo().roomLogo;
            info.anchorUid = roomBizContext.getAnchorInfo().uid;
            info.roomMode = getRoomEngine().getService(RoomServiceInterface.class).getLiveInfo().roomInfo.roomMode;
            info.clientType = 1;
            info.programId = roomBizContext.getRoomInfo().programId;
            info.avConfig = AVConfig.getConfig();
            getLog().i("AVMediaMoudle", "startLiveStreaming--roomId" + info.roomId);
            // The recorder receives the full room and user identity and the current AV config in
            // one object.
            recordInterface.setRequestInfo(info);
        } else {
            getLog().e("AVMediaMoudle", "liveinfo is error");
        }
    }

    @Override
    public void onActivityPause(LifecycleOwner lifecycle) {
        super.onActivityPause(lifecycle);
    }

    @Override
    public void onActivityResume(LifecycleOwner lifecycleOwner) {
        super.onActivityResume(lifecycleOwner);
        // Resume is skipped until a first frame has arrived, so returning to the app during
        // startup does not call resume on the recorder.
        if (!isFirstFrameReceived) {
            getLog().i("AVMediaMoudle", "first frame is not come not resume live");
            return;
        }
        resumeStreaming();
    }

    @Override
    public void onActivityStop(LifecycleOwner lifecycle) {
        super.onActivityStop(lifecycle);
        if (context != null) {
            // Pauses only when the whole app is in the background. If another activity of the app
            // covers this one, the stream keeps pushing.
            if (AppCommonUtils.isAppInBackground(context)) {
                pauseStreaming();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The first-frame flag is reset before the recorder is closed; the recorder is closed only
        // if onCreate obtained it.
        isFirstFrameReceived = false;
        if (recordInterface != null) {
            recordInterface.close();
        }
    }

    /**
     * Null-safe, so it can be called before onCreate has obtained the recorder.
     */
    public void pauseStreaming() {
        if (recordInterface != null) {
            recordInterface.pause();
        }
    }

    /**
     * Null-safe counterpart of pauseStreaming, used by onActivityResume once a first frame has
     * arrived.
     */
    public void resumeStreaming() {
        if (recordInterface != null) {
            recordInterface.resume();
        }
    }

}
