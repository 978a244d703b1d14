/*
 * Drives the K-song room's AV service for a viewer or a singer and keeps an AVRoomStatusController
 * in step with the service's pushes. The open calls set the uploading flag, and that flag decides
 * whether a termination or a first frame from the media player goes to the upload event or the
 * download event. retryAVRoom marks the controller RETRYING, onAVStart returns it to DEFAULT and
 * onAVTerminated marks it FAILED, so getRetryStatus reports where a retry stands. After releaseAV
 * drops both events, later pushes reach neither of them.
 */
package com.tencent.extroom.ksong.service.logic.AVMgr;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.avmgr.AVRoomStatusController;
import com.tencent.extroom.room.service.logic.avmgr.IAVEvent;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusProvider;

/**
 * The K-song room's audio and video: the singer's stream down, the own stream up, and the AV room
 * state (entered or not, retry) in an AVRoomStatusController. The media player's pushes come back
 * as download and upload events.
 */
public class KRoomAVManager implements IManager {
    private static final String TAG = "KRoomAVManager";
    private IMicAVService avService;
    private IRoomStatusProvider roomStatusProvider;
    private IAVEvent.IAVDownloadEvent downloadEvent;
    private IAVEvent.IAVUploadEvent uploadEvent;
    private IExtRoomService.OnUIEvent uiEventListener;
    private AVRoomStatusController statusController = new AVRoomStatusController();
    /**
     * True from an upload open until the upload direction is switched off or a remote stream is
     * opened; it picks which event hears failures and first frames.
     */
    private boolean uploading;

    public KRoomAVManager(IMicAVService avService, IRoomStatusProvider roomStatusProvider,
                          IAVEvent.IAVDownloadEvent downloadEvent, IAVEvent.IAVUploadEvent uploadEvent) {
        this.avService = avService;
        this.roomStatusProvider = roomStatusProvider;
        this.downloadEvent = downloadEvent;
        this.uploadEvent = uploadEvent;
        // pushListener is built by a field initializer, so it already exists here even though it
        // is declared below; field initializers run before the constructor body.
        avService.addPushListener(pushListener);
        // The controller starts enabled; after this only onAVStart, onAVStop, onAVTerminated,
        // closeAV and releaseAV change that flag.
        statusController.setEnabled(true);
    }

    private IMicAVService.OnMediaPlayerPushListener pushListener = new IMicAVService.OnMediaPlayerPushListener() {
        @Override
        public void onAVTerminated(int errCode) {
            // The AV room is lost; onNetworkChanged re-enters it once the network is back.
            statusController.setEnabled(false);
            statusController.setRetryStatus(AVRoomStatusController.AVRoomRetryStatus.FAILED);
            // Only one side hears the failure: the upload event while sending, otherwise the
            // download event.
            if (uploading && uploadEvent != null) {
                uploadEvent.onFailed(errCode, "av terminated");
            } else if (downloadEvent != null) {
                downloadEvent.onFailed(errCode, "av terminated");
            }
        }

        @Override
        public void onAVStart() {
            statusController.setEnabled(true);
            statusController.setRetryStatus(AVRoomStatusController.AVRoomRetryStatus.DEFAULT);
        }

        @Override
        public void onAVStop() {
            statusController.setEnabled(false);
        }

        @Override
        public void onAVEvent(int eventId, int errCode) {
        }

        @Override
        public void onTouch(MotionEvent event) {
        }

        /**
         * state 0 is the first frame; a negative state stops the stream, any other resumes it.
         */
        @Override
        public void onStreamEvent(long uin, int state, String extraMsg, Bundle extraInfo) {
            if (downloadEvent == null) {
                return;
            }
            if (state < 0) {
                downloadEvent.onStreamInterrupted();
            } else if (state > 0) {
                downloadEvent.onStreamRecovered();
            }
        }

        @Override
        public boolean onRemoteStreamEvent(long aVideoSrcIdentifier, int avStreamingEvent) {
            // The first frame goes to whichever side is active, and true is returned in every
            // case, even when no event is set.
            if (uploading && uploadEvent != null) {
                uploadEvent.onFirstFrame();
            } else if (downloadEvent != null) {
                downloadEvent.onFirstFrame(aVideoSrcIdentifier);
            }
            return true;
        }
    };

    public void setUiEventListener(IExtRoomService.OnUIEvent uiEventListener) {
        this.uiEventListener = uiEventListener;
    }

    /**
     * Plays the singer uid's stream into rect.
     */
    public void openRemoteAV(String uid, Rect rect) {
        LogUtil.info(TAG, "openRemoteAV " + uid);
        // Watching someone else's stream, so later failures and first frames go to the download
        // event.
        uploading = false;
        // uid must be a decimal number; Long.parseLong throws NumberFormatException otherwise,
        // before anything is rendered.
        avService.setRenderRect(Long.parseLong(uid), rect, true);
        avService.resumeVideo();
    }

    public void showRemoteVideo(long uid, Rect rect) {
        avService.setRenderRect(uid, rect, true);
    }

    /**
     * Opens the own stream with the room's signature; upload sends it up.
     */
    public void openAVWithSig(int videoMode, boolean upload, byte[] sig, Rect rect) {
        uploading = upload;
        // A null sig leaves any extra data that was set earlier untouched.
        if (sig != null) {
            avService.setExtraData(sig, sig.length);
        }
        avService.setVideoRect(rect);
        avService.setOrientation(upload ? IMicAVService.LINKMIC_ORIENTION.UPLOAD : IMicAVService.LINKMIC_ORIENTION.DOWNLOAD);
        // videoMode 0 sings with video, any other with voice only.
        if (videoMode == 0) {
            avService.startCapture();
        }
        // The mic is switched on for both directions; setUserOrientationWithAvType sets it back to
        // 0.
        avService.setMicState(1);
    }

    /**
     * Switches uid's stream off in the given direction.
     */
    public void setUserOrientation(long uid, IMicAVService.LINKMIC_ORIENTION orientation) {
        if (orientation == IMicAVService.LINKMIC_ORIENTION.UPLOAD) {
            // Leaving the upload direction hands later pushes back to the download event.
            uploading = false;
        }
        avService.setUserOrientation(uid, orientation);
    }

    /**
     * As setUserOrientation; the own upload of a video song (videoMode 0) also stops the camera.
     */
    public void setUserOrientationWithAvType(long uid, IMicAVService.LINKMIC_ORIENTION orientation, int videoMode) {
        if (orientation == IMicAVService.LINKMIC_ORIENTION.UPLOAD) {
            // Undoes openAVWithSig's mic and camera before the direction is switched off; a
            // voice-only song never started capture, so nothing is stopped.
            avService.setMicState(0);
            if (videoMode == 0) {
                avService.stopCapture();
            }
        }
        setUserOrientation(uid, orientation);
    }

    public void pauseVideoByUid(long uid) {
        LogUtil.info(TAG, "pauseVideo " + uid);
        avService.pauseVideo();
    }

    public void resumeAV() {
        avService.resumeVideo();
    }

    public void setAudioPaused(boolean paused) {
        avService.setAudioPaused(paused);
    }

    public void closeAV() {
        avService.closeVideo();
        // Only the enabled flag is cleared; the retry status stays as it was.
        statusController.setEnabled(false);
    }

    public boolean isEnabled() {
        return statusController.isEnabled();
    }

    public AVRoomStatusController.AVRoomRetryStatus getRetryStatus() {
        return statusController.getRetryStatus();
    }

    /**
     * Enters the AV room again; onAVStart ends the retry.
     */
    public void retryAVRoom() {
        // Set before resumeVideo, so an onAVStart or onAVTerminated that follows overwrites it
        // rather than being overwritten.
        statusController.setRetryStatus(AVRoomStatusController.AVRoomRetryStatus.RETRYING);
        avService.resumeVideo();
    }

    public void releaseAV() {
        avService.leaveRoom();
        statusController.setEnabled(false);
        // Pending controller tasks are dropped along with the room.
        statusController.clearTasks();
        // With the events null, pushes that still arrive from avService reach no listener of the
        // room.
        downloadEvent = null;
        uploadEvent = null;
        uiEventListener = null;
    }
}
