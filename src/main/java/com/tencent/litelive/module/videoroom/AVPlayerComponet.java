/*
 * Keeps at most one PhonePlayer at a time, along with the room state around it. The expected order
 * is prepare(roomId), then createPlayer(...) inside the page's layout, then start(roomContext).
 * Pause, resume, reconnect, CDN and focus calls go straight to the player and do nothing while
 * there is none. Every player gets the shared statusNotify, which forwards each event to the
 * registered listeners, so listeners carry over from one player to the next. The flags started,
 * paused and closed describe the current player and feed isStarted, isPlaying and isAlive.
 */
package com.tencent.litelive.module.videoroom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.component.av.BasePlayer;
import com.tencent.component.av.PhonePlayer;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.ICameraCapture;
import com.tencent.mediasdk.interfaces.IMusicDubBase;
import com.tencent.now.framework.component.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's main player, one for the whole app. The room page creates it in its player layout,
 * starts it with the room context and hands on pause, resume, network and focus changes; what the
 * player reports goes to every status listener still attached.
 */
public class AVPlayerComponet {
    private static final String TAG = "AVPlayerComponet";
    /**
     * Created lazily by getInstance and never set back to null.
     */
    private static AVPlayerComponet instance;

    private BasePlayer player;
    private RoomContextNew roomContext;
    private long roomId;
    private boolean started;
    private boolean paused;
    /**
     * Set by room pages through setClosed; createPlayer clears it for each new player.
     */
    private boolean closed;
    /**
     * Listeners added by createPlayer; stop() leaves them in place, and only
     * removePlayerStatusNotify takes one out.
     */
    private final List<AVPlayer.IPlayerStatusNotify> notifies = new ArrayList<>();

    /**
     * Each callback iterates listeners() rather than notifies, so a listener that calls
     * removePlayerStatusNotify during an event doesn't break the loop with a
     * ConcurrentModificationException.
     */
    private final AVPlayer.IPlayerStatusNotify statusNotify = new AVPlayer.IPlayerStatusNotify() {
        @Override
        public void onAVTimeEvent(int type, int subType, String msg) {
            for (AVPlayer.IPlayerStatusNotify notify : listeners()) {
                notify.onAVTimeEvent(type, subType, msg);
            }
        }

        @Override
        public void onActionEvent(int actionType, int actionSubType) {
            for (AVPlayer.IPlayerStatusNotify notify : listeners()) {
                notify.onActionEvent(actionType, actionSubType);
            }
        }

        @Override
        public void onChatEvent(String msg) {
            for (AVPlayer.IPlayerStatusNotify notify : listeners()) {
                notify.onChatEvent(msg);
            }
        }

        @Override
        public void onFirstFrameReady(long decodeStartTime, long decodeEndTime, long enterRoomTime) {
            for (AVPlayer.IPlayerStatusNotify notify : listeners()) {
                notify.onFirstFrameReady(decodeStartTime, decodeEndTime, enterRoomTime);
            }
        }

        @Override
        public void onIsNotWifi() {
            for (AVPlayer.IPlayerStatusNotify notify : listeners()) {
                notify.onIsNotWifi();
            }
        }

        @Override
        public void onPlayOver() {
            for (AVPlayer.IPlayerStatusNotify notify : listeners()) {
                notify.onPlayOver();
            }
        }

        @Override
        public void onStatusTips(int code, String title, String tips, String logMsg, boolean showButton, int type) {
            for (AVPlayer.IPlayerStatusNotify notify : listeners()) {
                notify.onStatusTips(code, title, tips, logMsg, showButton, type);
            }
        }

        @Override
        public void onTouch(MotionEvent event) {
            for (AVPlayer.IPlayerStatusNotify notify : listeners()) {
                notify.onTouch(event);
            }
        }

        @Override
        public void onVideoSize(int height, int width) {
            for (AVPlayer.IPlayerStatusNotify notify : listeners()) {
                notify.onVideoSize(height, width);
            }
        }
    };

    /**
     * synchronized so that two threads calling this first at the same time still end up with one
     * instance.
     */
    public static synchronized AVPlayerComponet getInstance() {
        if (instance == null) {
            instance = new AVPlayerComponet();
        }
        return instance;
    }

    private List<AVPlayer.IPlayerStatusNotify> listeners() {
        return new ArrayList<>(notifies);
    }

    /**
     * The room about to be entered. A player still left on another room is stopped.
     */
    public void prepare(long roomId) {
        LogUtil.info(TAG, "prepare room " + roomId);
        // Entering the same room keeps the running player. For example, prepare(100) while on room
        // 100 only logs, but prepare(200) closes the player.
        if (player != null && this.roomId != roomId) {
            stop();
        }
        this.roomId = roomId;
    }

    /**
     * Makes the player in parent. A player made before is closed first; playMode 0 watches a
     * room, 1 and 4 come back to one's own room after the network returned.
     */
    public void createPlayer(Context context, ViewGroup parent, int playMode, AVPlayer.IPlayerStatusNotify notify) {
        LogUtil.info(TAG, "createPlayer, playMode " + playMode);
        // Closing the previous player first also clears started, paused and roomContext.
        if (player != null) {
            stop();
        }
        // The same listener passed again is not added twice; a null notify only skips
        // registration.
        if (notify != null && !notifies.contains(notify)) {
            notifies.add(notify);
        }
        closed = false;
        player = new PhonePlayer();
        player.initPlayer(context, parent, statusNotify, Component.getChannel(true), -1);
    }

    public void removePlayerStatusNotify(AVPlayer.IPlayerStatusNotify notify) {
        notifies.remove(notify);
    }

    public BasePlayer getPlayer() {
        return player;
    }

    public void start(RoomContextNew roomContext) {
        // Without a player or a context nothing changes, so started keeps its old value.
        if (player == null || roomContext == null) {
            return;
        }
        this.roomContext = roomContext;
        // The context's roomId replaces the one given to prepare.
        roomId = roomContext.roomId;
        player.setRoomContext(roomContext);
        player.openAVStream();
        started = true;
        paused = false;
    }

    /** Opens the stream of the room it plays once more. */
    public void reload() {
        // Needs an earlier start(); after stop() roomContext is null and reload does nothing.
        if (player != null && roomContext != null) {
            player.setRoomContext(roomContext);
            player.openAVStream();
        }
    }

    public void pause() {
        if (player != null) {
            player.pauseVideo();
            paused = true;
        }
    }

    public void resume() {
        if (player != null) {
            player.resumeVideo();
            paused = false;
        }
    }

    /** Closes the player; listeners stay for the next one. */
    public void stop() {
        // Calling this again without a player only resets the flags.
        if (player != null) {
            player.close();
            player = null;
        }
        started = false;
        paused = false;
        roomContext = null;
    }

    public void reconnect() {
        if (player != null) {
            player.checkNetworkReconnect();
        }
    }

    public void switchCdnUrls(String videoCdnUrl, String audioCdnUrl) {
        if (player != null) {
            player.reselectStreamServer(videoCdnUrl, audioCdnUrl);
        }
    }

    public void setForeground(boolean isForeground) {
        if (player != null) {
            player.onAudioFocus(isForeground);
        }
    }

    public String getPlayInfo() {
        // Returns an empty string, not null, when there is no player.
        return player != null ? player.getQualityTips() : "";
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPlaying() {
        // False before start() or after pause(), even while a player exists.
        return player != null && started && !paused;
    }

    /** A player is there and no room page has marked it closed. */
    public boolean isAlive() {
        return player != null && !closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void switchCamera() {
        // The capture comes from the media foundation for the room's SDK type, not from player, so
        // this runs whether or not a player exists.
        ICameraCapture capture = AVMediaFoundation.getInstance(sdkType()).getDeviceManager().getCapture();
        if (capture != null) {
            capture.switchCamera(null);
        }
    }

    public void setMirror(boolean mirror) {
        ICameraCapture capture = AVMediaFoundation.getInstance(sdkType()).getDeviceManager().getCapture();
        if (capture != null) {
            capture.setCameraMirror(mirror);
        }
    }

    /** Mixes the accompaniment into the sent audio, or stops mixing it. */
    public void setAccompanyEnabled(boolean enable) {
        IMusicDubBase musicDub = AVMediaFoundation.getInstance(sdkType()).getDeviceManager().getMusicDub();
        if (musicDub != null) {
            // enableMix takes 1 to mix and 0 to stop mixing.
            musicDub.enableMix(enable ? 1 : 0);
        }
    }

    private int sdkType() {
        // Falls back to the global AVMediaFoundation.sdkType when no room context or av info is
        // set, for example before start() or after stop().
        return roomContext != null && roomContext.avInfo != null ? roomContext.avInfo.sdkType : AVMediaFoundation.sdkType;
    }
}
