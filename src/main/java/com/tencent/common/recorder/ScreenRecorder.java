/*
 * Captures the screen through a MediaProjection into an ImageReader, converts each accepted RGBA
 * frame to YUV in the layout the chosen AVC encoder expects, and writes the encoded output to a
 * muxer delegate. configure must run before startRecording, because it sets the capture and encode
 * sizes and allocates the YUV buffers that the frame callback fills. startRecording runs a
 * runnable on a new thread. That thread configures and starts the codec, creates the reader and
 * the virtual display, and then drains encoder output until stopRecording sets its stop flag;
 * release then tears everything down. Frame callbacks arrive on the main looper, while draining
 * happens on the recorder thread.
 */
package com.tencent.common.recorder;

import android.annotation.TargetApi;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.base.LogUtils;
import com.tencent.utils.ColorSpaceUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecorder {

    public static final String TAG = "MediaSdk|ScreenRecorder";
    /**
     * Shared by all instances. configure computes it only while it is zero or negative, so the
     * first configured size fixes the downscale for every later recorder in the process.
     */
    public static double scaleFactor = -1;

    /**
     * Stays null when the constructor receives an object that is not a MediaProjection.
     */
    public MediaProjection mediaProjection;

    // parameters for the encoder
    public int frameRate = 25; // 25 frames per second
    /**
     * These are the configure arguments multiplied by scaleFactor. The virtual display and the
     * ImageReader are both created at this size.
     */
    public int captureWidth;
    public int captureHeight;
    /**
     * Number of rows at the top of each captured image that the frame callback reads into
     * rowBuffer and leaves out of the converted data; configure scales it like the sizes.
     */
    public int bufferRows;
    /**
     * configure scales these and rounds them down to a multiple of 16. They size the codec format
     * and both YUV buffers.
     */
    public int encodeWidth;
    public int encodeHeight;
    /**
     * Multiplied by 1024 to give the codec bit rate in bits per second.
     */
    public int bitrateKbps;
    public int dpi;
    /**
     * Seconds between key frames, passed to the codec format.
     */
    public int iFrameInterval = 2;
    // Variables recording muxer
    public WeakReference<MediaMuxerDeleget> muxerRef;
    /**
     * Created for each run by configureVideoCodec and set to null by release.
     */
    public MediaCodec mVideoCodec;
    /**
     * Reused by every dequeueOutputBuffer call; encodeToVideoTrack reads the offset, size and
     * flags that the last dequeue left in it.
     */
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    // Variables recording virtualDisplay
    public VirtualDisplay virtualDisplay;
    /**
     * Reused across starts until stopRecording clears it, after which the next start builds a
     * fresh runnable.
     */
    public ScreenRecorderThreadRunnable recorderRunnable;
    /**
     * Wall-clock time of the last frame passed on to conversion. While it is -1 the next valid
     * frame is accepted without a gap check.
     */
    public long lastFrameTimeMs = -1;
    public IScreenRecorderListener sizeListener = null;

    /**
     * Chosen by configureVideoCodec from the encoder's capabilities. Because it is static, it
     * keeps its last value if no AVC encoder is found; convertFrame switches on it.
     */
    public static int colorFormat = -1;
    public ImageReader imageReader;

    /**
     * Holds the image bytes that follow the skipped rows. It grows only when a frame has more
     * remaining bytes than it can hold.
     */
    public byte[] rawBuffer;
    /**
     * Receives the skipped top rows. It grows when stride times bufferRows exceeds its length.
     */
    public byte[] rowBuffer;
    /**
     * configure sizes both yuvBuffer and encodeBuffer to width*height*3/2, the size of one 4:2:0
     * frame; 720x1280 gives 1,382,400 bytes. yuvBuffer holds the converter's output, and
     * encodeBuffer holds the codec-layout copy that is queued as input.
     */
    public byte[] yuvBuffer;
    public byte[] encodeBuffer;

    /**
     * Any exception here is logged rather than thrown. The delegate is held only weakly, so the
     * caller must keep it alive for the whole recording.
     */
    public ScreenRecorder(Object mediaProjection, MediaMuxerDeleget deleget) {
        try {
            if (mediaProjection instanceof MediaProjection) {
                this.mediaProjection = (MediaProjection)mediaProjection;
            }
            muxerRef = new WeakReference<>(deleget);
        }catch (Exception exception) {
            LogUtils.getLogger().error(TAG, exception.getMessage());
        }
    }


    /**
     * Runs one recording session. Its thread blocks in drainEncoderOutput until stop is called,
     * and release runs in finally whether setup succeeded or failed.
     */
    private class ScreenRecorderThreadRunnable implements Runnable {
        /**
         * Written from the stopRecording caller and read by the drain loop and the frame callback,
         * so it is atomic. run resets it to false, which lets a reused runnable record again.
         */
        public AtomicBoolean stopped = new AtomicBoolean(false);
        /**
         * Start time in the units returned by ColorSpaceUtils.currentTimeMillis. Presentation
         * times are the elapsed difference multiplied by 1000.
         */
        public long startTimeUs;

        @Override
        public void run() {
            try {
                stopped.set(false);
                try {
                    // Prepare Media Codec
                    configureVideoCodec();
                    // Start Video Encoder
                    mVideoCodec.start();
                    startTimeUs = ColorSpaceUtils.getInstance().currentTimeMillis();
                } catch (IOException ex) {
                    LogUtils.getLogger().error(TAG, "Start Video Codec error :" + ex.toString());
                    // Rethrown as unchecked so the outer catch logs it and finally releases
                    // whatever was already created.
                    throw new RuntimeException(ex);
                }
                // Produces RGBA frames at the capture size and holds at most five images at once.
                imageReader = ImageReader.newInstance(captureWidth, captureHeight, PixelFormat.RGBA_8888, 5);
                imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener(){
                    @Override
                    public void onImageAvailable(ImageReader reader) {
                        // Locks on the listener object, which serializes the callbacks for this
                        // reader.
                        synchronized(this) {
                            Image image = null;
                            try {
                                LogUtils.getLogger().info(TAG, "OnImageAvailableListener Callback");
                                // Takes the newest queued image and drops older ones, so a slow
                                // callback skips frames instead of falling behind.
                                image = reader.acquireLatestImage();
                                if (image == null) {
                                    //if image listener callback but image is null
                                    LogUtils.getLogger().error(TAG, "ImageReader read image is empty!!");
                                    return;
                                }
                                // Images whose size differs from the capture size are logged and
                                // dropped.
                                if (image.getHeight() != captureHeight || captureWidth != image.getWidth()) {
                                    LogUtils.getLogger().info(TAG, "ImageReader read image info:" + image.getWidth() + " X" + image.getHeight() + " pts=" + image.getTimestamp() + " format=" + image.getFormat());
                                    return;
                                }
                                if(stopped.get()){
                                    LogUtils.getLogger().error(TAG, "Screen recorder is not start!!");
                                    return;
                                }
                                LogUtils.getLogger().info(TAG, "start to crop picture!!");

                                // A 40 ms gap caps input at about 25 frames per second, which
                                // matches the default frameRate. The timestamp is updated only for
                                // frames that pass.
                                long curTime = System.currentTimeMillis();
                                if(lastFrameTimeMs == -1){
                                    lastFrameTimeMs = curTime;
                                }else{
                                    // skip frames arriving less than 40 ms after the previous one
                                    if(curTime - lastFrameTimeMs < 40) {
                                        return;
                                    }
                                }
                                lastFrameTimeMs = curTime;

                                // RGBA_8888 has a single plane. Its rowStride can exceed width*4
                                // because of padding, so the stride is passed on to the converter.
                                Image.Plane plane = image.getPlanes()[0];
                                int bufferStride = plane.getRowStride();
                                ByteBuffer byteBuffer = plane.getBuffer();
                                byteBuffer.rewind();

                                // Byte count of the top bufferRows rows; with a stride of 2880 and
                                // 10 rows, 28,800 bytes go to rowBuffer.
                                int orientationChangeLimitRowStride = bufferStride * bufferRows;

                                if(rowBuffer == null || rowBuffer.length < orientationChangeLimitRowStride){
                                    rowBuffer = new byte[orientationChangeLimitRowStride];
                                }

                                int remaining = byteBuffer.remaining();
                                if(rawBuffer == null || rawBuffer.length < remaining){
                                    rawBuffer = new byte[remaining];
                                }

                                // The order matters: the first get advances the buffer past the
                                // top rows, so the second copies only the rest into rawBuffer for
                                // conversion.
                                byteBuffer.get(rowBuffer, 0, bufferStride * bufferRows);
                                byteBuffer.get(rawBuffer, 0, byteBuffer.remaining());

                                // RGBA is first converted to YUV at the encode size, and
                                // convertFrame then rearranges it into the codec's color layout.
                                ColorSpaceUtils.getInstance().convertRgbaToYuv(yuvBuffer, rawBuffer, bufferStride, encodeWidth, encodeHeight);
                                convertFrame(encodeBuffer, yuvBuffer, encodeWidth, encodeHeight);

                                //向codec中输入数据
                                int frameIndex = mVideoCodec.dequeueInputBuffer(100);
                                // Waits at most 100 microseconds for an input buffer; if none is
                                // free, the frame is dropped.
                                if (frameIndex >= 0) {
                                    ByteBuffer buffer = mVideoCodec.getInputBuffer(frameIndex);
                                    buffer.clear();
                                    buffer.put(encodeBuffer);

                                    // run already sets startTimeUs, so this applies only if it has
                                    // been reset to -1.
                                    if(startTimeUs == -1){
                                        startTimeUs = ColorSpaceUtils.getInstance().currentTimeMillis();
                                    }

                                    LogUtils.getLogger().info(TAG, "codec queueInputBuffer, buffer length:" + encodeBuffer.length);
                                    // The presentation time is the elapsed time multiplied by
                                    // 1000; a frame 2,000 ms after start is stamped 2,000,000
                                    // microseconds.
                                    mVideoCodec.queueInputBuffer(frameIndex, 0, encodeBuffer.length, (ColorSpaceUtils.getInstance().currentTimeMillis() - startTimeUs)*1000, 0);
                                }
                            } catch (Exception e) {
                                LogUtils.getLogger().error(TAG, e.getMessage());
                            } finally {
                                // Closing the image returns it to the reader. Otherwise the
                                // five-image limit fills up and no further frames are delivered.
                                if (image != null) {
                                    image.close();
                                }
                            }
                        }
                    }
                }, new Handler(Looper.getMainLooper()));
                LogUtils.getLogger().info(TAG, "begin createVirtualDisplay");
                // Mirrors the screen onto the reader's surface at the capture size. Frames arrive
                // only after this call.
                virtualDisplay = mediaProjection.createVirtualDisplay(TAG + "-display",
                        captureWidth, captureHeight, dpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        imageReader.getSurface(), null, null);
                LogUtils.getLogger().info(TAG, "created virtual display: " + virtualDisplay.toString());
                // Blocks this thread until stop is called.
                drainEncoderOutput();
            } catch (Exception ex) {
                LogUtils.getLogger().error(TAG, "run error" + ex.toString());
            } finally {
                release();
            }
        }

        /**
         * Only sets the flag. The drain loop exits on its next check, and run then releases the
         * resources.
         */
        public void stop() {
            stopped.set(true);
        }

        /**
         * Loops until stopped, dequeuing with a 1 ms timeout. A format change adds the track and
         * starts the muxer, and no output means a 10 ms sleep. Other negative codes are skipped.
         * Encoded buffers are dropped while the muxer reports it has not started, and are written
         * once it has.
         */
        public final void drainEncoderOutput() {
            while (!stopped.get()) {
                int index = mVideoCodec.dequeueOutputBuffer(bufferInfo, 1000);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    LogUtils.getLogger().warn(TAG, "Video output format is changed!");
                    notifyMuxerStart();
                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    try {
                        // wait 10ms
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                } else if(index < 0){
                    continue;
                } else if((muxerRef != null && muxerRef.get() != null && !muxerRef.get().isMuxerStarted())){
                    // muxer not started yet
                    mVideoCodec.releaseOutputBuffer(index, false);
                } else {
                    //输出的buffer中编码好的数据，写入muxer
                    encodeToVideoTrack(index);
                }
            }
        }
    }

    /**
     * Tears down from producer to consumer: the display stops feeding the reader, the reader is
     * closed, the codec is stopped and released, and finally the muxer is stopped. Each field is
     * set to null so a second call skips it. An exception is logged and ends the remaining steps.
     */
    public final void release() {
        LogUtils.getLogger().info(TAG, "release Screen recorder");
        synchronized (this) {
            try {
                if (virtualDisplay != null) {
                    LogUtils.getLogger().info(TAG, "release VirtualDisplay");
                    virtualDisplay.release();
                    virtualDisplay = null;
                }
                if (imageReader != null) {
                    imageReader.close();
                    imageReader = null;
                }
                if (mVideoCodec != null) {
                    mVideoCodec.stop();
                    LogUtils.getLogger().info(TAG, "stop VideoCodec");
                    mVideoCodec.release();
                    LogUtils.getLogger().info(TAG, "release VideoCodec");
                    mVideoCodec = null;
                }

                if (muxerRef != null) {
                    muxerRef.get().stopMuxer();
                    LogUtils.getLogger().info(TAG, "stop VideoMuxer");
                    muxerRef = null;
                }
            } catch (Exception exception) {
                LogUtils.getLogger().info(TAG, "release error:" + exception.toString());
                LogUtils.getLogger().error(TAG, exception.getMessage());
            }
        }
    }

    /**
     * Gives the codec's current output format to the muxer as the video track and then starts the
     * muxer. It is called on INFO_OUTPUT_FORMAT_CHANGED, when that format becomes available.
     */
    public final void notifyMuxerStart() {
        MediaFormat format = mVideoCodec.getOutputFormat();
        if (muxerRef != null && muxerRef.get() != null) {
            muxerRef.get().addVideoTrack(format);
            muxerRef.get().startMuxer();
        }
    }

    /**
     * Accepts four 4:2:0 formats, planar and semi-planar, each of which convertFrame handles;
     * every other value is rejected.
     */
    public static boolean isSupportedColorFormat(int colorFormat) {
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:    // = 19
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:    // = 21
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:    // = 0x7F000100
                return true;

            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                return true;

            default:
                return false;
        }
    }

    /**
     * Buffers flagged as codec config have their size forced to 0, so neither they nor empty
     * buffers are written as samples. The buffer is returned to the codec in every case.
     */
    public final void encodeToVideoTrack(int index) {
        LogUtils.getLogger().info(TAG, "encodeToVideoTrack, index :" + index);
        ByteBuffer encodedData = mVideoCodec.getOutputBuffer(index);

        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            bufferInfo.size = 0;
        }
        if (bufferInfo.size == 0) {
            encodedData = null;
            LogUtils.getLogger().info(TAG, "Video codec Buffer size is 0");
        }

        if (encodedData != null) {
            // Adjust the position to remove padding information
            LogUtils.getLogger().info(TAG, "writeVideoDataToMuxer");
            // The position and limit bound the write to the valid bytes that bufferInfo reports.
            encodedData.position(bufferInfo.offset);
            encodedData.limit(bufferInfo.offset + bufferInfo.size);

            // write data to MediaMuxer
            muxerRef.get().writeVideoData(encodedData, bufferInfo);
        }
        mVideoCodec.releaseOutputBuffer(index, false);
    }


    /**
     * Returns the first color format, in the codec's own order, that isSupportedColorFormat
     * accepts, or 0 when none does.
     */
    public final int selectColorFormat(MediaCodecInfo codecInfo, String mimePara) {
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimePara);
        for (int i = 0; i < capabilities.colorFormats.length; ++i) {
            int colorFormat = capabilities.colorFormats[i];
            if (isSupportedColorFormat(colorFormat)) {
                return colorFormat;
            }
        }
        Log.e(TAG, "couldn't find a good color format for " + codecInfo.getName() + " / " + mimePara);
        return 0;
    }

    /**
     * Copies the Y plane unchanged and swaps the order of the two chroma planes of a planar 4:2:0
     * frame. For 16x16, Y is bytes 0-255, the plane at 256 moves to 320, and the plane at 320
     * moves to 256, each 64 bytes long. Returns -1 for a null source and 0 otherwise.
     */
    public int swapChromaPlanes(byte[] destBytes, byte[] sourceBytes, int width, int height) {
        if (sourceBytes == null) {
            return -1;
        }
        int UStartPos = width * height;
        int VStartPos = width * height * 5 / 4;
        int UVLength = width * height / 4;
        System.arraycopy(sourceBytes, 0, destBytes, 0, UStartPos); //none margin buffer
        System.arraycopy(sourceBytes, UStartPos, destBytes, UStartPos + UVLength, UVLength);
        System.arraycopy(sourceBytes, VStartPos, destBytes, UStartPos, UVLength);
        return 0;
    }

    /**
     * Planar formats get their chroma planes swapped, and semi-planar formats go through
     * convertToSemiPlanar. Any other value returns -1 and leaves dstBytes unchanged.
     */
    public int convertFrame(byte[] dstBytes, byte[] srcBytes, int width, int height) {
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                return swapChromaPlanes(dstBytes, srcBytes, width, height);
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                return ColorSpaceUtils.getInstance().convertToSemiPlanar(dstBytes, srcBytes, width, height);
            default:
                return -1;
        }
    }

    /**
     * Scans the codec list in order and returns the first encoder whose supported types match mime
     * ignoring case, or null when none does.
     */
    public static MediaCodecInfo findEncoderForType(String mime) {

        MediaCodecInfo codecInfo = null;
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo curCodecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!curCodecInfo.isEncoder()) {
                continue;
            }

            String[] types = curCodecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mime)) {
                    codecInfo = curCodecInfo;
                    break;
                }
            }

            if (codecInfo != null) {
                break;
            }
        }

        return codecInfo;
    }

    /**
     * Configure Video Codec
     * 完成编码器的配置；其中最主要的是选择正确的颜色格式
     *
     * @throws IOException
     */
    public final void configureVideoCodec() throws IOException {
        // The codec instance comes from createEncoderByType, while the color format comes from the
        // first matching entry in the codec list.
        mVideoCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);


        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, this.encodeWidth, this.encodeHeight);

        MediaCodecInfo encoderInfo = findEncoderForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        if (encoderInfo != null) {
            // If no encoder is found, the static colorFormat keeps its previous value, which is -1
            // on first use.
            colorFormat = selectColorFormat(encoderInfo, MediaFormat.MIMETYPE_VIDEO_AVC);
        }

        // For example, 1000 kbps becomes 1,024,000 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrateKbps * 1024);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval); // seconds between I-frames

        LogUtils.getLogger().info(TAG, "configure Video Codec, width : " + this.encodeWidth + ", Height : " + this.encodeHeight + ", colorformat :" + colorFormat);
        // No input surface is set, so frames reach the codec through input buffers in the frame
        // callback.
        mVideoCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        LogUtils.getLogger().info(TAG, "configure Video Codec success!!");
    }

    public void setListener(IScreenRecorderListener sizeListener){
        this.sizeListener = sizeListener;
    }

    /**
     * Scales the capture and encode sizes by scaleFactor and allocates the YUV buffers, so it must
     * run before startRecording. The limit is 1280 rows, or 640 when captureHeight is under 1280,
     * and scaleFactor is computed from encodeHeight. Example: capture and encode sizes of
     * 1440x2560 give a scale of 0.5, so both become 720x1280. The listener, if set, is told the
     * final encode size.
     */
    public void configure (int captureWidth, int captureHeight, int bufferRows, int encodeWidth, int encodeHeight, int encodeKbps, int dpi, int frameRate, int iFrameInterval){
        int reduceLimit = 1280;
        if(captureHeight < 1280){
            reduceLimit = 640;
        }
        if(ScreenRecorder.scaleFactor <= 0){
           if(encodeHeight > reduceLimit){
                ScreenRecorder.scaleFactor = reduceLimit * 1.0d/encodeHeight;
            } else {
                ScreenRecorder.scaleFactor = 1.0D;
            }
        }

        this.captureWidth = (int)(captureWidth * ScreenRecorder.scaleFactor);
        this.captureHeight = (int)(captureHeight * ScreenRecorder.scaleFactor);
        this.bufferRows = (int)(bufferRows * ScreenRecorder.scaleFactor);
        // Rounds down to a multiple of 16 through integer division; for example, 700 becomes 688.
        this.encodeWidth = (int)(encodeWidth * ScreenRecorder.scaleFactor) / 16 * 16;
        this.encodeHeight = (int)(encodeHeight * ScreenRecorder.scaleFactor)/ 16 * 16;
        this.bitrateKbps = encodeKbps;
        this.dpi = dpi;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;

        this.encodeBuffer = new byte[this.encodeWidth * this.encodeHeight * 3/2];
        this.yuvBuffer = new byte[this.encodeWidth * this.encodeHeight * 3/2];
        if(this.sizeListener != null){
            this.sizeListener.onSizeChanged(this.encodeWidth, this.encodeHeight);
        }
    }

    /**
     * Reuses the existing runnable if there is one and runs it on a new thread.
     */
    public void startRecording() {
        if(this.recorderRunnable == null) {
            this.recorderRunnable = new ScreenRecorderThreadRunnable();
        }
        new Thread(this.recorderRunnable).start();
    }

    /**
     * Signals the running session to stop and drops the runnable, so the next startRecording
     * creates a new one.
     */
    public void stopRecording() {
        if(this.recorderRunnable != null){
            this.recorderRunnable.stop();
            this.recorderRunnable = null;
        }
    }

    /**
     * configure calls it with the final encode size after scaling and rounding.
     */
    public interface IScreenRecorderListener{
        void onSizeChanged(int newEncodeWidth, int newEncodeHeight);
    }
}
