/*
 * Encodes video with an Android MediaCodec encoder whose input is a Surface created by the codec,
 * not byte buffers. configure reads size, rate and color settings from a MediaFormat and starts
 * the encoder, and getInputSurface exposes where the caller draws frames. Each encode call polls
 * once, without waiting, for a finished output buffer and copies it into the caller's FrameBuffer.
 * The first output that starts with a 00 00 00 01 start code is cached, and that cached data is
 * copied in front of every key frame. signalEndOfStream ends input and stop releases the codec.
 */
package com.tencent.media.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.video.util.Logger2;
import com.tencent.video.util.FrameBuffer;

import java.nio.ByteBuffer;

public class VideoEncoder
{
    private MediaCodec codec;
    /**
     * Holds the first output buffer that starts with a four-byte start code. It stays null until
     * such a buffer is seen.
     */
    private byte[] configBytes = null;
    private byte[] encodedBuffer = null;
    private int colorFormat = 0;
    /**
     * Becomes true at the first key frame. Until then drainEncodedFrame returns the buffer index
     * rather than a byte count.
     */
    private boolean configSent = false;
    private MediaFormat encodeFormat = null;
    private int bitrate;
    private int frameRate;
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private int width = 0;
    private int height = 0;
    private Surface surface;

    /**
     * Reads out[0..3], so out must hold at least four bytes. Buffers without the start code are
     * ignored so a later output can be tried. Always returns true.
     */
    private boolean cacheConfig(byte[] out, int length) {
        if ((out[0] == 0) && (out[1] == 0) && (out[2] == 0) && (out[3] == 1)) {
            configBytes = new byte[length];

            System.arraycopy(out, 0, configBytes, 0, length);
        }

        return true;
    }

    /**
     * obj is not used. The codec is configured without an output surface, in encode mode.
     */
    private int startEncoder(MediaFormat nFormat, Object obj) {

        try {
            codec = MediaCodec.createEncoderByType(nFormat.getString("mime"));

            codec.configure(nFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            // MediaCodec allows createInputSurface only after configure and before start, so this
            // order is required.
            surface = codec.createInputSurface();

            codec.start();
            return 0;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Log.e("AVCHwEncoder", "create Exception");
            return -1;
        }
    }

    /**
     * Returns the byte count written to nFrame once a key frame has been seen and data was copied.
     * Otherwise it returns the raw dequeue result: a buffer index, an INFO_* code, or -10000 if an
     * exception hit before the dequeue.
     */
    private int drainEncodedFrame(FrameBuffer nFrame) {
        int outputBufferIndex = -10000;
        int returnSize = 0;

        try {

            ByteBuffer[] outputBuffers = codec.getOutputBuffers();
            // A timeout of 0 polls without blocking, so INFO_TRY_AGAIN_LATER is a normal result.
            outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                encodeFormat = codec.getOutputFormat();
                Log.i("AVCHwEncoder", "encoder mEncodeFormat=" + encodeFormat);
            }
            if (outputBufferIndex >= 0) {
                ByteBuffer encodeByteBuffer = outputBuffers[outputBufferIndex];
                encodeByteBuffer.position(bufferInfo.offset);
                // Copies the buffer into nFrame.data only to test it for a start code. The
                // position is rewound below, and the payload copy then overwrites these bytes.
                if (!hasConfig()) {
                    encodeByteBuffer.get(nFrame.data, 0, bufferInfo.size);
                    cacheConfig(nFrame.data, bufferInfo.size);
                }
                encodeByteBuffer.position(bufferInfo.offset);
                boolean isKeyFrame = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == MediaCodec.BUFFER_FLAG_KEY_FRAME;
                // Example: with 30 cached config bytes and a 5000-byte key frame, config goes to
                // data[0..29], the payload starts at 30, and the method returns 5030.
                if (isKeyFrame) {
                    if (!configSent) {
                        configSent = true;
                    }
                    if (configBytes != null) {
                        System.arraycopy(configBytes, 0, nFrame.data, 0, configBytes.length);
                        returnSize += configBytes.length;
                    }
                }

                //编码出来的图像数据
                encodeByteBuffer.get(nFrame.data, returnSize, bufferInfo.size);
                // nFrame.data must have room for config plus payload. If not, the copy throws
                // IndexOutOfBoundsException, which is handled below.
                returnSize += bufferInfo.size;
                nFrame.flags = bufferInfo.flags;
                nFrame.keyFrame = isKeyFrame ? 1 : 0;
                nFrame.pts = bufferInfo.presentationTimeUs;

                Log.e("AVCHwEncoder", "encoder stream outputBufferIndex=" + outputBufferIndex + " pts=" + nFrame.pts + " outputBuffers=" + outputBuffers.length);

                nFrame.contentLength = returnSize;

                codec.releaseOutputBuffer(outputBufferIndex, false);
            }
        } catch (IllegalStateException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IndexOutOfBoundsException e) {
            Logger2.warn("AVCHwEncoder", e.getMessage());
            if (outputBufferIndex >= 0) {
                codec.releaseOutputBuffer(outputBufferIndex, false);
            }
        }

        if (configSent && returnSize > 0)
            outputBufferIndex = returnSize;

        return outputBufferIndex;
    }


    private void allocateBuffer() {
        // width*height*3/2 bytes. For example, 1280x720 gives 1382400.
        encodedBuffer = new byte[ ((height * width)  * 3) / 2 ];
    }

    private boolean hasConfig() {
        return configBytes != null;
    }

    /**
     * Throws, and so returns -1, if the format lacks color format, width, height, frame rate or
     * bit rate. Those values are read before the codec is created.
     */
    public int configure(MediaFormat nFormat, Object surface) {

        int ret = 0;

        try {
            colorFormat = nFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            width = nFormat.getInteger(MediaFormat.KEY_WIDTH);
            height = nFormat.getInteger(MediaFormat.KEY_HEIGHT);
            frameRate = nFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            bitrate = nFormat.getInteger(MediaFormat.KEY_BIT_RATE);

            allocateBuffer();

            ret = startEncoder(nFormat, surface);
            Log.i("AVCHwEncoder", "create " + " mediaFormat=" + nFormat);


        } catch (Exception e) {
            ret = -1;
            ThrowableExtension.printStackTrace(e);
        }
        finally 
		{

		}
        return ret;
    }

    /**
     * Does not feed input. Frames arrive through the input surface, and this only collects one
     * encoded output if one is ready.
     */
    public int encode(FrameBuffer nBuffer) {
        return drainEncodedFrame(nBuffer);
    }

    public void stop() {
        try {
            // If stop is called twice, codec is null and the resulting exception is caught and
            // printed.
            codec.stop();
            codec.release();
            codec = null;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public int getInputBufferCount() {
        // Queries the codec on every call instead of caching the arrays.
        return codec != null ? codec.getInputBuffers().length : -1;
    }

    public int getOutputBufferCount() {
        return codec != null ? codec.getOutputBuffers().length : -1;
    }

    public Surface getInputSurface() {
        return surface;
    }

    public MediaFormat getOutputFormat() {
        return encodeFormat;
    }

    public void signalEndOfStream() {
        // Surface-input encoders end input this way instead of queuing an end-of-stream buffer.
        codec.signalEndOfInputStream();
    }
}
