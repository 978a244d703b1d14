/*
 * Supplies a music decoder through the nested CreateMusicDecoder factory, which builds a new
 * SimpleMusicDecoder on each createDecoder call.
 */
package com.tencent.ilive.opensdk.bridgeinterface;

import com.tencent.ilive.opensdk.coreinterface.IMusicDecoderEx;
import com.tencent.ilive.opensdk.coreinterface.IMusicDecoderFactory;

/**
 * Opens nothing and produces no audio. All numeric queries return 0 and hasDubTrack is always false.
 */
public class SimpleMusicDecoder implements IMusicDecoderEx {
    /**
     * Both string arguments are ignored and no state is created, so later queries behave the same
     * as before open.
     */
    @Override
    public int open(String s, String s1) {
        return 0;
    }

    /**
     * Writes nothing into either buffer; with a returned count of 0, a read loop that stops on 0
     * ends at once.
     */
    @Override
    public int readFrame(byte[] bytes, byte[] bytes1, int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasDubTrack() {
        return false;
    }

    @Override
    public int getSampleRate() {
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    /**
     * Dub values are 0 as well, matching hasDubTrack returning false.
     */
    @Override
    public int getDubSampleRate() {
        return 0;
    }

    @Override
    public int getDubFrameSize() {
        return 0;
    }

    @Override
    public int getFrameSize() {
        return 0;
    }

    @Override
    public int getChannelNum() {
        return 0;
    }

    @Override
    public long getLength() {
        return 0;
    }

    @Override
    public int getDubChannelNum() {
        return 0;
    }

    /**
     * Ignored, so getPosition stays 0.
     */
    @Override
    public void seekTo(int i) {

    }


    /**
     * createDecoder returns a fresh instance on each call; its declared type is Object, so callers
     * cast it to IMusicDecoderEx to use it.
     */
    public static class CreateMusicDecoder implements IMusicDecoderFactory {
        @Override
        public Object createDecoder() {
            return new SimpleMusicDecoder();
        }
    }
}
