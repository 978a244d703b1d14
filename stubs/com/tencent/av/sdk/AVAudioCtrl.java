// Stand-in for the AV SDK's (com.tencent.av) audio control: there is no audio device or engine here.
// Switching mic and speaker succeeds and calls back on the main looper; audio-data callbacks are
// kept per source type (no engine ever produces frames); volumes and modes are kept as set.
package com.tencent.av.sdk;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class AVAudioCtrl {
    public static final int AUDIO_DATA_SOURCE_MIC = 0;
    public static final int AUDIO_DATA_SOURCE_MIXTOSEND = 1;
    public static final int AUDIO_DATA_SOURCE_SEND = 2;
    public static final int AUDIO_DATA_SOURCE_MIXTOPLAY = 3;
    public static final int AUDIO_DATA_SOURCE_PLAY = 4;
    public static final int AUDIO_DATA_SOURCE_NETSTREM = 5;
    public static final int AUDIO_DATA_SOURCE_VOICEDISPOSE = 6;

    private final Map<Integer, Object> dataCallbacks = new HashMap<Integer, Object>();
    private final Map<Integer, Integer> dataVolumes = new HashMap<Integer, Integer>();
    private boolean micOn;
    private boolean speakerOn;
    private boolean loopback;
    private boolean traeRunning;
    private int audioCategory;
    private int outputMode;

    public static class AudioFrame {
        public String identifier;
        public int sampleRate;
        public int channelNum;
        public int bits;
        public int dataLen;
        public int srcTye;
        public long timeStamp;
        public byte[] data;
    }

    public static class AudioFrameWithByteBuffer {
        public String identifier;
        public int sampleRate;
        public int channelNum;
        public int bits;
        public int dataLen;
        public int srcTye;
        public long timeStamp;
        public ByteBuffer data;
    }

    public static class AudioFrameDesc {
        public int sampleRate;
        public int channelNum;
        public int bits;
        public int srcTye;
    }

    public static class EnableMicCompleteCallback {
        protected void onComplete(boolean isEnable, int result) {
        }
    }

    public static class EnableSpeakerCompleteCallback {
        protected void onComplete(boolean isEnable, int result) {
        }
    }

    public static abstract class RegistAudioDataCompleteCallback {
        protected abstract int onComplete(AudioFrame audioFrame, int srcType);
    }

    public static abstract class RegistAudioDataCompleteCallbackWithByteBuffer {
        public abstract int onComplete(AudioFrameWithByteBuffer audioFrame, int srcType);
    }

    public boolean enableMic(final boolean enable, final EnableMicCompleteCallback callback) {
        micOn = enable;
        AVUILoopProxy.postTaskToMainLooper(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(enable, 0);
            }
        });
        return true;
    }

    public boolean enableSpeaker(final boolean enable, final EnableSpeakerCompleteCallback callback) {
        speakerOn = enable;
        AVUILoopProxy.postTaskToMainLooper(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(enable, 0);
            }
        });
        return true;
    }

    public int getMicState() {
        return micOn ? 1 : 0;
    }

    public int registAudioDataCallback(int srcType, RegistAudioDataCompleteCallback callback) {
        dataCallbacks.put(srcType, callback);
        return 0;
    }

    public int registAudioDataCallbackWithByteBuffer(int srcType, RegistAudioDataCompleteCallbackWithByteBuffer callback) {
        dataCallbacks.put(srcType, callback);
        return 0;
    }

    public int unregistAudioDataCallback(int srcType) {
        dataCallbacks.remove(srcType);
        return 0;
    }

    public int unregistAudioDataCallbackAll() {
        dataCallbacks.clear();
        return 0;
    }

    public int setAudioDataVolume(int srcType, float volume) {
        dataVolumes.put(srcType, (int) volume);
        return 0;
    }

    /**
     * No engine measures incoming audio, so every identifier reads a volume of zero, where the SDK
     * would report that speaker's current level.
     */
    public int getDynamicVolumeById(String identifier) {
        return 0;
    }

    /** No audio arrives without an engine, so no timestamp is known. */
    public long getRecvAudioTimestamp(String identifier) {
        return 0;
    }

    public int GetCapPlayDelayMs() {
        return 0;
    }

    public boolean enableLoopback(boolean enable) {
        loopback = enable;
        return true;
    }

    public int changeAudioCategory(int category) {
        audioCategory = category;
        return 0;
    }

    public boolean setAudioOutputMode(int mode) {
        outputMode = mode;
        return true;
    }

    public void startTRAEService() {
        traeRunning = true;
    }

    public void stopTRAEService() {
        traeRunning = false;
    }
}
