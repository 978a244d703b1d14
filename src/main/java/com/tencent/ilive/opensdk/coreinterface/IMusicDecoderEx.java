package com.tencent.ilive.opensdk.coreinterface;

/**
 * Decodes an accompaniment: the music track and, where the file has one, the dub (vocal) track.
 */
public interface IMusicDecoderEx {
    int open(String musicId, String path);

    /**
     * Reads one frame of each track, the dub track delay milliseconds behind.
     */
    int readFrame(byte[] music, byte[] dub, int delay, int bufferLen);

    boolean hasDubTrack();

    int getSampleRate();

    long getPosition();

    int getDubSampleRate();

    int getDubFrameSize();

    int getFrameSize();

    int getChannelNum();

    long getLength();

    int getDubChannelNum();

    void seekTo(int position);
}
