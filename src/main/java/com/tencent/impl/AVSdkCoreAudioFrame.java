/*
 * Plain holders for audio frame data. AudioFrameWithoutData carries the format fields,
 * SdkCoreAudioFrame adds a byte payload, and the remaining nested types declare no members of
 * their own.
 */
package com.tencent.impl;

public class AVSdkCoreAudioFrame {
    public static class AudioSourceType {
    }

    public static class AudioFrameWithoutData {
        public String name;
        public int channelCount;
        public int bitsPerSample;
        public int sampleRate;
        public int frameSize;
        public int duration;
        public long timestamp;
    }

    public static class SdkCoreAudioFrame extends AudioFrameWithoutData {
        public byte[] data;
    }

    public static class AudioFrameWithByteBuffer extends AudioFrameWithoutData {
    }

    public static class AudioFrameDesc {
    }

    @Deprecated
    public static class RegistSdkCoreAudioDataCompleteCallback {
        /**
         * Ignores both arguments and returns 1 for every frame.
         */
        public int onAudioFrame(SdkCoreAudioFrame audioFrame, int srcType)
        {
            return 1;
        }
    }

    public interface RegistAudioDataCompleteCallbackWithByteBuffer {
    }
}
