/*
 * Owns the camera preview obtained from the media service. It opens the preview when the live
 * starts, pauses and resumes it with the activity, and closes it once on destroy or deactivate.
 * After starting, it listens for beauty, filter, mirror and camera-switch events posted by sibling
 * modules and applies each one to the preview's beauty interface. The released flag is shared by
 * the lifecycle methods so that close runs at most once per start.
 */
package com.tencent.tencentlive.pages.livestart.bizmodule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.R;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.DefaultPlayerStatusNotify;
import com.tencent.ilive.pages.room.events.CameraMirrorEvent;
import com.tencent.ilive.pages.room.events.FaceBeautyChangeEvent;
import com.tencent.ilive.pages.room.events.FaceFilterChangeEvent;
import com.tencent.ilive.pages.room.events.SwitchCameraEvent;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaPreviewInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.tencentlive.pages.livestart.ECLiveStartBizContext;

/**
 * 预览模块
 * 管理AvMediaService中PreView对象
 */
public class AVPreviewModule extends LiveStartModule {
    public AVMediaPreviewInterface previewInterface;
    public ViewGroup videoView;
    /**
     * Set to true after close. onLiveStart sets it back to false so the next destroy or deactivate
     * closes the restarted preview.
     */
    public boolean released = false;
    /**
     * Whether the preview shows the camera when the live starts.
     */
    public boolean previewEnabled = true;
    /**
     * Mirror choice for camera id 1, kept so it can be restored after switching back to that
     * camera.
     */
    public boolean mIsMirror = true;
    public ToastInterface toastInterface;

    @Override
    public void onCreate(final Context context) {
        super.onCreate(context);
        BizEngineMgr engineMgr = BizEngineMgr.getInstance();
        previewInterface = engineMgr.getUserEngine().getService(AVMediaServiceInterface.class).getPreview();
        videoView = (ViewGroup) getRootView().findViewById(R.id.ilive_video_view);
        toastInterface = engineMgr.getUserEngine().getService(ToastInterface.class);
        // The exposure report is sent once per onCreate and tagged with the programId of the
        // live-start context.
        engineMgr.getLiveEngine().getService(DataReportInterface.class).newReportTask()
                .setPage("setting_page").setPageDesc("开播准备页面").setModule("page")
                .setModuleDesc("开播准备页面").setActType("view").setActTypeDesc("开播准备页面曝光")
                .addKeyValue("program_id", ((ECLiveStartBizContext) getBizModuleContext()).programId)
                .send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy and onDeactivate share this guard, so whichever runs first closes the preview
        // and the other does nothing.
        if (!released) {
            previewInterface.close();
            released = true;
        }
    }

    @Override
    public void onActivityPause(LifecycleOwner owner) {
        super.onActivityPause(owner);

    }

    @Override
    public void onActivityResume(LifecycleOwner owner) {
        super.onActivityResume(owner);
        previewInterface.resume();
    }

    @Override
    public void onActivityStop(LifecycleOwner owner) {
        super.onActivityStop(owner);
        // A preview that has already been closed is not paused.
        if (!released) {
            previewInterface.pause();
        }
    }

    @Override
    public void onLiveStart() {
        super.onLiveStart();
        // Clearing the flag here re-arms the close in onDestroy and onDeactivate for the newly
        // started preview.
        released = false;
        // previewEnabled is applied before startPreview so the preview starts in the requested
        // state.
        previewInterface.setPreviewEnabled(previewEnabled);
        previewInterface.startPreview(this.context, videoView, 1, new DefaultPlayerStatusNotify() {

        });
        // Observers are registered only here, so events posted before the live starts never reach
        // the preview.
        observeBeautyEvents();
        observeSwitchCamera();
        observeMirrorEvent();
    }

    public final void observeBeautyEvents(){
        getEvent().observe(FaceBeautyChangeEvent.class, new Observer<FaceBeautyChangeEvent>() {
            @Override
            public void onChanged(@Nullable FaceBeautyChangeEvent event) {
                // beautyType -1 means reset, which zeroes the four beauty types 0, 4, 2 and 20.
                // Any other type is passed on with its value unchanged.
                if (event.beautyType == -1) { // 重置
                    previewInterface.getBeauty().setBeautyValue(0, 0);
                    previewInterface.getBeauty().setBeautyValue(4, 0);
                    previewInterface.getBeauty().setBeautyValue(2, 0);
                    previewInterface.getBeauty().setBeautyValue(20, 0);
                } else {
                    previewInterface.getBeauty().setBeautyValue(event.beautyType, event.beautyValue);
                }
            }
        });

        getEvent().observe(FaceFilterChangeEvent.class, new Observer<FaceFilterChangeEvent>() {
            @Override
            public void onChanged(@Nullable FaceFilterChangeEvent event) {
                // An empty or null name clears the filter with strength 0. Otherwise the 0..100
                // value is scaled to 0..1; for example, 80 becomes 0.8f.
                if (TextUtils.isEmpty(event.filterName)) {
                    previewInterface.getBeauty().setFilter("", 0.0f);
                } else {
                    previewInterface.getBeauty().setFilter(event.filterName, event.filterValue * 1.0f / 100.0f);
                }
            }
        });
    }

    public final void observeMirrorEvent() {
        getEvent().observe(CameraMirrorEvent.class, new Observer<CameraMirrorEvent>() {
            @Override
            public void onChanged(@Nullable CameraMirrorEvent cameraMirrorEvent) {
                if (previewInterface != null) {
                    // Only for camera id 1: the current mirror state is read from the beauty
                    // interface, inverted, applied and stored in mIsMirror. For any other camera a
                    // warning toast is shown and the mirror setting is left unchanged.
                    if (previewInterface.getBeauty().getCameraId() == 1) {
                        mIsMirror = previewInterface.getBeauty().isMirror();
                        Log.i("AVPreviewModule","CameraMirrorEvent mIsMirror=" + mIsMirror);
                        mIsMirror = !mIsMirror;
                        previewInterface.getBeauty().setMirror(mIsMirror);
                        toastInterface.showToast("观众与你看到一样的画面", Toast.LENGTH_SHORT);
                    } else {
                        toastInterface.showWarningToast("镜像功能仅支持前置摄像头");
                    }
                }
            }
        });
    }

    public final void observeSwitchCamera() {
        // SwitchCameraEvent is posted by CameraButtonModule on each button click. If
        // previewInterface is null the event is ignored.
        getEvent().observe(SwitchCameraEvent.class, new Observer<SwitchCameraEvent>() {
            @Override
            public void onChanged(@Nullable SwitchCameraEvent switchCameraEvent) {
                if (previewInterface != null) { // 切换摄像头
                    // Mirror is set after switchCamera so it applies to the new camera: leaving id
                    // 1 turns mirroring off, leaving any other id restores the saved mIsMirror.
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

    @Override
    public void onDeactivate() {
        super.onDeactivate();
        // Same once-only close as onDestroy.
        if (!released) {
            previewInterface.close();
            released = true;
        }
    }


}
