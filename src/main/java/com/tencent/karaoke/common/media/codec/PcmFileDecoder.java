/*
 * Streams decoded PCM out of one audio file. open() picks the first audio track and starts a
 * decoder for it. read() copies from the last decoded buffer and calls fill() to push compressed
 * samples in and pull the next decoded buffer out. seekTo() moves the extractor and resets the
 * output count. read, seekTo and currentTimeMs need a successful open() first.
 */
package com.tencent.karaoke.common.media.codec;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes the first audio track of a file to 16-bit PCM with Android's MediaExtractor and
 * MediaCodec, handing it out in pieces of any size and counting the time handed out.
 */
class PcmFileDecoder {
    /**
     * Each dequeue waits at most 10 ms, so one fill() call can block for about 20 ms.
     */
    private static final long TIMEOUT_US = 10000;

    private MediaExtractor extractor;
    private MediaCodec codec;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Holds decoded bytes not yet handed out, read from pendingPos onward. It starts empty, so the
     * first read goes straight to fill().
     */
    private byte[] pending = new byte[0];
    private int pendingPos;
    private boolean inputDone;
    private boolean outputDone;
    /**
     * Bytes handed out since open, or the estimate set by seekTo; currentTimeMs is based on it.
     */
    private long bytesOut;

    int sampleRate;
    int channels;
    long durationMs;

    void open(String path) throws IOException {
        extractor = new MediaExtractor();
        extractor.setDataSource(path);
        MediaFormat format = null;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat f = extractor.getTrackFormat(i);
            String mime = f.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                format = f;
                break;
            }
        }
        if (format == null) {
            throw new IOException("no audio track in " + path);
        }
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // KEY_DURATION is in microseconds, so 180000000 becomes 180000 ms.
        durationMs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) / 1000 : 0;
        codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
    }

    /** Fills up to len bytes; returns the count, or -1 once the file is used up. */
    int read(byte[] out, int len) {
        int written = 0;
        // len is clamped to the array length, so a larger len cannot overrun out.
        len = Math.min(len, out.length);
        while (written < len) {
            if (pendingPos < pending.length) {
                int n = Math.min(len - written, pending.length - pendingPos);
                System.arraycopy(pending, pendingPos, out, written, n);
                pendingPos += n;
                written += n;
                continue;
            }
            // Stops with what has been copied once the end-of-stream buffer has been taken, or
            // once fill() can make no more progress.
            if (outputDone || !fill()) {
                break;
            }
        }
        bytesOut += written;
        // Returns -1 only when nothing was copied and the stream has ended. After the last input
        // is queued, a decoder with no output ready in time yields a short count or 0 instead.
        return written == 0 && outputDone ? -1 : written;
    }

    private boolean fill() {
        if (!inputDone) {
            // Feeds at most one compressed sample per call. When none is left, an empty buffer
            // flagged end-of-stream tells the codec to drain.
            int in = codec.dequeueInputBuffer(TIMEOUT_US);
            if (in >= 0) {
                ByteBuffer buffer = codec.getInputBuffer(in);
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputDone = true;
                } else {
                    codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                    extractor.advance();
                }
            }
        }
        int outIndex = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
        // A format change brings no data but can change the rate or channel count used by
        // currentTimeMs and seekTo; fill() then returns true, so read tries again.
        if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat outFormat = codec.getOutputFormat();
            sampleRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        }
        if (outIndex >= 0) {
            ByteBuffer buffer = codec.getOutputBuffer(outIndex);
            // Allocates a new array per buffer, sized to the valid bytes. Positioning at the
            // offset copies only those bytes before the buffer is returned to the codec.
            pending = new byte[bufferInfo.size];
            buffer.position(bufferInfo.offset);
            buffer.get(pending, 0, bufferInfo.size);
            pendingPos = 0;
            codec.releaseOutputBuffer(outIndex, false);
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                outputDone = true;
            }
            return true;
        }
        // Returns false only when input has ended and no output arrived within the timeout;
        // otherwise read keeps looping.
        return !(inputDone && outIndex == MediaCodec.INFO_TRY_AGAIN_LATER);
    }

    long currentTimeMs() {
        // Each sample is 2 bytes per channel, so 44100 Hz stereo is 176400 bytes a second, and
        // 352800 bytes handed out is 2000 ms. The result is 0 while the rate or channel count is
        // 0.
        int bytesPerSecond = sampleRate * channels * 2;
        return bytesPerSecond == 0 ? 0 : bytesOut * 1000 / bytesPerSecond;
    }

    void seekTo(long ms) {
        // The extractor jumps to the nearest sync sample, which may lie before or after the target
        // time.
        extractor.seekTo(ms * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        // flush drops the queued buffers and clearing pending drops decoded bytes from before the
        // jump. The end flags are reset so that reading resumes even after the stream had ended.
        codec.flush();
        pending = new byte[0];
        pendingPos = 0;
        inputDone = false;
        outputDone = false;
        // The count is set as if output began exactly at ms: 1500 ms of 44100 Hz stereo gives
        // 1500*44100*2*2/1000 = 264600 bytes.
        bytesOut = ms * sampleRate * channels * 2 / 1000;
    }

    void release() {
        if (codec != null) {
            // Stops before releasing, then nulls each reference, so a second call does nothing.
            codec.stop();
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }
}
