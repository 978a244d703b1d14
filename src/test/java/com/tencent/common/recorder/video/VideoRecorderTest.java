/*
 * Runs a VideoRecorder against a Robolectric shadow H.264 encoder and a recording muxer, to check
 * what happens when camera frames change size mid-recording. The Muxer accepts both tracks, marks
 * itself started when asked and logs each video sample's byte size, while nv21Frame builds a
 * zero-filled frame of the NV21 size. The test starts recording, feeds two 64x64 frames and
 * expects exactly one encoded sample the size of a full 64x64 frame to reach the muxer.
 */
package com.tencent.common.recorder.video;

import android.app.Application;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.tencent.common.recorder.MediaMuxerDeleget;
import com.tencent.data.ImageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The video recorder encodes camera frames (NV21) with an H.264 encoder and hands the encoded
 * samples to the muxer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoRecorderTest {

    /** The movie file's muxer: it starts on the first request and keeps each video sample's size. */
    static class Muxer implements MediaMuxerDeleget {
        /**
         * Synchronized and volatile because the recorder writes samples and starts the muxer while
         * the test thread polls them.
         */
        final List<Integer> videoSamples = Collections.synchronizedList(new ArrayList<Integer>());
        volatile boolean started;

        @Override
        public int addAudioTrack(MediaFormat mediaFormat) {
            return 0;
        }

        @Override
        public int addVideoTrack(MediaFormat mediaFormat) {
            // Distinct track indices for audio and video; the test never reads them back.
            return 1;
        }

        @Override
        public void startMuxer() {
            started = true;
        }

        @Override
        public void stopMuxer() {
        }

        @Override
        public void writeAudioData(ByteBuffer buffer, MediaCodec.BufferInfo bi) {
        }

        @Override
        public void writeVideoData(ByteBuffer buffer, MediaCodec.BufferInfo bi) {
            videoSamples.add(bi.size);
        }

        @Override
        public boolean isMuxerStarted() {
            return started;
        }
    }

    static ImageData nv21Frame(int width, int height) {
        ImageData frame = new ImageData();
        frame.width = width;
        frame.height = height;
        frame.format = 3;
        // NV21 holds a full-size luma plane plus half as many chroma bytes, so width*height*3/2
        // bytes, which is 6144 for 64x64.
        frame.data = new byte[width * height * 3 / 2];
        return frame;
    }

    @Test
    public void framesOfANewSizeAreEncodedAfterTheEncoderIsReconfigured() throws Exception {
        // An encoder that passes each frame through as it is.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(
                64 * 64 * 3 / 2, 64 * 64 * 3 / 2, new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        out.put(in);
                    }
                }));
        Muxer muxer = new Muxer();
        VideoRecorder recorder = new VideoRecorder(muxer);
        recorder.setVideoParams(1000, 32, 32, 25, 2);
        recorder.start2();
        // Waits up to 100 polls of 50 ms, five seconds in all, for the stopped flag to clear after
        // start2.
        for (int i = 0; i < 100 && recorder.stopped.get(); i++) {
            Thread.sleep(50);
        }

        // The camera now delivers 64x64: this frame makes the recorder reconfigure and is dropped.
        assertFalse(recorder.onDataArrived(nv21Frame(64, 64)));
        // Gives the recorder time to reconfigure before the second frame of the same size arrives.
        Thread.sleep(50);
        recorder.onDataArrived(nv21Frame(64, 64));
        // Polls up to 40 times, about two seconds, until the muxer logs a sample.
        for (int i = 0; i < 40 && muxer.videoSamples.isEmpty(); i++) {
            Thread.sleep(50);
        }
        recorder.stop();

        // Only the second frame is encoded, and the passthrough codec keeps all of its 6144 bytes.
        assertEquals(Collections.singletonList(64 * 64 * 3 / 2), muxer.videoSamples);
    }
}
