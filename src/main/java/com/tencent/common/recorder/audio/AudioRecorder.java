/*
 * Encodes PCM frames to AAC with an asynchronous MediaCodec and writes the output to a
 * MediaMuxerDeleget held by weak reference. A Timer thread queues a zero-filled 1920-byte frame
 * into pendingQueue every 10 ms, using buffers from a BytePool. The codec's input callback takes
 * one frame per input buffer and stamps it from a running sample count. The output callback keeps
 * timestamps from going backwards and passes the encoded data to the muxer, which gets its audio
 * track and is started when the codec reports its output format. stop sets encoder to null, so a
 * later start does nothing.
 */
package com.tencent.common.recorder.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.tencent.base.LogUtils;
import com.tencent.common.recorder.MediaMuxerDeleget;
import com.tencent.interfaces.IRecorder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音频录制类
 */
public class AudioRecorder {
    public MediaFormat format;
    public MediaCodec encoder;
    public WeakReference<MediaMuxerDeleget> muxerRef;
    /**
     * -1 means nothing has been written yet; drainOutput uses the stored value to keep
     * presentation times increasing.
     */
    public long lastPresentationTimeUs = -1L;
    public IRecorder.RecorderType recorderType;
    /**
     * Starts with ten buffers of 2000 bytes, each large enough for one 1920-byte frame; the pool
     * adds more if all are in use.
     */
    public BytePool bytePool = new BytePool(10, 8 * 250);
    /**
     * The timer thread fills it and the codec input callback drains it.
     */
    public Queue<BytePool.Data> pendingQueue;
    /**
     * Every codec callback and the timer check this before doing any work.
     */
    public AtomicBoolean paused = new AtomicBoolean(false);
    public Timer feedTimer;
    /**
     * Running count of frames fed, computed as bytes divided by 4; feedInput derives input
     * timestamps from it.
     */
    public long sampleCount;

    /**
     * Encoder and format are created here, so start can detect either failure with a null check.
     */
    public AudioRecorder(MediaMuxerDeleget muxerRef, IRecorder.RecorderType recorderType) {
        this.muxerRef = new WeakReference<>(muxerRef);
        this.recorderType = recorderType;
        this.pendingQueue = new LinkedList<>();
        this.encoder = this.createEncoder();
        this.format = this.createFormat();
    }

    public final MediaCodec createEncoder() {
        try {
            return MediaCodec.createEncoderByType("audio/mp4a-latm");
        } catch (IOException e) {
            LogUtils.getLogger().error("MediaSdk|AudioRecorder", "create voice record fail:" + e.getMessage());
            return null;
        }
    }

    public void start() {
        // If no AAC encoder exists or creating one failed, start does nothing, and the hook is not
        // called either.
        if (this.format != null && encoder != null) {
            this.onBeforeStart();
            this.startEncoder();
            this.startFeedTimer();
        }
    }

    public void stop() {
        this.release();
    }

    /**
     * Runs before the codec is configured, so any change made here to format is what configure
     * uses.
     */
    public void onBeforeStart() {
    }

    public final void configureEncoder() {
        try {
            // The callback is set here, before start() is called
            // in startEncoder.
            this.encoder.configure(this.format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            this.encoder.setCallback(new MediaCodec.Callback() {
                @Override
                public void onInputBufferAvailable(MediaCodec codec, int index) {
                    if (!AudioRecorder.this.paused.get()) {
                        AudioRecorder.this.feedInput(codec, index);
                    }
                }

                @Override
                public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                    if (!AudioRecorder.this.paused.get()) {
                        AudioRecorder.this.drainOutput(codec, index, info);
                    }
                }

                @Override
                public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                }

                @Override
                public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                    if (!AudioRecorder.this.paused.get()) {
                        AudioRecorder.this.startMuxer();
                    }
                }
            });
        } catch (Exception e) {
            // A failure in configure or setCallback is only logged, and startEncoder still calls
            // start on the codec afterwards.
            LogUtils.getLogger().error("MediaSdk|AudioRecorder", e.getMessage());
        }

    }

    /**
     * Returns the first encoder, in MediaCodecList order, that lists the MIME type (compared
     * ignoring case), or null if none does.
     */
    public static final MediaCodecInfo findEncoderByMime(String mimeType) {
        int codecCount = MediaCodecList.getCodecCount();

        for(int i = 0; i < codecCount; ++i) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();

                for(int j = 0; j < types.length; ++j) {
                    if (types[j].equalsIgnoreCase(mimeType)) {
                        return codecInfo;
                    }
                }
            }
        }

        return null;
    }

    public MediaFormat createFormat() {
        String mime = "audio/mp4a-latm";
        MediaCodecInfo encoder = findEncoderByMime(mime);
        if (encoder == null) {
            return null;
        } else {
            // 48000 Hz with 2 channels at 64000 bit/s; feedInput's timestamps assume this rate by
            // dividing the sample count by 48.
            MediaFormat format = MediaFormat.createAudioFormat(mime, 48000, 2);
            format.setInteger("aac-profile", 2);
            format.setInteger("channel-mask", 12);
            format.setInteger("bitrate", 64000);
            return format;
        }
    }

    public void startFeedTimer() {
        // Zero delay, then every 10 ms; Timer.schedule uses a fixed delay, so a late run pushes
        // later runs back rather than catching up.
        this.feedTimer = new Timer();
        // Runs every 10 ms on the timer's own thread, apart from the codec callbacks, so
        // pendingQueue is locked when used.
        this.feedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                AudioRecorder.this.enqueueSilentFrame();
            }
        }, 0L, 10L);
    }

    // Queues a zero-filled frame of 1920 bytes for the encoder
    public void enqueueSilentFrame() {
        if (!this.paused.get()) {
            BytePool.Data buffer = this.bytePool.acquire();
            // The whole 2000-byte buffer is zeroed, though only 1920 bytes are marked as used.
            Arrays.fill(buffer.buffer, (byte)0);
            buffer.length = 1920;
            synchronized(this.pendingQueue) {
                this.pendingQueue.offer(buffer);
            }
        }
    }

    public void feedInput(MediaCodec codec, int index) {
        try {
            ByteBuffer buffer = codec.getInputBuffer(index);
            BytePool.Data data = null;
            // The size check runs outside the lock, and the poll inside it can still return null;
            // the null checks below handle that case.
            if (this.pendingQueue.size() > 0) {
                synchronized(this.pendingQueue) {
                    data = this.pendingQueue.poll();
                }

                if (data != null && data.length > 0) {
                    ((Buffer) buffer).clear();
                    buffer.put(data.buffer, 0, data.length);
                }
            }

            // With no queued frame, an input buffer of size 0 is still queued, which hands the
            // index back to the codec.
            int size = data != null && data.length > 0 ? data.length : 0;
            // Timestamp in microseconds from the frames fed so far: after two 1920-byte frames
            // sampleCount is 960, so 960 / 48 * 1000 = 20000. The division is integer, so a count
            // that is not a multiple of 48 rounds down to a whole millisecond.
            long timeStamp = this.sampleCount / 48L * 1000L;
            codec.queueInputBuffer(index, 0, size, timeStamp, 0);
            if (data != null && data.length > 0) {
                // Each 1920-byte frame adds 480, which is 10 ms at 48000 Hz.
                this.sampleCount += data.length / 4;
            }

            if (data != null) {
                // Returns the buffer to the pool zeroed and free, ready for the timer to acquire
                // again.
                this.bytePool.recycle(data);
            }
        } catch (IllegalStateException e) {
            LogUtils.getLogger().error("MediaSdk|AudioRecorder", e.getMessage());
        }

    }

    public void drainOutput(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        try {
            ByteBuffer buffer = codec.getOutputBuffer(index);
            // Output is written only when the muxer has started and the recorder is not paused;
            // otherwise it is dropped, but the buffer is still released below.
            if (this.muxerRef != null && this.muxerRef.get() != null && this.muxerRef.get().isMuxerStarted() && !this.paused.get()) {
                // The first sample is taken as is, as is any sample that arrives while the stored
                // time is 0 or less.
                if (this.lastPresentationTimeUs <= 0L) {
                    this.lastPresentationTimeUs = info.presentationTimeUs;
                } else {
                    if (this.lastPresentationTimeUs > info.presentationTimeUs) {
                        // A time that goes backwards is moved just past the previous one: a stored
                        // 50000 and an incoming 40000 gives 50100.
                        info.presentationTimeUs = this.lastPresentationTimeUs + 100L;
                    }

                    this.lastPresentationTimeUs = info.presentationTimeUs;
                }

                ((Buffer) buffer).position(info.offset);
                ((Buffer) buffer).limit(info.offset + info.size);

                try {
                    if (this.muxerRef.get() != null) {
                        this.muxerRef.get().writeAudioData(buffer, info);
                    }
                } catch (Exception e) {
                    LogUtils.getLogger().error("MediaSdk|AudioRecorder", e.getMessage());
                }
            }

            // The buffer is released whether or not it was written, so the codec can reuse it.
            codec.releaseOutputBuffer(index, false);
        } catch (IllegalStateException e) {
            LogUtils.getLogger().error("MediaSdk|AudioRecorder", e.getMessage());
        }

    }

    public final void startMuxer() {
        // Read after the codec reports its output format, which the muxer needs in order to add
        // the track.
        MediaFormat newFormat = this.encoder.getOutputFormat();
        if (this.muxerRef != null && this.muxerRef.get() != null) {
            this.muxerRef.get().addAudioTrack(newFormat);
            // Whether the muxer has started is checked later by drainOutput before every write.
            this.muxerRef.get().startMuxer();
        }

    }

    public final void startEncoder() {
        this.configureEncoder();
        this.encoder.start();
        this.paused.set(false);
    }

    public final void release() {
        // The timer is cancelled first, so no new frames are queued while the codec shuts down.
        if (this.feedTimer != null) {
            this.feedTimer.cancel();
            this.feedTimer = null;
        }

        try {
            if (this.encoder != null) {
                // An exception from stop or release is only logged, and teardown carries on with
                // the muxer.
                this.encoder.stop();
                this.encoder.release();
                this.encoder = null;
            }
        } catch (Exception e) {
            LogUtils.getLogger().error("MediaSdk|AudioRecorder", e.getMessage());
        }

        try {
            if (this.muxerRef != null && this.muxerRef.get() != null) {
                this.muxerRef.get().stopMuxer();
                // With the reference cleared, drainOutput and startMuxer do nothing afterwards.
                this.muxerRef = null;
            }
        } catch (Exception e) {
            LogUtils.getLogger().error("MediaSdk|AudioRecorder", e.getMessage());
        }

        this.pendingQueue.clear();
        // Marks every pooled buffer free and zeroed again.
        this.bytePool.resetAll();
    }
}
