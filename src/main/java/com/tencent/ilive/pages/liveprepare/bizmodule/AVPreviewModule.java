/*
 * Runs the camera preview on the prepare page and applies beauty, filter, mirror and camera-switch
 * events to it. onCreate fetches the preview service, and onStop starts the preview into
 * R.id.ilive_video_view. Activity resume and stop then resume and pause it, and whichever of
 * onDeactivate or onDestroy runs first closes it. Two flags coordinate this: previewStarted keeps
 * start and close from repeating, and released blocks pausing after a close. Event observers are
 * bound alongside each preview start, and they translate posted events into calls on the preview's
 * beauty interface.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.DefaultPlayerStatusNotify;
import com.tencent.ilive.pages.liveprepare.LivePrepareBizContext;
import com.tencent.ilive.pages.room.events.CameraMirrorEvent;
import com.tencent.ilive.pages.room.events.FaceBeautyChangeEvent;
import com.tencent.ilive.pages.room.events.FaceFilterChangeEvent;
import com.tencent.ilive.pages.room.events.SwitchCameraEvent;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaPreviewInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;

/**
 * 直播间 音视频预览 逻辑组件
 */
public class AVPreviewModule extends LivePrepareBaseModule {
    public AVMediaPreviewInterface previewInterface;
    public ViewGroup previewContainer;
    /**
     * Set to true by a close and reset by onStop, so a later onStop can start a fresh preview.
     */
    public boolean released = false;
    /**
     * Starts as true. Holds the mirror state last toggled on camera id 1, so switching back from
     * another camera can reapply it.
     */
    public boolean mIsMirror = true;
    public ToastInterface toastInterface;
    /**
     * Set when startPreview is issued and cleared on close. Resume, pause and close all check it,
     * so none of them act on a preview that was never started.
     */
    public boolean previewStarted = false;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        previewInterface = BizEngineMgr.getInstance().getUserEngine().getService(AVMediaServiceInterface.class).getPreview();
        previewContainer = getRootView().findViewById(R.id.ilive_video_view);
        toastInterface = BizEngineMgr.getInstance().getUserEngine().getService(ToastInterface.class);
        reportPageView();
    }

    private void reportPageView() {
        // Sends one page-view event at creation. program_id is filled with the title field of
        // LivePrepareBizContext, and the cast requires the module's biz context to be of that
        // type.
        BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newReportTask()
                .setPage("setting_page")
                .setPageDesc("开播准备页面")
                .setModule("page")
                .setModuleDesc("开播准备页面")
                .setActType("view")
                .setActTypeDesc("开播准备页面曝光")
                .addKeyValue("program_id", ((LivePrepareBizContext) getBizModuleContext()).title)
                .send();
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();

        // onDeactivate and onDestroy share this guard, so whichever runs first closes the preview and
        // the other does nothing.
        if (!released && previewStarted) {
            previewInterface.close();
            released = true;
            previewStarted = false;
        }
    }

    /*
     *启动摄像头
     */
    @Override
    public void onStop() {
        super.onStop();
        // Clearing released lets the pause in onActivityStop and both close guards act again on
        // the preview started below.
        released = false;

        if (!previewStarted) {
            // The preview is started with the fixed argument 1 and an anonymous
            // DefaultPlayerStatusNotify that overrides nothing. observe is called again for each
            // start, so a start after a close registers observers again.
            previewInterface.startPreview(context, previewContainer, 1, new DefaultPlayerStatusNotify() {});
            bindFaceBeautyEvents();
            bindSwitchCameraEvent();
            bindCameraMirrorEvent();
            previewStarted = true;
        }
    }


    @Override
    public void onActivityPause(LifecycleOwner activity) {
        super.onActivityPause(activity);
    }

    @Override
    public void onActivityResume(LifecycleOwner activity) {
        super.onActivityResume(activity);
        // Resume applies only to a started preview; before the first onStop it does nothing.
        if (previewStarted) {
            previewInterface.resume();
        }
    }


    @Override
    public void onActivityStop(LifecycleOwner activity) {
        super.onActivityStop(activity);
        // Pause is skipped once the preview has been closed, because released is then true.
        if (!released && previewStarted) {
            previewInterface.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!released && previewStarted) {
            previewInterface.close();
            released = true;
            previewStarted = false;
        }

    }

    public final void bindFaceBeautyEvents() {

        getEvent().observe(FaceBeautyChangeEvent.class, new Observer<FaceBeautyChangeEvent>() {
            @Override
            public void onChanged(@Nullable FaceBeautyChangeEvent faceBeautyChangeEvent) {
                // A beautyType of -1 is not forwarded. Instead, beauty types 0, 4, 2 and 20 are
                // each set to 0.
                if (faceBeautyChangeEvent.beautyType == -1) {
                    previewInterface.getBeauty().setBeautyValue(0, 0);
                    previewInterface.getBeauty().setBeautyValue(4, 0);
                    previewInterface.getBeauty().setBeautyValue(2, 0);
                    previewInterface.getBeauty().setBeautyValue(20, 0);
                } else {

                     // Any other type is forwarded unchanged. Type 20 arrives already shifted by
                     // BeautyButtonModule, for example as -100 for a slider at 0.
                     previewInterface.getBeauty().setBeautyValue(faceBeautyChangeEvent.beautyType, faceBeautyChangeEvent.beautyValue);
                }
            }
        });
        getEvent().observe(FaceFilterChangeEvent.class, new Observer<FaceFilterChangeEvent>() {
            @Override
            public void onChanged(@Nullable FaceFilterChangeEvent faceFilterChangeEvent) {
                // TextUtils.isEmpty is true for both null and "", and either clears the filter
                // with strength 0.
                if (TextUtils.isEmpty(faceFilterChangeEvent.filterName)) {
                    previewInterface.getBeauty().setFilter("", 0f);
                } else {
                    // filterValue is scaled by 1/100 into a fraction; for example, 80 becomes
                    // 0.8f.
                    previewInterface.getBeauty().setFilter(faceFilterChangeEvent.filterName, (float) faceFilterChangeEvent.filterValue * 1f / 100);
                }
            }
        });
    }

    public final void bindCameraMirrorEvent() {
        getEvent().observe(CameraMirrorEvent.class, new Observer<CameraMirrorEvent>() {
            @Override
            public void onChanged(@Nullable CameraMirrorEvent effectSwitchChangeEvent) {
                if (previewInterface != null) {
                    // Mirroring toggles only when the camera id is 1. The current state is read
                    // back from the beauty interface, inverted, stored in mIsMirror and applied;
                    // for example, true becomes false. On any other camera, a toast says mirroring
                    // only works on the front camera.
                    if (previewInterface.getBeauty().getCameraId() == 1) {
                        mIsMirror = previewInterface.getBeauty().isMirror();
                        Log.i("AVPreviewModule", "CameraMirrorEvent mIsMirror=" + mIsMirror);
                        mIsMirror = !mIsMirror;
                        previewInterface.getBeauty().setMirror(mIsMirror);
                        toastInterface.showToast("观众与你看到一样的画面", 2);
                    } else {
                        toastInterface.showToast("镜像功能仅支持前置摄像头", 0);
                    }
                }

            }
        });
    }

    public final void bindSwitchCameraEvent() {
        getEvent().observe(SwitchCameraEvent.class, new Observer<SwitchCameraEvent>() {
            @Override
            public void onChanged(@Nullable SwitchCameraEvent switchCameraEvent) {
                if (previewInterface != null) {
                    // Switching away from camera id 1 turns mirroring off on the new camera.
                    // Switching from any other id reapplies mIsMirror. For example, if mirroring
                    // was toggled to false on camera 1, switching away and back applies false
                    // again.
                    if (previewInterface.getBeauty().getCameraId() == 1) {
                        previewInterface.getBeauty().switchCamera();
                        previewInterface.getBeauty().setMirror(false);
                    } else {
                        previewInterface.getBeauty().switchCamera();
                        previewInterface.getBeauty().setMirror(mIsMirror);
                    }
                }

            }
        });
    }
}
