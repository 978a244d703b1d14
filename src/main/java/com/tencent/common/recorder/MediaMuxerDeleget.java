/*
 * Callback contract through which the recorders register tracks with, start, feed and stop one
 * shared muxer; MovieRecorder implements it.
 */
package com.tencent.common.recorder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface MediaMuxerDeleget {
    public int addAudioTrack(MediaFormat mediaFormat);
    public int addVideoTrack(MediaFormat mediaFormat);
    public void startMuxer();
    public void stopMuxer();
    public void writeAudioData(ByteBuffer buffer, MediaCodec.BufferInfo bi);
    public void writeVideoData(ByteBuffer buffer, MediaCodec.BufferInfo bi);
    public boolean isMuxerStarted();
}
