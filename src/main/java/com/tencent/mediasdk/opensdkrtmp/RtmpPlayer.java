package com.tencent.mediasdk.opensdkrtmp;

import java.nio.ByteBuffer;

/**
 * Front of the RTMP stream player: takes an rtmp:// address to play, audio switches and the
 * listener that gets each decoded picture. The native RTMP engine behind it is not part of this
 * build, so no pictures arrive; the player keeps and reports its state.
 */
public class RtmpPlayer {

    public interface OnRtmpVideoStreamListener {
        void onVideoStream(ByteBuffer buffer, int length, int width, int height);
    }

    public static class RtmpPlayerException extends Exception {
        public RtmpPlayerException(String message) {
            super(message);
        }
    }

    private OnRtmpVideoStreamListener videoStreamListener;
    private String url;
    private boolean playing;
    private boolean audioPaused;
    private boolean audioOpen = true;
    private int videoDecodeMode;

    public void setVideoStreamListener(OnRtmpVideoStreamListener listener) {
        videoStreamListener = listener;
    }

    /** 0 software, 1 hardware decoding. */
    public void setVideoDecodeMode(int mode) throws RtmpPlayerException {
        if (mode != 0 && mode != 1) {
            throw new RtmpPlayerException("bad video decode mode " + mode);
        }
        videoDecodeMode = mode;
    }

    public void play(String name, String streamUrl) throws RtmpPlayerException {
        if (streamUrl == null || !streamUrl.startsWith("rtmp://")) {
            throw new RtmpPlayerException("not an rtmp url: " + streamUrl);
        }
        url = streamUrl;
        playing = true;
    }

    public void stop() {
        playing = false;
        url = null;
    }

    public void pauseAudio(boolean pause) {
        audioPaused = pause;
    }

    public void audioClose() {
        audioOpen = false;
    }

    /** State line; the cache times are 0 as nothing is buffered. */
    public String getDebugInfo() {
        return "url:" + url + " playing:" + playing + " decode mode:" + videoDecodeMode
                + " audio paused:" + audioPaused + " audio open:" + audioOpen
                + "\naudio cache time:0ms video cache time:0ms";
    }
}
