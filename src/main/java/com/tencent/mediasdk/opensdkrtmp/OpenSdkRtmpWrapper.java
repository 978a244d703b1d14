/*
 * Drives one RtmpPlayer that the video receiver, audio receiver and speaker all share. The video
 * receiver starts and stops playback, while the audio receiver and the speaker only switch the
 * player's sound through pauseAudio. Pictures from the player's stream listener are wrapped as
 * VideoFrames and handed to the receive listener. The level kept in RtmpVideoReceiver, exposed as
 * the retry count, picks which RequestKey address plays; start stores the key, so a level change
 * before any start only records the level. The render counts frames only between its start and
 * stop.
 */
package com.tencent.mediasdk.opensdkrtmp;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVFrame;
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
import com.tencent.mediasdk.interfaces.IRtmpController;
import com.tencent.mediasdk.interfaces.ISpeaker;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.mediasdk.nowsdk.video.RequestKey;

import java.nio.ByteBuffer;

/**
 * The media SDK over one RtmpPlayer. The video receiver plays the stream of the level chosen
 * through IRtmpController (0 main, 1 and 2 spare addresses of the RequestKey), each address
 * passed through the controller listener's resolveUrl; its pictures go to the receive listener as
 * VideoFrames. The audio receiver and the speaker switch the stream's sound. The render keeps the
 * view it is given and counts the pictures drawn. A player has no microphone, camera, beauty,
 * music dub or recorder.
 */
public class OpenSdkRtmpWrapper implements IReceiverManager, IDeviceManager {
    private static final String TAG = "OpenSdkRtmpWrapper";
    private static final String VERSION = "rtmp_1.0";

    /**
     * One player for the whole wrapper: playing any address first stops the stream that was
     * playing.
     */
    final RtmpPlayer player = new RtmpPlayer();
    private final RtmpVideoReceiver videoReceiver = new RtmpVideoReceiver();
    private final RtmpAudioReceiver audioReceiver = new RtmpAudioReceiver();
    private final RtmpSpeaker speaker = new RtmpSpeaker();
    private final RtmpRender render = new RtmpRender();

    /** publish: whether this side sends the stream; the RTMP player only plays. */
    public OpenSdkRtmpWrapper(boolean publish) {
    }

    public String getVersion() {
        return VERSION;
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
        // Only the video side stops; the audio pause state is left as it was.
        videoReceiver.stop();
    }

    @Override
    public String getQualityTips() {
        // The tips are the player's own debug text as it is.
        return player.getDebugInfo();
    }

    @Override
    public ISpeaker getSpeaker() {
        return speaker;
    }

    @Override
    public IMicrophone getMicrophone() {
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
        // Same render instance as getRender, so plain and 360 rooms share one view, start state
        // and frame count.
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

    class RtmpVideoReceiver implements IVideoReceiver, IRtmpController {
        private IStreamPacket receiveListener;
        private IRtmpControllerListener controllerListener;
        private RequestKey requestKey;
        /**
         * 0 plays the key's main address, 1 and 2 its spares; RequestKey.getUrl maps any other
         * value to the main one, so level 3 plays url.
         */
        private int level;
        private Bitmap cover;

        RtmpVideoReceiver() {
            player.setVideoStreamListener(new RtmpPlayer.OnRtmpVideoStreamListener() {
                @Override
                public void onVideoStream(ByteBuffer buffer, int length, int width, int height) {
                    // Read once into a local, so a listener cleared between the null check and the
                    // call cannot cause a NullPointerException.
                    IStreamPacket listener = receiveListener;
                    if (listener != null) {
                        // A new VideoFrame per picture, holding the player's buffer itself; this
                        // code makes no copy.
                        VideoFrame frame = new VideoFrame();
                        frame.data = buffer;
                        frame.width = width;
                        frame.height = height;
                        listener.onDataArrived(frame);
                    }
                }
            });
        }

        private void play(String url, IAVCoreEventCallback callback) {
            // The controller listener may rewrite the address; without one the address plays
            // unchanged.
            String target = controllerListener != null ? controllerListener.resolveUrl(url) : url;
            try {
                // The old stream is stopped first; if play then throws, the error is only logged
                // and the player stays stopped.
                player.stop();
                player.play("", target);
            } catch (RtmpPlayer.RtmpPlayerException e) {
                Logger.error(TAG, "play failed: " + e.getMessage());
            }
        }

        @Override
        public void start(IParam param, IAVCoreEventCallback callback) {
            // param has to be a RequestKey, or the cast throws ClassCastException; the key is kept
            // for later level switches.
            requestKey = (RequestKey) param;
            // Uses the current level, so a level set before start decides which address plays.
            play(requestKey.getUrl(level), callback);
        }

        @Override
        public void stop() {
            player.stop();
        }

        @Override
        public void pause() {
            // Pausing stops the player outright; resume plays again from the address through
            // start.
            player.stop();
        }

        @Override
        public void resume(IParam param, IAVCoreEventCallback callback) {
            // Restarts playback with the given key instead of continuing the stopped stream.
            start(param, callback);
        }

        @Override
        public void setOnReceiveListener(IStreamPacket listener) {
            receiveListener = listener;
        }

        @Override
        public void reselectStreamServer(String url) {
            // Plays the given address directly, still through resolveUrl; the level and stored key
            // are not changed, so the next level switch goes back to the key's addresses.
            play(url, null);
        }

        @Override
        public void setRoomCoverBmp(Bitmap bitmap) {
            cover = bitmap;
        }

        @Override
        public void setRoomCoverBmpAndType(int type, Bitmap bitmap) {
            cover = bitmap;
        }

        @Override
        public void setListener(IRtmpControllerListener listener) {
            controllerListener = listener;
        }

        @Override
        public int getRetryCount() {
            // The retry count is the stream level.
            return level;
        }

        /** Switches to the stream of another level; a playing stream restarts on the new address. */
        @Override
        public void setRetryCount(int newLevel) {
            // An unchanged level returns early, so repeated calls don't reconnect. Example: at
            // level 0 after start, setRetryCount(1) plays the key's url2.
            if (newLevel == level) {
                return;
            }
            level = newLevel;
            if (requestKey != null) {
                play(requestKey.getUrl(level), null);
            }
        }
    }

    class RtmpAudioReceiver implements IAudioReceiver {
        @Override
        public void start(IParam param, IAVCoreEventCallback callback) {
            // The parameter and callback are not used; starting only unmutes the player's audio.
            player.pauseAudio(false);
        }

        @Override
        public void stop() {
            player.pauseAudio(true);
        }

        @Override
        public void pause() {
            player.pauseAudio(true);
        }

        @Override
        public void resume(IParam param, IAVCoreEventCallback callback) {
            player.pauseAudio(false);
        }

        /**
         * Audio is played by the player itself, so no packets are ever delivered to a listener.
         */
        @Override
        public void setOnReceiveListener(IStreamPacket listener) {
        }

        @Override
        public void reselectStreamServer(String url) {
        }
    }

    class RtmpSpeaker implements ISpeaker {
        /**
         * Only mirrors start and stop for isRunning and play; the player is not asked.
         */
        private boolean running;

        @Override
        public void start() {
            running = true;
            player.pauseAudio(false);
        }

        @Override
        public void stop() {
            running = false;
            player.pauseAudio(true);
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public int play(IAVFrame frame) {
            // The frame's contents are never read; the sound comes from the player.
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

    class RtmpRender implements IRender {
        private View surface;
        private boolean started;
        private int rotation;
        private long frames;

        @Override
        public boolean create(View surface) {
            this.surface = surface;
            // The view is stored even when null; the result only says whether one was given.
            return surface != null;
        }

        @Override
        public boolean draw(IAVFrame frame) {
            // Only VideoFrames are counted, and only between start and stop; anything else returns
            // false.
            if (!started || !(frame instanceof VideoFrame)) {
                return false;
            }
            frames++;
            return true;
        }

        @Override
        public void start() {
            started = true;
        }

        @Override
        public void stop() {
            started = false;
        }

        @Override
        public boolean destroy() {
            // Destroying also stops drawing and drops the view; the frame count is kept.
            started = false;
            surface = null;
            return true;
        }

        @Override
        public void setRotation(int rotation) {
            // The rotation is only stored here; draw does not use it.
            this.rotation = rotation;
        }
    }
}
