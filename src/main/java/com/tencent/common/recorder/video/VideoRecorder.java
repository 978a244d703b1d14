/*
 * Encodes raw video frames to H.264 with an Android MediaCodec and passes the encoded output to a
 * muxer delegate held through a weak reference. setVideoParams sets the size and sizes the working
 * buffers, and start2 runs a runnable on a named thread that configures and starts the codec, then
 * loops pulling encoded output until stopped. Frames arrive through onDataArrived, which throttles
 * them, converts each to NV21 and then to the codec's chosen color format, and queues it with a
 * timestamp relative to startTimeUs. The shared `stopped` flag gates both the drain loop and frame
 * intake, and when the runnable ends, release stops the codec and the muxer.
 */
package com.tencent.common.recorder.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.tencent.base.LogUtils;
import com.tencent.common.recorder.MediaMuxerDeleget;
import com.tencent.data.ImageData;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.thread.ThreadCenter;
import com.tencent.utils.ColorSpaceUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * video encoder
 */
public class VideoRecorder {

    private final static String TAG = "MediaSdk|VideoRecorder";

    /**
     * Used both to create the codec and to look up its capabilities when choosing a color format.
     */
    private final static String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC; // H.264 Advanced Video
    /**
     * Held weakly; release stops the muxer it refers to and then clears this field.
     */
    public WeakReference<MediaMuxerDeleget> muxerRef;
    public MediaCodec encoder;
    /**
     * Defaults until setVideoParams overwrites them; iFrameInterval is passed as
     * KEY_I_FRAME_INTERVAL, which MediaCodec reads in seconds.
     */
    public int frameRate = 25;
    public int iFrameInterval = 2;

    public int width;
    public int height;
    /**
     * configureEncoder multiplies this by 1024, so 800 becomes 819200 bits per second.
     */
    public int bitrateKbps;

    /**
     * Filled by dequeueOutputBuffer in drainEncoder and read right after by writeEncodedFrame, so
     * both run on the drain thread in that order.
     */
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public VideoRecorderThreadRunnable encodeRunnable;

    /**
     * Guards start2 and stop against repeated calls; `stopped` is separate and only turns false
     * after the codec has started.
     */
    public boolean recording = false;
    /**
     * Starts true so onDataArrived rejects frames until run has configured and started the codec.
     */
    public AtomicBoolean stopped = new AtomicBoolean(true);
    /**
     * Static, so every instance shares it; it stays -1 until configureEncoder runs, and
     * selectColorFormat sets it to 0 when nothing matches, which makes convertColorFormat return
     * -1.
     */
    public static int colorFormat = -1;

    // for Video Frame Rate control
    public long lastFrameTimeMs = -1;
    /**
     * Base for presentation timestamps: onDataArrived subtracts it from the current
     * ColorSpaceUtils clock reading and multiplies by 1000.
     */
    public long startTimeUs;

    /**
     * yuvBuffer and sourceBuffer hold 1.5 bytes per pixel (a 4:2:0 frame), rgbaBuffer 4 bytes per
     * pixel.
     */
    public byte[] yuvBuffer;
    public byte[] sourceBuffer;
    public byte[] rgbaBuffer;

    public VideoRecorder(MediaMuxerDeleget muxer) {

        try {
            this.muxerRef = new WeakReference<>(muxer);
        } catch (Exception ex) {
            LogUtils.getLogger().error(TAG, ex.getMessage());
        }
    }


    /**
     * Locks on this, the same lock onDataArrived takes, so a frame cannot be queued while the
     * codec is torn down. The codec is stopped before it is released, and nulling the fields makes
     * a second call skip both parts; any exception is only logged.
     */
    public final void release() {
        LogUtils.getLogger().info(TAG, "release Screen recorder");
        synchronized (this) {
            try {
                if (encoder != null) {
                    encoder.stop();
                    LogUtils.getLogger().info(TAG, "stop VideoCodec");
                    encoder.release();
                    LogUtils.getLogger().info(TAG, "release VideoCodec");
                    encoder = null;
                }
                if (muxerRef != null) {
                    muxerRef.get().stopMuxer();
                    LogUtils.getLogger().info(TAG, "stop VideoMuxer");
                    muxerRef = null;
                }
            } catch (Exception e) {
                LogUtils.getLogger().error(TAG, "release error:" + e.toString());
            }
        }
    }

    /**
     * Adds the encoder's output format as the video track and starts the muxer.
     */
    public final void onOutputFormatChanged() {
        // Runs on the drain thread when the codec reports its format; the track has to be added
        // before startMuxer is called.
        MediaFormat newFormat = encoder.getOutputFormat();
        muxerRef.get().addVideoTrack(newFormat);
        muxerRef.get().startMuxer();
    }

    /**
     * stop discards the runnable, so a later start2 creates a new one and runs it again on the
     * named thread.
     */
    public void start2() {
        if (recording) {
            LogUtils.getLogger().info(TAG, "video record is start.");
            return;
        }
        recording = true;
        if (this.encodeRunnable == null) {
            this.encodeRunnable = new VideoRecorderThreadRunnable();
        }
        ThreadCenter.execute(this.encodeRunnable, "video_record_thread");
    }

    /**
     * requestStop sets `stopped`, which ends the drain loop; the runnable's finally block then
     * calls release.
     */
    public void stop() {
        if (!recording) {
            LogUtils.getLogger().info(TAG, "video record is stop.");
            return;
        }
        recording = false;

        if (this.encodeRunnable != null) {
            this.encodeRunnable.requestStop();
            ThreadCenter.removeTask(this.encodeRunnable);
            this.encodeRunnable = null;
        }
    }

    /**
     * Returns the first encoder, in MediaCodecList order, that lists the type (compared ignoring
     * case), or null if none does.
     */
    public static MediaCodecInfo findEncoderForType(String codecType) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            String[] types = info.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(codecType)) {
                    return info;
                }
            }
        }
        return null;
    }

    private class VideoRecorderThreadRunnable implements Runnable {


        /**
         * Volatile because stop sets it from the caller's thread while run reads it on the worker
         * thread.
         */
        private volatile boolean stopRequested = false;

        /**
         * Setting `stopped` too makes drainEncoder exit and onDataArrived reject frames at once.
         */
        public void requestStop() {
            stopRequested = true;
            stopped.set(true);
        }

        public final void drainEncoder() {
            while (!stopped.get()) {
                // Waits up to 1000 microseconds for output; on INFO_TRY_AGAIN_LATER the loop
                // sleeps 10 ms before asking again.
                int index = encoder.dequeueOutputBuffer(bufferInfo, 1000);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    LogUtils.getLogger().debug(TAG, "Video output format is changed!");
                    onOutputFormatChanged();
                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ex) {
                        LogUtils.getLogger().printException(ex);
                    }
                } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // ignored
                } else if (index >= 0) {

                    // Encoded output is not written until the muxer has started, which only
                    // happens after the format-change event has added the video track; the buffer
                    // still goes back to the codec.
                    if (!muxerRef.get().isMuxerStarted()) {
                        encoder.releaseOutputBuffer(index, false);
                        continue;
                    }

                    writeEncodedFrame(index);
                }

            }
        }


        /**
         * Any failure, including the wrapped IOException from configuration, reaches the outer
         * catch, and the finally block releases the codec and muxer in every case.
         */
        @Override
        public void run() {
            try {
                try {
                    configureEncoder();
                    encoder.start();
                    startTimeUs = ColorSpaceUtils.getInstance().currentTimeMillis();      // 每次录屏，时间都重新开始计数
                } catch (IOException e) {
                    LogUtils.getLogger().info(TAG, "Start Video Codec error :" + e.toString());
                    throw new RuntimeException(e);
                }
                // Checking stopRequested after clearing `stopped` keeps a stop that came in during
                // configuration from being overwritten, so the drain loop exits at once.
                stopped.set(false);
                if (stopRequested) {
                    stopped.set(true);
                }

                drainEncoder();

            } catch (Exception ex) {
                LogUtils.getLogger().info(TAG, "run error" + ex.toString());
            } finally {
                release();
            }
        }
    }

    /**
     * Walks the codec's color formats in the order it reports them and returns the first one
     * isSupportedColorFormat accepts, or 0 if none qualifies.
     */
    public final int selectColorFormat(MediaCodecInfo codecInfo,
                                       String mimeType) {
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo
                .getCapabilitiesForType(mimeType);
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int colorFormat = capabilities.colorFormats[i];
            if (isSupportedColorFormat(colorFormat)) {
                return colorFormat;
            }
        }
        LogUtils.getLogger().info(TAG, "couldn't find a good color format for "
                + codecInfo.getName() + " /" + mimeType);
        return 0;
    }

    /**
     * Accepts exactly four formats; every other value, including 0 and -1, returns false.
     */
    public static boolean isSupportedColorFormat(int colorFormat) {
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:         // i420：I420的实质上是YU12(YYYYYYYYUUVV)
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:     // COLOR_FormatYUV420SemiPlanar：NV12(YYYYYYYYUVUV)
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                return true;
            default:
                return false;
        }
    }

    /**
     * Reallocates the buffers on every call; for 1280x720 the two YUV buffers get 1382400 bytes
     * each and rgbaBuffer 3686400.
     */
    public void setVideoParams(int videoBitrateKbps, int videoWidth, int videoHeight, int videoFps, int iFrameInterval) {
        this.width = videoWidth;
        this.height = videoHeight;
        this.bitrateKbps = videoBitrateKbps;
        this.frameRate = videoFps;
        this.iFrameInterval = iFrameInterval;

        yuvBuffer = new byte[width * height * 3 / 2];
        sourceBuffer = new byte[width * height * 3 / 2];
        rgbaBuffer = new byte[width * height * 4];
    }

    /**
     * Needs i420 to hold width*height*3/2 bytes; it returns -1 only for a null source and 0
     * otherwise.
     */
    public int convertNv21ToI420(byte[] i420, byte[] nv21, int width, int height) {
        if (nv21 == null) {
            return -1;
        }

        byte[] y = new byte[width * height];
        byte[] u = new byte[width * height / 4];
        byte[] v = new byte[width * height / 4];
        System.arraycopy(nv21, 0, y, 0, width * height);
        // For 320x240, Y is 76800 bytes and each chroma part is 19200; the interleaved VU bytes
        // are split into the V and U planes.
        for (int i = 0; i < width * height / 4; i++) {
            v[i] = nv21[width * height + 2 * i];
            u[i] = nv21[width * height + 2 * i + 1];
        }

        // U is written before V, giving the I420 layout Y, U, V.
        System.arraycopy(y, 0, i420, 0, width * height);
        System.arraycopy(u, 0, i420, width * height, width * height / 4);
        System.arraycopy(v, 0, i420, width * height + width * height / 4, width * height / 4);
        return 0;
    }

    /**
     * 扔给硬编码器
     */
    public int convertColorFormat(byte[] dst, byte[] src, int width, int height) {
        // The packed semi-planar formats are checked before the switch and also get the NV21 to
        // NV12 conversion.
        if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar
                || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar) {
            return ColorSpaceUtils.getInstance().nv21ToNv12(dst, src, width, height);
        }

        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                // NV21 -> I420  (YUV420SP -> YUV420P)  yyvvuu  ->  yyyuuvv
                return convertNv21ToI420(dst, src, width, height);
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                // NV21 -> NV12
                return ColorSpaceUtils.getInstance().nv21ToNv12(dst, src, width, height);
            default:
                break;
        }

        // Reached when colorFormat is 0, -1 or any format not handled above; dst is then left
        // unchanged.
        return -1;
    }

    /**
     * Creates a new codec on each call and replaces the field, so a codec already held must be
     * stopped and released first, as onDataArrived does.
     */
    public final void configureEncoder() throws IOException {
        encoder = MediaCodec.createEncoderByType(MIME_TYPE);
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        MediaCodecInfo codecInfo = findEncoderForType(MIME_TYPE);
        if (codecInfo != null) {
            colorFormat = selectColorFormat(codecInfo, MIME_TYPE);
        }

        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrateKbps * 1024);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        LogUtils.getLogger().info(TAG, "configure Video Codec, width : " + width + ", Height : " + height + ", colorformat :" + colorFormat);
        encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        LogUtils.getLogger().info(TAG, "configure Video Codec success!!");
    }


    /**
     * Codec config buffers get their size set to zero so they are not written as samples; position
     * and limit restrict the buffer to the valid bytes, and the output buffer goes back to the
     * codec in every case.
     */
    public final void writeEncodedFrame(int index) {
        LogUtils.getLogger().info(TAG, "encodeToVideoTrack, index :" + index);
        ByteBuffer encodedData = encoder.getOutputBuffer(index);
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            bufferInfo.size = 0;
        }
        if (bufferInfo.size == 0) {
            encodedData = null;
            LogUtils.getLogger().info(TAG, "Video codec Buffer size is 0");
        }

        if (encodedData != null) {
            LogUtils.getLogger().info(TAG, "writeVideoDataToMuxer");
            encodedData.position(bufferInfo.offset);
            encodedData.limit(bufferInfo.offset + bufferInfo.size);
            muxerRef.get().writeVideoData(encodedData, bufferInfo);
        }

        encoder.releaseOutputBuffer(index, false);
    }

    /**
     * Returns true once a frame has been converted, even when no input buffer was free; it locks
     * this and then the frame, so release cannot run in between.
     */
    public boolean onDataArrived(ICoreFrame imageDat) {
        if (null == imageDat) {
            return false;
        }
        ImageData imageData = null;
        synchronized (this) {
            synchronized (imageDat) {
                try {
                    if (imageDat instanceof ImageData) {
                        imageData = (ImageData) imageDat;
                    }
                    // Frames arriving before run has started the codec, or after a stop, are
                    // rejected here.
                    if (stopped.get()) {
                        LogUtils.getLogger().info(TAG, "Video recorder is not start!!");
                        return false;
                    }
                    if (imageData != null && imageData.data != null) {
                        // Reconfigures when the frame's width or height differs from the
                        // configured ones; the buffers are reallocated and the triggering frame is
                        // dropped.
                        if (imageData.width != width || imageData.height != height) {
                            LogUtils.getLogger().info(TAG, "Video recorder image data info:" + imageData.width + " X" + imageData.height + " format=" + imageData.format);
                            setVideoParams(bitrateKbps, imageData.width, imageData.height, this.frameRate, this.iFrameInterval);
                            LogUtils.getLogger().info(TAG, "Video recorder need re-configure MediaCodec");
                            // The running codec is released before its replacement is configured,
                            // and the replacement is started so later frames can be queued to it.
                            encoder.stop();
                            encoder.release();
                            configureEncoder();
                            encoder.start();
                            return false;
                        }
                    } else {
                        LogUtils.getLogger().info(TAG, "Video recorder imagedata is empty!!");
                        return false;
                    }

                    // Frames less than 40 ms after the last accepted one are dropped, at most 25 a
                    // second: with arrivals at 0, 30 and 45 ms, the first sets the baseline and is
                    // kept, 30 is dropped and 45 is kept.
                    long now = System.currentTimeMillis();
                    if (lastFrameTimeMs == -1) {
                        lastFrameTimeMs = now;
                    } else {
                        if (now - lastFrameTimeMs < 40) {
                            return false;
                        } else {
                            lastFrameTimeMs = now;
                        }
                    }

                    // COLOR_FormatYUV420Planar：I420的实质上是YU12
                    // (YYYY...UU..VV..),(320*240+160*120+160*120=115200)
                    boolean canInputBuffer = false;
                    // 先把其它格式转成NV21.
                    if (imageData.format == 2 || imageData.format == 4) {
                        // Formats 2 and 4 are read as RGBA with a row stride of width*4 bytes.
                        ColorSpaceUtils.getInstance().rgbaToNv21(sourceBuffer, imageData.data, width * 4, width, height);
                        canInputBuffer = true;
                    } else if (imageData.format == 1) {
                        ColorSpaceUtils.getInstance().convertFrame(sourceBuffer, imageData.data, width, height, 0, 0);
                        canInputBuffer = true;
                    } else if (imageData.format == 3) {
                        // Format 3 is copied unchanged into sourceBuffer, which the next step
                        // reads as NV21.
                        System.arraycopy(imageData.data, 0, sourceBuffer, 0, imageData.data.length);
                        canInputBuffer = true;
                    }
                    if (canInputBuffer) {
                        /**
                         * src (NV21)--> yuvBuffer(maybe NV12 or I420).
                         */
                        convertColorFormat(yuvBuffer, sourceBuffer, width, height);

                        // Waits at most 100 microseconds for an input buffer.
                        int inputBufferIndex = encoder.dequeueInputBuffer(100);
                        if (inputBufferIndex >= 0) {
                            ByteBuffer inputBuffer = encoder.getInputBuffer(inputBufferIndex);
                            inputBuffer.clear();
                            // The whole converted frame is put in one input buffer, so the codec's
                            // input buffer must be at least yuvBuffer.length bytes.
                            inputBuffer.put(yuvBuffer);
                            if (startTimeUs == -1) {
                                startTimeUs = ColorSpaceUtils.getInstance().currentTimeMillis();
                            }
                            LogUtils.getLogger().info(TAG, "codec queueInputBuffer, buffer length:" + yuvBuffer.length);
                            // The timestamp is in microseconds: a clock reading 2000 ms after
                            // startTimeUs gives 2000000.
                            encoder.queueInputBuffer(inputBufferIndex, 0, yuvBuffer.length, (ColorSpaceUtils.getInstance().currentTimeMillis() - startTimeUs) * 1000, 0);
                        } else {
                            // No buffer available, drop the frame.
                            LogUtils.getLogger().info(TAG, "Video recorder onDataArrived no inputBufferIndex");
                        }
                    } else {
                        LogUtils.getLogger().info(TAG, "Video recorder onDataArrived no canInputBuffer");
                        return false;
                    }
                    return true;
                } catch (Exception e) {
                    LogUtils.getLogger().info(TAG, e.getMessage());
                }
            }
            // Reached only when an exception was caught above; the frame counts as not accepted.
            return false;
        }
    }
}
