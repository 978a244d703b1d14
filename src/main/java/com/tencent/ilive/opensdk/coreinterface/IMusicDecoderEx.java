package com.tencent.ilive.opensdk.coreinterface;

public interface IMusicDecoderEx {
    int open(String srcFile, String dubFile);

    int decode(byte[] src, byte[] dub, int srcLength, int dubLength);

    boolean isPlaying();

    int getChannels2();

    long getCurrentPosition();

    int getSampleRate2();

    int getBitDepth();

    int pause();

    int resume();

    long getLength();

    int close();

    void seekTo(int position);
}
