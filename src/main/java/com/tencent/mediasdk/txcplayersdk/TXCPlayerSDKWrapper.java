/*
 * Plays one stream address through an Android MediaPlayer and exposes it through the receiver,
 * speaker and render interfaces. The video receiver's start, resume and reselect all go to play,
 * which releases any current player and prepares a new one asynchronously; onPrepared applies the
 * mute state and starts playback. The audio receiver and the speaker only change the shared muted
 * flag through mute. The render's SurfaceView callbacks keep the holder in display, which play
 * gives to each new player and which is also pushed into a live one.
 */
package com.tencent.mediasdk.txcplayersdk;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IAVMediaInfo;
import com.tencent.mediasdk.interfaces.IAudioReceiver;
import com.tencent.mediasdk.interfaces.IBeautyRender;
import com.tencent.mediasdk.interfaces.ICameraCapture;
import com.tencent.mediasdk.interfaces.IDeviceManager;
import com.tencent.mediasdk.interfaces.IMicrophone;
import com.tencent.mediasdk.interfaces.IMusicDubBase;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.interfaces.IRecorder;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.ISpeaker;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.mediasdk.nowsdk.video.RequestKey;

/**
 * The media SDK over one FLV player (sdk type 3): the video receiver plays the FLV address of the
 * RequestKey (or the one given on reselect) through Android's MediaPlayer, whose picture goes
 * to the surface the render puts into its view. The audio receiver and the speaker switch the
 * stream's sound. A player has no microphone, camera, beauty, music dub or recorder.
 */
public class TXCPlayerSDKWrapper implements IReceiverManager, IDeviceManager {
    private static final String TAG = "TXCPlayerSDKWrapper";
    private static final String VERSION = "txc_flv_1.0";

    private MediaPlayer player;
    private String url;
    private boolean playing;
    private boolean muted;
    private SurfaceHolder display;
    private final TxcVideoReceiver videoReceiver = new TxcVideoReceiver();
    private final TxcAudioReceiver audioReceiver = new TxcAudioReceiver();
    private final TxcSpeaker speaker = new TxcSpeaker();
    private final TxcRender render = new TxcRender();

    public String getVersion() {
        return VERSION;
    }

    /**
     * Always releases the previous player first, so each call replaces the stream; the callback is
     * held only by this player's listeners.
     */
    private void play(String streamUrl, final IAVCoreEventCallback callback) {
        release();
        url = streamUrl;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // If the surface does not exist yet, surfaceCreated attaches it later.
        if (display != null) {
            player.setDisplay(display);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Volume is applied here because mute may have been set before this player
                // existed.
                applyVolume();
                mp.start();
                playing = true;
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (callback != null) {
                    IAVMediaInfo.IVideoInfo info = new IAVMediaInfo.IVideoInfo();
                    info.width = width;
                    info.height = height;
                    callback.onVideoInfo(info);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.error(TAG, "play error " + what + "/" + extra + " url:" + url);
                playing = false;
                if (callback != null) {
                    callback.onStop();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call an
                // OnCompletionListener.
                return true;
            }
        });
        try {
            player.setDataSource(streamUrl);
            // prepareAsync returns at once; playback begins in onPrepared, which also sets
            // playing.
            player.prepareAsync();
        } catch (Exception e) {
            Logger.error(TAG, "play failed: " + e);
            // A bad address or state leaves no player behind, and no callback is made.
            release();
        }
    }

    private void release() {
        playing = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void applyVolume() {
        if (player != null) {
            // Muted means both channels at 0, otherwise both at full volume 1.
            float volume = muted ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    /**
     * The flag is stored even without a player, so the next onPrepared applies it.
     */
    private void mute(boolean mute) {
        muted = mute;
        applyVolume();
    }

    @Override
    public IVideoReceiver getVideoReceiver() {
        return videoReceiver;
    }

    @Override
    public IAudioReceiver getAudioReceiver() {
        return audioReceiver;
    }

    @Override
    public void stop() {
        // Stopping the manager stops the video receiver, which releases the player and reports
        // onStop.
        videoReceiver.stop();
    }

    @Override
    public String getQualityTips() {
        return "url:" + url + " playing:" + playing + " muted:" + muted;
    }

    @Override
    public ISpeaker getSpeaker() {
        return speaker;
    }

    @Override
    public IMicrophone getMicrophone() {
        // Callers get null for each device a player lacks and must check for it.
        return null;
    }

    @Override
    public ICameraCapture getCapture() {
        return null;
    }

    @Override
    public IRender getRender() {
        return render;
    }

    @Override
    public IRender getRender360() {
        // The same render serves the 360 view, so there is one surface per wrapper.
        return render;
    }

    @Override
    public IBeautyRender getBeautyRender() {
        return null;
    }

    @Override
    public IMusicDubBase getMusicDub() {
        return null;
    }

    @Override
    public IRecorder getRecorder() {
        return null;
    }

    class TxcVideoReceiver implements IVideoReceiver {
        private RequestKey requestKey;
        private IAVCoreEventCallback callback;

        @Override
        public void start(IParam param, IAVCoreEventCallback callback) {
            // The param must be a RequestKey; any other IParam type throws ClassCastException
            // here.
            requestKey = (RequestKey) param;
            // The callback is kept so that reselectStreamServer and stop can reach it.
            this.callback = callback;
            play(requestKey.getUrl(), callback);
        }

        @Override
        public void stop() {
            // onStop is sent only when a player existed, so repeated stops report once.
            boolean wasPlaying = player != null;
            release();
            if (wasPlaying && callback != null) {
                callback.onStop();
            }
        }

        @Override
        public void pause() {
            // Pause releases the player entirely; resume builds a new one from its param.
            stop();
        }

        @Override
        public void resume(IParam param, IAVCoreEventCallback callback) {
            start(param, callback);
        }

        @Override
        public void setOnReceiveListener(IStreamPacket listener) {
        }

        @Override
        public void reselectStreamServer(String streamUrl) {
            // Plays the new address with the last callback from start; before any start that
            // callback is null and no events are sent.
            play(streamUrl, callback);
        }

        @Override
        public void setRoomCoverBmp(Bitmap bitmap) {
        }

        @Override
        public void setRoomCoverBmpAndType(int type, Bitmap bitmap) {
        }
    }

    class TxcAudioReceiver implements IAudioReceiver {
        @Override
        public void start(IParam param, IAVCoreEventCallback callback) {
            // Audio calls only set the mute flag of the shared player; they never start or stop
            // it.
            mute(false);
        }

        @Override
        public void stop() {
            mute(true);
        }

        @Override
        public void pause() {
            mute(true);
        }

        @Override
        public void resume(IParam param, IAVCoreEventCallback callback) {
            mute(false);
        }

        @Override
        public void setOnReceiveListener(IStreamPacket listener) {
        }

        @Override
        public void reselectStreamServer(String url) {
        }
    }

    class TxcSpeaker implements ISpeaker {
        private boolean running;

        @Override
        public void start() {
            // running is kept apart from muted, because the audio receiver can also change muted.
            running = true;
            mute(false);
        }

        @Override
        public void stop() {
            running = false;
            mute(true);
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public int play(IAVFrame frame) {
            // Frames are not played here; 0 or -1 only tells whether the speaker is started.
            return running ? 0 : -1;
        }

        @Override
        public long getCurrLrcTimeStamp(String lrc) {
            return -1;
        }

        @Override
        public long getDynamicVolume(long userId) {
            return 0;
        }

        @Override
        public void onSetMusicDubLrcTime(long playPosition, long audioMixDuration) {
        }

        @Override
        public void setSpeakerListener(IStreamPacket listener) {
        }
    }

    /** Puts a SurfaceView into the view it is given; the player draws into it once it exists. */
    class TxcRender implements IRender, SurfaceHolder.Callback {
        private SurfaceView surfaceView;
        private ViewGroup parent;

        @Override
        public boolean create(View view) {
            // Only a ViewGroup can hold the SurfaceView; any other view yields false and no
            // surface.
            if (!(view instanceof ViewGroup)) {
                return false;
            }
            parent = (ViewGroup) view;
            surfaceView = new SurfaceView(view.getContext());
            // Registered before the view is added, so surfaceCreated, which fires once the view is
            // attached and laid out, reaches this callback.
            surfaceView.getHolder().addCallback(this);
            parent.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return true;
        }

        @Override
        public boolean draw(IAVFrame frame) {
            // Frames are never drawn here; MediaPlayer renders straight into the surface.
            return false;
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        public boolean destroy() {
            if (parent != null) {
                // Removing the view destroys its surface, and surfaceDestroyed then clears
                // display.
                parent.removeView(surfaceView);
            }
            parent = null;
            surfaceView = null;
            return true;
        }

        @Override
        public void setRotation(int rotation) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Kept so that a player made later by play gets the surface too.
            display = holder;
            if (player != null) {
                player.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Detaching on destroy keeps the player from drawing into a surface that is gone.
            display = null;
            if (player != null) {
                player.setDisplay(null);
            }
        }
    }
}
