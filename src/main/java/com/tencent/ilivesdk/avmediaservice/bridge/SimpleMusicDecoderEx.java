/*
 * Exposes a karaoke MusicDecoderEx through the open SDK's SimpleMusicDecoder API, with one decoder
 * per instance. Original-track queries read the decoder directly. Dub sample rate and channel
 * count read getDubInfo and report 0 when it is null, the same test hasDubTrack uses. The nested
 * factory hands out a new wrapper per call.
 */
package com.tencent.ilivesdk.avmediaservice.bridge;

import com.tencent.ilive.opensdk.bridgeinterface.SimpleMusicDecoder;
import com.tencent.ilive.opensdk.coreinterface.IMusicDecoderFactory;
import com.tencent.karaoke.common.media.MusicDecoderEx;

public class SimpleMusicDecoderEx extends SimpleMusicDecoder {

    public MusicDecoderEx decoder = new MusicDecoderEx();

    @Override
    public int open(String musicId, String path) {
        return decoder.open(musicId, path);
    }


    @Override
    public int getSampleRate() {
        // The decoder's sample rate is narrowed to int by the cast.
        return (int) decoder.getSampleRate();
    }

    @Override
    public long getPosition() {
        // The position reported is the decoder's timestamp.
        return decoder.getTimestamp();
    }

    @Override
    public int getDubSampleRate() {
        // getDubInfo is called twice; a null result means there is no dub track, and 0 is
        // returned.
        if (decoder.getDubInfo() != null) {
            return (int) decoder.getDubInfo().getSampleRate();
        }
        return 0;
    }

    @Override
    public int getDubFrameSize() {
        // Reads the dub frame length directly, without the getDubInfo null check the dub sample
        // rate and channel count use.
        return decoder.getDubFrameLen();
    }


    @Override
    public int getFrameSize() {
        return decoder.getOrgFrameLen();
    }

    @Override
    public int getChannelNum() {
        return decoder.getChannels();
    }

    @Override
    public long getLength() {
        return decoder.getLength();
    }

    @Override
    public int getDubChannelNum() {
        if (decoder.getDubInfo() != null) {
            return decoder.getDubInfo().getChannels();
        }
        return 0;
    }

    @Override
    public void seekTo(int ms) {
        decoder.seekTo(ms);
    }

    @Override
    public boolean hasDubTrack() {
        return decoder.getDubInfo() != null;
    }

    @Override
    public int readFrame(byte[] bgAudio, byte[] sourceAudio, int delay, int bufferLen) {
        // Fills the background and source buffers in one call, passing delay and buffer length
        // through, and returns the decoder's result unchanged.
        return decoder.get(bgAudio, sourceAudio, delay, bufferLen);
    }

    public static class CreateMusicDecoder implements IMusicDecoderFactory {

        @Override
        public Object createDecoder() {
            return new SimpleMusicDecoderEx();
        }
    }

}
