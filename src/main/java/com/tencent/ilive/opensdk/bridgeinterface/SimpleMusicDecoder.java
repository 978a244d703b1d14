package com.tencent.ilive.opensdk.bridgeinterface;

import com.tencent.ilive.opensdk.coreinterface.IMusicDecoderEx;
import com.tencent.ilive.opensdk.coreinterface.IMusicDecoderFactory;

/**
 * Opens nothing and produces no audio. All numeric queries return 0 and isPlaying is always false.
 */
public class SimpleMusicDecoder implements IMusicDecoderEx {
    @Override
    public int open(String s, String s1) {
        return 0;
    }

    /**
     * Returns 0 and writes to neither buffer.
     */
    @Override
    public int decode(byte[] bytes, byte[] bytes1, int i, int i1) {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getChannels2() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public int getSampleRate2() {
        return 0;
    }

    @Override
    public int getBitDepth() {
        return 0;
    }

    @Override
    public int pause() {
        return 0;
    }

    @Override
    public int resume() {
        return 0;
    }

    @Override
    public long getLength() {
        return 0;
    }

    @Override
    public int close() {
        return 0;
    }

    /**
     * Ignored, so getCurrentPosition stays 0.
     */
    @Override
    public void seekTo(int i) {

    }


    /**
     * Returns a new decoder on every call.
     */
    public static class CreateMusicDecoder implements IMusicDecoderFactory {
        @Override
        public Object createDecoder() {
            return new SimpleMusicDecoder();
        }
    }
}
