/*
 * Immutable record of one decoded file's audio format. M4aDecoder builds it from the decoder's
 * sample rate, channel count and duration, and the getters return the values unchanged.
 */
package com.tencent.karaoke.common.media;

/**
 * Format of a decoded M4A file: sample rate (Hz), channel count and duration (ms).
 */
public class M4AInformation {
    private final long sampleRate;
    private final int channels;
    private final long duration;

    /**
     * No checks are made, so a duration of 0 stands for a file whose track format gave no
     * duration.
     */
    public M4AInformation(long sampleRate, int channels, long duration) {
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

    @Override
    public String toString() {
        return "M4AInformation{sampleRate=" + sampleRate + ", channels=" + channels + ", duration=" + duration + "}";
    }
}
