// Stand-in for the QQ music decoder's (com.tencent.mediaplayer) audio format record.
package com.tencent.mediaplayer;

public class AudioInformation {
    private final long sampleRate;
    private final int channels;
    private final long duration;

    public AudioInformation(long sampleRate, int channels, long duration) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.duration = duration;
    }

    public long getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public long getDuration() {
        return duration;
    }
}
