/*
 * Decodes one H.264 access unit with a MediaCodec decoder and turns the first output image into a
 * bitmap. decodeFrame creates, configures and starts a codec per call, queues the data as one
 * end-of-stream input buffer, polls for output and passes the image to toBitmap, which repacks YUV
 * planes to NV21 and goes through JPEG. The singleton accessor and decodeFrame are both
 * synchronized, so calls on the shared instance run one at a time. A codec that was created is
 * stopped and released on every path.
 */
package com.tencent.ilivesdk.avpreloadservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Decodes the first key frame of a preloaded H.264 stream into a bitmap for the room cover.
 */
public class FrameDecoder {
    public static final String TAG = "AVPreload|FrameDecoder";
    /**
     * In microseconds, the unit MediaCodec's dequeue calls take: 100 ms per wait.
     */
    public static final long TIMEOUT_US = 100 * 1000;
    /**
     * Together with TIMEOUT_US, the output loop waits at most about 20 × 100 ms = 2 s.
     */
    public static final int MAX_TRIES = 20;
    public static FrameDecoder instance;

    public static synchronized FrameDecoder getInstance() {
        if (instance == null) {
            instance = new FrameDecoder();
        }
        return instance;
    }

    /**
     * data holds the stream's SPS, PPS and key frame. A nonzero outX and outY scale the bitmap to
     * that size. Returns null when the frame cannot be decoded.
     */
    public synchronized Bitmap decodeFrame(Context context, byte[] data, int len, int width, int height,
                                           int outX, int outY) {
        // Bad arguments return null before any codec is created.
        if (data == null || len <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height),
                null, null, 0);
            codec.start();
            int in = codec.dequeueInputBuffer(TIMEOUT_US);
            // No free input buffer within 100 ms gives null; finally still releases the codec.
            if (in < 0) {
                return null;
            }
            ByteBuffer input = codec.getInputBuffer(in);
            input.clear();
            // Data larger than the buffer is cut, not split; len 200000 into a 150000-byte buffer
            // queues only the first 150000 bytes.
            input.put(data, 0, Math.min(len, input.remaining()));
            // Marking the only input as end of stream makes the decoder flush its frame instead of
            // waiting for more input.
            codec.queueInputBuffer(in, 0, input.position(), 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int i = 0; i < MAX_TRIES; i++) {
                int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out < 0) {
                    // Negative results (timeout, format or buffer change) each use up a try and
                    // poll again.
                    continue;
                }
                Image image = codec.getOutputImage(out);
                Bitmap bitmap = image == null ? null : toBitmap(image);
                // Released only after toBitmap has copied the pixels, since the image's planes
                // live in this output buffer.
                codec.releaseOutputBuffer(out, false);
                if (bitmap == null) {
                    return null;
                }
                if (outX > 0 && outY > 0) {
                    return Bitmap.createScaledBitmap(bitmap, outX, outY, true);
                }
                return bitmap;
            }
            AVPreloadLog.error(TAG, "no frame out of the decoder");
            return null;
        } catch (Exception e) {
            AVPreloadLog.error(TAG, "decode failed " + e);
            return null;
        } finally {
            if (codec != null) {
                try {
                    // Any exception from stop is swallowed so that release still runs.
                    codec.stop();
                } catch (Exception ignored) {
                }
                codec.release();
            }
        }
    }

    /**
     * YUV_420_888 planes to NV21, then through a JPEG into a bitmap.
     */
    public final Bitmap toBitmap(Image image) {
        int w = image.getWidth();
        int h = image.getHeight();
        // Full Y plane plus quarter-size interleaved chroma: 640×480 gives 307200 + 153600 =
        // 460800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        int pos = 0;
        ByteBuffer y = planes[0].getBuffer();
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                // Indexing by row stride and pixel stride copies correctly from padded rows and
                // from interleaved samples.
                nv21[pos++] = y.get(row * planes[0].getRowStride() + col * planes[0].getPixelStride());
            }
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        for (int row = 0; row < h / 2; row++) {
            for (int col = 0; col < w / 2; col++) {
                // NV21 puts V before U in each chroma pair; with an odd width or height, integer
                // halving drops the last chroma column or row.
                nv21[pos++] = v.get(row * planes[2].getRowStride() + col * planes[2].getPixelStride());
                nv21[pos++] = u.get(row * planes[1].getRowStride() + col * planes[1].getPixelStride());
            }
        }
        // Closed before compressing, as the pixels are now copied into nv21.
        image.close();
        YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, w, h, null);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG quality 90 of 100. A failed compression returns null, which decodeFrame passes on
        // as its own null result.
        if (!yuv.compressToJpeg(new Rect(0, 0, w, h), 90, jpeg)) {
            return null;
        }
        byte[] bytes = jpeg.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
