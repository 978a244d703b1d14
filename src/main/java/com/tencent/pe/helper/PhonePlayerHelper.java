/*
 * Drives one playback session. createRoom builds a media room and asks for microphone permission,
 * and createDownloadUser makes the single playback user plus two report tasks keyed by its
 * identifier. The render methods start, pause, resume and stop that user, with start and stop also
 * covering the tasks. Room, user and tasks live in instance fields, and each method that uses them
 * checks them for null first, so calls made before creation do nothing. onRequestPermissionsResult
 * ends the permission flow by offering a settings shortcut when microphone access is refused.
 */
package com.tencent.pe.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tencent.base.LogUtils;
import com.tencent.falco.base.opensdk.R;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRender;
import com.tencent.ilive.opensdk.params.RtcRoomEnterParams;
import com.tencent.pe.MediaRoomBuilder;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaRoom;
import com.tencent.pe.core.MediaUser;
import com.tencent.pe.impl.opensdk.MediaRoomOpenSDK;
import com.tencent.pe.utils.VideoAudioSyncdataReportTask;
import com.tencent.pe.utils.VideoFrameGapReportTask;
import com.tencent.utils.AppInfoUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhonePlayerHelper {
    /**
     * Tags the permission request so onRequestPermissionsResult can recognise the answer to it.
     */
    private static final int MIC_PERMISSION_REQUEST_CODE = 1097;
    public MediaUser mediaUser = null;
    public MediaRoomOpenSDK mediaRoom = null;
    public VideoAudioSyncdataReportTask syncReportTask = null;
    public VideoFrameGapReportTask frameGapReportTask = null;

    public PhonePlayerHelper() {
    }

    /**
     * The room is created with builder type 1 and stored even when it is null; the permission
     * request still runs, and the null room is returned to the caller.
     */
    public MediaRoom createRoom(Context context) {
        this.mediaRoom = (MediaRoomOpenSDK) MediaRoomBuilder.getInstance().createMediaRoom(1);
        if (this.mediaRoom == null) {
            LogUtils.getLogger().error("MediaPE|PhonePlayerHelper", "PhonePlayerHelper  init media room is null");
        }
        initMicPermission(context);
        return this.mediaRoom;
    }

    /**
     * Permission can only be requested from an Activity, so other contexts are logged and skipped.
     * A check result other than 0, which is PackageManager.PERMISSION_GRANTED, triggers the
     * request, and the answer arrives later at the activity.
     */
    public final void initMicPermission(Context context) {
        if (context == null) {
            LogUtils.getLogger().error("MediaPE|PhonePlayerHelper", "initMicPermission context is null");
        } else if (!(context instanceof Activity)) {
            LogUtils.getLogger().error("MediaPE|PhonePlayerHelper", "initMicPermission activityContext is not activity context");
        } else {
            try {
                if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") != 0) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.RECORD_AUDIO"}, MIC_PERMISSION_REQUEST_CODE);
                }
            } catch (Exception e) {
                LogUtils.getLogger().printException(e);
            }
        }
    }

    public void exitRoom() {
        if (this.mediaRoom != null) {
            this.mediaRoom.exitAVRoom();
        }
    }

    /**
     * Creates the user named downloadUser and tags it with the identifier, then builds a sync
     * report task and a frame-gap task for that identifier. A failed creation leaves mediaUser
     * null and keeps any earlier report tasks in place.
     */
    public MediaUser createDownloadUser(String identifier) {
        if (this.mediaRoom == null) {
            LogUtils.getLogger().error("MediaPE|PhonePlayerHelper", "createAnchorDownLoadUser  media room is null");
            return null;
        }
        this.mediaUser = this.mediaRoom.createUserWithUserName("downloadUser");
        if (this.mediaUser == null) {
            LogUtils.getLogger().error("MediaPE|PhonePlayerHelper", "create  down load user is null");
            return null;
        }
        this.mediaUser.setDescription("identifier", identifier);
        this.syncReportTask = new VideoAudioSyncdataReportTask(identifier);
        this.frameGapReportTask = new VideoFrameGapReportTask();
        this.frameGapReportTask.onConfigChanged("identifier", identifier);
        return this.mediaUser;
    }

    /**
     * Subscribes the observer to the same seven events as MediaSdkHelper.UserCtrl.createBaseUser;
     * does nothing until both room and user exist.
     */
    public void addObserver(RtcCoreEventObserver rtcCoreEventObserver) {
        if (this.mediaRoom != null && this.mediaUser != null) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(Integer.valueOf(PEConst.EVENTS.changeAuthFinish));
            arrayList.add(Integer.valueOf(PEConst.EVENTS.changeRoleFinish));
            arrayList.add(Integer.valueOf(PEConst.EVENTS.startCameraCaptureFinish));
            arrayList.add(Integer.valueOf(PEConst.EVENTS.startLinkmic));
            arrayList.add(Integer.valueOf(PEConst.EVENTS.firstFrame));
            arrayList.add(Integer.valueOf(PEConst.EVENTS.stopLinkmic));
            arrayList.add(Integer.valueOf(PEConst.EVENTS.timeoutNoStreamData));
            this.mediaUser.addObserver(rtcCoreEventObserver, arrayList);
        }
    }

    /**
     * Stops the user before deleting it from the room, then clears the field so later render calls
     * become no-ops; returns false if either room or user is missing.
     */
    public boolean destroyUser() {
        if (this.mediaRoom == null || this.mediaUser == null) {
            return false;
        }
        this.mediaUser.stop();
        boolean deleteUser = this.mediaRoom.deleteUser(this.mediaUser);
        this.mediaUser = null;
        return deleteUser;
    }

    public boolean enterRoom(RtcRoomEnterParams rtcRoomEnterParams) {
        if (this.mediaRoom != null) {
            return this.mediaRoom.enterAVRoom(rtcRoomEnterParams);
        }
        return false;
    }

    /**
     * A scaleMode of 0 or below keeps the SubViewParam default; for example, 2 is applied and 0 is
     * not.
     */
    public void createRenderView(WeakReference<View> weakReference, int scaleMode) {
        if (this.mediaUser != null) {
            IMultiSubViewRender.SubViewParam subViewParam = new IMultiSubViewRender.SubViewParam();
            subViewParam.isMainView = true;
            subViewParam.parentView = weakReference.get();
            subViewParam.viewType = 1;
            subViewParam.isVisible = true;
            if (scaleMode > 0) {
                subViewParam.scaleMode = scaleMode;
            }
            this.mediaUser.setDescription("render_create", subViewParam);
        }
    }

    /**
     * Only the parent view is set for the background render; all other parameters keep their
     * defaults.
     */
    public void createBackgroundRender(WeakReference<View> weakReference) {
        if (this.mediaUser != null) {
            IMultiSubViewRender.SubViewParam subViewParam = new IMultiSubViewRender.SubViewParam();
            subViewParam.parentView = weakReference.get();
            this.mediaUser.setDescription("render_background_create", subViewParam);
        }
    }

    /**
     * Returns an empty Rect instead of null when there is no user or the user reports no rect, so
     * callers can read its fields directly.
     */
    public Rect getRenderRect() {
        Rect rect;
        if (this.mediaUser != null && (rect = this.mediaUser.getDescription("render_get_view_rect", Rect.class)) != null) {
            return rect;
        }
        return new Rect();
    }

    public void pauseRender() {
        if (this.mediaUser != null) {
            this.mediaUser.pause();
        }
    }

    public void resumeRender() {
        if (this.mediaUser != null) {
            this.mediaUser.resume();
        }
    }

    /**
     * Starts the user first and then both report tasks; stopRender stops them in the same order.
     */
    public void startRender() {
        if (this.mediaUser != null) {
            this.mediaUser.start();
        }
        if (this.syncReportTask != null) {
            this.syncReportTask.start();
        }
        if (this.frameGapReportTask != null) {
            this.frameGapReportTask.start();
        }
    }

    public void onBackgroundStop() {
        if (this.mediaUser != null) {
            this.mediaUser.setDescription("render_background_stop", 0);
        }
    }

    public void onBackgroundDestroy() {
        if (this.mediaUser != null) {
            this.mediaUser.setDescription("render_background_destroy", 0);
        }
    }

    public void stopRender() {
        if (this.mediaUser != null) {
            this.mediaUser.stop();
        }
        if (this.syncReportTask != null) {
            this.syncReportTask.stop();
        }
        if (this.frameGapReportTask != null) {
            this.frameGapReportTask.stop();
        }
    }

    /**
     * Shows the dialog only when the request code matches, at least one result exists, the first
     * result is not granted, and a context is given. The context must be a FragmentActivity,
     * because the dialog is shown through its support fragment manager. The first button only
     * dismisses; the second opens the app's settings page before dismissing.
     */
    public void onRequestPermissionsResult(final Context context, int requestCode, @NonNull int[] grantResults) {
        if (requestCode == MIC_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] != 0 && context != null) {
            DialogUtilHelper.createDialog(context, "", context.getString(R.string.permission_request_mic_tips), context.getString(R.string.permission_request_cancel), context.getString(R.string.permission_request_goto_setting), new DialogHelper.OnDialogBtnClickListener() {
                @Override
                public void onBtnClick(Dialog dialog, DialogHelper.DialogBtn dialogBtn) {
                    dialog.dismiss();
                }
            }, new DialogHelper.OnDialogBtnClickListener() {
                @Override
                public void onBtnClick(Dialog dialog, DialogHelper.DialogBtn dialogBtn) {
                    AppInfoUtil.gotoAppSettings(context);
                    dialog.dismiss();
                }
            }).show(((FragmentActivity) context).getSupportFragmentManager(), "");
        }
    }
}
