package com.tencent.extroom.room.service.basicservice.micmediaplayer.controller;

import android.graphics.Rect;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;

/**
 * The own stream up (camera, microphone, recording) of a link-mic room. The capture device and
 * media SDK are not part of this build: the player keeps the state its callers set and reads it
 * back, and a captured frame is the bytes handed in.
 */
public abstract class BaseUploadLinkMicPlayer {
    private static final String TAG = "UploadLinkMicPlayer";
    protected IMicAVService.OnMediaPlayerPushListener pushListener;
    private boolean capturing;
    private boolean recording;
    private boolean audioMuted;
    private boolean speakerOn = true;
    private boolean videoShown;
    private int micState;
    private int quality;
    private int renderMode;
    private int videoWidth;
    private int videoHeight;
    private final Rect videoRect = new Rect();
    private byte[] lastFrame;

    public void setPushListener(IMicAVService.OnMediaPlayerPushListener pushListener) {
        this.pushListener = pushListener;
    }

    public void start() {
        capturing = false;
        recording = false;
    }

    public void release() {
        stopCapture();
        stopRecording();
        lastFrame = null;
        pushListener = null;
    }

    public void stopCapture() {
        capturing = false;
        videoShown = false;
    }

    public byte[] getLastFrame() {
        return lastFrame;
    }

    /**
     * Takes the frame bytes as the last frame and answers 0, or -1 without bytes.
     */
    public void captureFrame(int linkMicType, int mode, boolean isPreview, byte[] frame, Rect rect, IProtoRspCallback<Integer> callback) {
        capturing = true;
        if (frame == null) {
            if (callback != null) {
                callback.onEvent(-1, "no frame", null);
            }
            return;
        }
        lastFrame = frame;
        if (rect != null) {
            videoRect.set(rect);
        }
        videoShown = isPreview;
        if (callback != null) {
            callback.onEvent(0, "", frame.length);
        }
    }

    public void setVideoRectAndFit(Rect rect, boolean fit) {
        setVideoRect(rect);
        videoShown = fit || videoShown;
    }

    public void startRecording() {
        recording = capturing;
        LogUtil.info(TAG, "startRecording " + recording);
    }

    public void stopRecording() {
        recording = false;
    }

    public void setUploadOrientation() {
        capturing = true;
    }

    public void setUserUploadOrientation() {
        capturing = false;
        videoShown = false;
    }

    public void muteAudio() {
        audioMuted = true;
    }

    public void unmuteAudio() {
        audioMuted = false;
    }

    public void closeVideo() {
        videoShown = false;
    }

    public void setSpeakerOn(boolean on) {
        speakerOn = on;
    }

    public void setMicState(int state) {
        micState = state;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /**
     * The microphone is open while the mic state is on and the audio is not muted.
     */
    public boolean isMicOpen() {
        return micState != 0 && !audioMuted;
    }

    public boolean isVideoShown() {
        return videoShown;
    }

    public void setVideoRect(Rect rect) {
        if (rect != null) {
            videoRect.set(rect);
        }
    }
}
