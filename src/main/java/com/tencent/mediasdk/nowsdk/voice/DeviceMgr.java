package com.tencent.mediasdk.nowsdk.voice;

import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IBeautyRender;
import com.tencent.mediasdk.interfaces.ICameraCapture;
import com.tencent.mediasdk.interfaces.IDeviceManager;
import com.tencent.mediasdk.interfaces.IMicrophone;
import com.tencent.mediasdk.interfaces.IMusicDubBase;
import com.tencent.mediasdk.interfaces.IRecorder;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.ISpeaker;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.nowsdk.video.VideoRender;

/**
 * The Now SDK's devices, one set per process: a speaker that takes the voice frames handed to it
 * while started (the sound device itself is not part of this build: frames are counted, not
 * played), a render for plain rooms and one for 360 rooms. The Now SDK plays only: no microphone,
 * camera, beauty, music dub or recorder.
 */
public class DeviceMgr implements IDeviceManager {
    private static final DeviceMgr instance = new DeviceMgr();

    private final NowSpeaker speaker = new NowSpeaker();
    private final VideoRender render = new VideoRender();
    private final VideoRender render360 = new VideoRender();

    public static DeviceMgr instance() {
        return instance;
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
        return render360;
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

    static class NowSpeaker implements ISpeaker {
        private volatile boolean running;

        @Override
        public void start() {
            running = true;
        }

        @Override
        public void stop() {
            running = false;
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        /** 0 when the frame is taken, -1 while stopped. */
        @Override
        public int play(IAVFrame frame) {
            if (!running || frame == null) {
                return -1;
            }
            return 0;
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
}
