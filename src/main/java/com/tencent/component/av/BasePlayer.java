package com.tencent.component.av;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.tencent.component.core.log.LogUtil;
import com.tencent.config.AVConfig;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.now.app.misc.Config;

/**
 * What every player of a live room keeps: its owner's callback, the channel it asks the server
 * on, the room it plays, the SDK (sdkType, -1 for none yet) and render it plays with, and whether
 * the user paused it. Subclasses do the media work.
 */
public abstract class BasePlayer implements AVPlayer {

    private static final String TAG = "BasePlayer";

    protected AVPlayer.IPlayerStatusNotify playerCallback;
    protected Channel channel;
    protected int sdkType = -1;
    protected IRender render;
    protected RoomContextNew roomContext;
    protected boolean isPaused;
    protected boolean enterRoomFailed;
    protected IVideoPush videoPushDispatcher;
    protected AVPlayer.IVolumeSize volumeSize;
    /** The user whose speaking volume volumeSize receives. */
    protected long volumeId;
    /** The view the player plays in, given to initPlayer. */
    protected ViewGroup parentView;

    /**
     * sdkType names the SDK the owner expects; the player switches to the SDK of each room
     * context it is given.
     */
    public void initPlayer(Context context, ViewGroup parentView, AVPlayer.IPlayerStatusNotify callback, Channel channel, int sdkType) {
        LogUtil.info(TAG, "initPlayer, sdkType " + sdkType);
        this.playerCallback = callback;
        this.channel = channel;
        this.parentView = parentView;
    }

    /**
     * What an audio live shows in place of video: the background fills the player's view; the
     * cover (the anchor's avatar) is the room cover the receiver shows.
     */
    public void setBackground(Bitmap background, Bitmap cover) {
        if (parentView != null && background != null) {
            parentView.setBackground(new BitmapDrawable(parentView.getResources(), background));
        }
        if (cover != null) {
            setRoomCover(0, cover);
        }
    }

    /** Whether the device can render beauty (GLES 3). */
    public boolean isSupportBeauty() {
        return Config.isSupportBeauty();
    }

    /** Whether the device config leaves beauty on. */
    public boolean isBeautyEnabled() {
        return AVConfig.commonConfig.isBeautyEnabled();
    }

    public void initView(Context context, ViewGroup parentContainer) {
    }

    public void setRoomContext(RoomContextNew roomContext) {
        this.roomContext = roomContext;
    }

    /** Opening a stream starts a new entry into the room. */
    public void openAVStream() {
        enterRoomFailed = false;
    }

    protected void notifyEnterRoomResult(int code) {
        LogUtil.info(TAG, "enter room result " + code + (enterRoomFailed ? ", failed" : ""));
    }

    protected abstract void onPlayError(int errorCode);

    public void onVolumeChanged(long type, AVPlayer.IVolumeSize volumeSize) {
        this.volumeId = type;
        this.volumeSize = volumeSize;
    }

    public void resumeVideo() {
    }

    public void pauseVideo() {
    }

    public void close() {
        volumeSize = null;
    }

    public void setRoomCover(int type, Bitmap bmp) {
    }

    public abstract void startUploadMic(boolean open, byte[] data, Rect rect);

    public abstract void checkNetworkReconnect();

    public abstract void resetRotation();

    public abstract String getQualityTips();

    public abstract void reselectStreamServer(String videoCdnUrl, String audioCdnUrl);

    public abstract void onAudioFocus(boolean gain);

    public abstract void onScreenStateChanged(boolean open);
}
