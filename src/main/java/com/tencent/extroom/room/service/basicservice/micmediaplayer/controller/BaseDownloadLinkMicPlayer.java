package com.tencent.extroom.room.service.basicservice.micmediaplayer.controller;

import android.graphics.Rect;

import com.tencent.extroom.gameroom.room.bizplugin.avplugin.model.DownloadCallBackInfo;
import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;

import java.util.HashMap;

/**
 * The streams down of a link-mic room: where each user's video is drawn and whether playing is
 * paused. The media SDK is not part of this build: the player keeps the state its callers set.
 */
public abstract class BaseDownloadLinkMicPlayer {
    protected IMicAVService.OnMediaPlayerPushListener pushListener;
    private final HashMap<Long, Rect> renderRects = new HashMap<>();
    private boolean paused;
    private boolean downloading;

    public void setPushListener(IMicAVService.OnMediaPlayerPushListener pushListener) {
        this.pushListener = pushListener;
    }

    public void start() {
        paused = false;
        downloading = true;
    }

    public void release() {
        renderRects.clear();
        downloading = false;
        pushListener = null;
    }

    public void pause() {
        paused = true;
    }

    /**
     * Files of the media server cannot be fetched here: the callback gets the failure.
     */
    public void downloadFile(int type, Rect rect, String url, IProtoRspCallback<DownloadCallBackInfo> callback) {
        if (callback != null) {
            callback.onEvent(-1, "no media server for " + url, null);
        }
    }

    public void setRenderRect(long uin, Rect rect, boolean fit) {
        renderRects.put(uin, rect == null ? new Rect() : new Rect(rect));
        paused = false;
    }

    public void setDownloadOrientation() {
        downloading = true;
    }

    /**
     * Stops drawing every user's stream.
     */
    public void setUserDownloadOrientation() {
        renderRects.clear();
        downloading = false;
    }
}
