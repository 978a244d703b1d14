/*
 * Encodes one still image into a short video file: the image, decoded from a file or drawn as
 * color bars when none is usable, is drawn 40 times onto the encoder's input Surface, and after
 * each draw one encoder output is pulled into a shared FrameBuffer and written to a Muxer. The
 * image, fitted to the target size if needed, is also saved as PNG to params.bitmapPath.
 * generateMovieWithParams sets params and calls generateMovieFromFile, which runs setupEncoder
 * then encodeBitmap and reports through EncodeCallback.onFinished with 0 or -1. Each run sets up
 * and releases its own encoder.
 */
package com.tencent.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.video.muxer.Muxer;
import com.tencent.video.util.FrameBuffer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class VideoEncoder {
    private com.tencent.video.codec.VideoEncoder encoder;
    private Muxer muxer;
    /**
     * Shared output buffer: encoder.encode fills it and drainEncoder2 writes it to the muxer.
     */
    FrameBuffer frameBuffer;
    private Surface inputSurface;
    private EncodeCallback callback;
    /**
     * Milliseconds from startTimeMs, set in generateMovieFromFile, to the first positive encode
     * result.
     */
    private int firstFrameLatencyMs;
    private boolean firstFrame;
    private long startTimeMs;
    final public static String TAG = com.tencent.video.VideoEncoder.class.getSimpleName();
    private EncodeParams params;
    /**
     * Number of color bars; recomputed from the width on each run without a usable input image.
     */
    private int colorNum;
    private int defaultColorNum;

    private final int frameRepeat;
    /**
     * Filled for each written sample; only its size is read afterwards, in the log line.
     */
    MediaCodec.BufferInfo bufferInfo;
    /**
     * Palette that drawColorBars samples at evenly spaced positions.
     */
    public final int[] colors;

    public VideoEncoder(EncodeCallback callback) {
        this.firstFrameLatencyMs = 0;
        this.firstFrame = true;
        this.startTimeMs = 0;
        this.params = null;
        this.colorNum = 32;
        this.defaultColorNum = 5;
        this.frameRepeat = 40;
        this.bufferInfo = new MediaCodec.BufferInfo();
        this.colors = new int[]{-984833, -332841, -16711681, -8388652, -983041, -657956, -6972, -16777216, -5171, -16776961, -7722014, -5952982, -2180985, -10510688, -8388864, -2987746, -32944, -10185235, -1828, -2354116, -16711681, -16777077, -16741493, -4684277, -5658199, -16751616, -4343957, -7667573, -11179217, -29696, -6737204, -7667712, -1468806, -7357297, -12042869, -13676721, -16724271, -7077677, -60269, -16728065, -9868951, -14774017, -3042699, -5103070, -1296, -14513374, -65281, -2302756, -460545, -10496, -2448096, -8355712, -16744448, -5374161, -983056, -38476, -3318692, -11861886, -16, -989556, -1644806, -3851, -8586240, -1331, -5383962, -1015680, -2031617, -329006, -2894893, -7278960, -18751, -24454, -14634326, -7876870, -8097537, -8943463, -5192482, -32, -16711936, -13447886, -331546, -65281, -8388608, -10039894, -16777011, -4565549, -7114536, -12799119, -8689426, -16713062, -12004916, -3730043, -15132304, -655366, -6943, -6987, -8531, -16777088, -133658, -8355840, -9728477, -23296, -47872, -2461482, -1120086, -6751336, -5247250, -2592621, -4139, -9543, -3308225, -16181, -2252579, -5185306, -8388480, -65536, -4419697, -12490271, -7650029, -360334, -744352, -13726889, -2578, -6270419, -4144960, -7876885, -9807155, -9404272, -1286, -16711809, -12156236, -2968436, -16744320, -2572328, -40121, -12525360, -1146130, -3137392, -663885, -1, -657931, -256, -6632142};
        this.callback = callback;
    }

    /**
     * Draws at the top-left without scaling, so a larger image is cropped and a smaller one leaves
     * the rest of the new bitmap transparent.
     */
    private Bitmap fitToSize(Bitmap aBitmap) {
        Bitmap outBitmap = Bitmap.createBitmap(this.params.width, this.params.height, Bitmap.Config.ARGB_8888);
        new Canvas(outBitmap).drawBitmap(aBitmap, 0.0f, 0.0f, null);
        return outBitmap;
    }

    /**
     * Each step nulls its field, so a second call (the catch in generateMovieFromFile after
     * encodeBitmap's finally) does nothing.
     */
    private void releaseEncoder() {
        Log.d(TAG, "releasing encoder objects");
        if (this.encoder != null) {
            this.encoder.stop();
            this.encoder = null;
        }
        if (this.inputSurface != null) {
            this.inputSurface.release();
            this.inputSurface = null;
        }
        if (this.muxer != null) {
            this.muxer.release();
            this.muxer = null;
        }
    }

    /**
     * Creates missing parent directories and the file, then writes a PNG. An IOException while
     * writing closes the stream and returns without rethrowing; any other throwable closes and is
     * rethrown.
     */
    public static void saveBitmap(Bitmap aBitmap, File aFile) throws IOException {
        String dirPath = aFile.getParent();
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        if (!aFile.exists() || !aFile.isFile()) {
            aFile.createNewFile();
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(aFile));
            aBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            if (bos != null) {
                bos.close();
            }
            return;
        } catch (Throwable th) {
            if (bos != null) {
                bos.close();
            }
            throw th;
        }
        bos.close();
    }

    /**
     * Builds the MediaFormat from params; profile and level are added only when 0 or above.
     */
    private void setupEncoder(File outputFile) {
        MediaFormat format = MediaFormat.createVideoFormat(this.params.mimeType, this.params.width, this.params.height);
        // COLOR_FormatSurface: input frames come from a Surface
        format.setInteger("color-format", 2130708361);
        format.setInteger("bitrate", this.params.bitrate);
        format.setInteger("frame-rate", this.params.fps);
        format.setInteger("i-frame-interval", this.params.gop);
        if (this.params.profile >= 0) {
            format.setInteger("profile", this.params.profile);
        }
        if (this.params.level >= 0) {
            format.setInteger("level", this.params.level);
        }
        Log.d(TAG, "format: " + format);
        // Sized as width × height × 3 / 2; for example 1280 × 720 gives 1,382,400 bytes.
        this.frameBuffer = new FrameBuffer((this.params.width * this.params.height) * 3/2);
        this.encoder = new com.tencent.video.codec.VideoEncoder();
        this.encoder.configure(format, null);
        this.inputSurface = this.encoder.getInputSurface();
        // The muxer writes to the given output file path.
        this.muxer = new Muxer(outputFile.getAbsolutePath());
    }

    /**
     * Makes exactly one encode call per invocation. Result -2 means a new output format, which is
     * added as the muxer track; a positive result means frameBuffer holds data to write; any other
     * result writes nothing.
     */
    private void drainEncoder2(boolean endOfStream) {
        Log.d(TAG, "drainEncoder(" + endOfStream + ")");
        if (endOfStream) {
            Log.d(TAG, "sending EOS to encoder");
            // End of stream is signalled before the final encode call.
            this.encoder.signalEndOfStream();
        }
        int ret = this.encoder.encode(this.frameBuffer);
        if (ret == -2) {
            MediaFormat newFormat = this.encoder.getOutputFormat();
            Log.d(TAG, "encoder output format changed: " + newFormat);
            this.muxer.addTrack(newFormat);
        } else if (ret > 0) {
            // onProgress fires once per movie, on the first positive result.
            if (this.firstFrame) {
                this.firstFrame = false;
                this.firstFrameLatencyMs = (int) (SystemClock.elapsedRealtime() - this.startTimeMs);
                if (this.callback != null) {
                    this.callback.onProgress(this.firstFrameLatencyMs, this.encoder.getInputBufferCount(), this.encoder.getOutputBufferCount(), "");
                }
            }
            ((Buffer) ByteBuffer.wrap(this.frameBuffer.data)).position(0);
            // frameBuffer.timeMs is multiplied by 1000 to get microseconds.
            this.bufferInfo.set(0, this.frameBuffer.size, this.frameBuffer.timeMs * 1000L, this.frameBuffer.flags);
            try {
                // Write failures are printed and skipped, so encoding continues with the next
                // frame.
                this.muxer.write(this.frameBuffer.data, 0, this.frameBuffer.size);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            Log.d(TAG, "sent " + this.bufferInfo.size + " bytes to muxer");
        }
    }

    /**
     * The PNG is fitted to params size, but the encoder is fed the original bitmap. Exceptions are
     * logged here and rethrown, and the encoder is always released, so each setupEncoder serves
     * one call.
     */
    private void encodeBitmap(Bitmap aInputSrcBmp) {
        try {
            Log.i(TAG, "generateMovieEx saveBitmapToFile mEncodeParams.mOutBmpFileName=" + this.params.bitmapPath + " aInputSrcBmp=" + aInputSrcBmp);
            // Only a bitmap whose size differs is fitted; the fitted copy is saved and then
            // recycled.
            if (aInputSrcBmp.getWidth() != this.params.width || aInputSrcBmp.getHeight() != this.params.height) {
                Bitmap inptBmp = fitToSize(aInputSrcBmp);
                saveBitmap(inptBmp, new File(this.params.bitmapPath));
                if (!(inptBmp == null || inptBmp.isRecycled())) {
                    inptBmp.recycle();
                }
            } else {
                saveBitmap(aInputSrcBmp, new File(this.params.bitmapPath));
            }
            Log.i(TAG, "encodeBmp");
            // Draws the same image 40 times; finally posts the canvas and drains even if drawing
            // throws.
            for (int i = 1; i <= 40; i++) {
                Canvas canvas = this.inputSurface.lockCanvas(null);
                try {
                    canvas.drawBitmap(aInputSrcBmp, 0.0f, 0.0f, null);
                } finally {
                    this.inputSurface.unlockCanvasAndPost(canvas);
                    drainEncoder2(false);
                }
            }
            // Final drain signals end of stream.
            drainEncoder2(true);
            Log.i(TAG, "encodeBmp over");
        } catch (Exception e) {
            Log.e(TAG, "Movie generation FAILED Exception=" + e);
            ThrowableExtension.printStackTrace(e);
            // Rethrown as RuntimeException so generateMovieFromFile's catch reports -1.
            throw new RuntimeException(e);
        } finally {
            releaseEncoder();
        }
    }

    /**
     * Returns -1 when the count is 0, else draws the bars and returns 0.
     */
    public int drawColorBars(Canvas aCanvas, int aColorNums, int aFrameIndex) {
        if (aColorNums == 0) {
            return -1;
        }
        Log.e(TAG, "DrawCanvas aColorNums=" + aColorNums + " aFrameIndex=" + aFrameIndex);
        int tWidth = aCanvas.getWidth();
        int tHeight = aCanvas.getHeight();
        // When the width doesn't divide evenly, bars are widened to width / (n - 1) so they cover
        // the full width. Example: width 1290 with 65 bars gives 1290 / 64 = 20, and 65 × 20 =
        // 1300 ≥ 1290.
        int tBarWidth = tWidth / aColorNums;
        if (tWidth % aColorNums != 0 && aColorNums > 1) {
            tBarWidth = tWidth / (aColorNums - 1);
        }
        Paint tmpPaint = new Paint();
        // Palette step; with n no larger than the palette, indices i × step stay in range. With n
        // larger than the palette the step is 0 and every bar uses the first color.
        int tmpColorPos = this.colors.length / aColorNums;
        int x = 0;
        int i = 0;
        int n = 0;
        while (i < aColorNums) {
            tmpPaint.setColor(this.colors[n]);
            aCanvas.drawRect((float) x, 0.0f, (float) (x + tBarWidth), (float) tHeight, tmpPaint);
            i++;
            n += tmpColorPos;
            x += tBarWidth;
        }
        return 0;
    }

    public Bitmap createColorBitmap(int width, int height, int aColorNum, int aFrameIndex) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawColorBars(new Canvas(photo), aColorNum, aFrameIndex);
        return photo;
    }

    /**
     * Requires params to be set. An empty name, or a file BitmapFactory cannot decode (null
     * result), falls back to generated color bars.
     */
    public void generateMovieFromFile(String inputFileName) {
        Bitmap tmpInputBmp = null;
        Log.i(TAG, "Generating movie...");
        try {
            if (!TextUtils.isEmpty(inputFileName)) {
                tmpInputBmp = BitmapFactory.decodeFile(inputFileName);
            }
            Log.i(TAG, "generateMovieEx prepareEncoder");
            setupEncoder(new File(this.params.streamPath));
            // Reset per run so latency and onProgress refer to this movie.
            this.firstFrame = true;
            this.startTimeMs = SystemClock.elapsedRealtime();
            if (tmpInputBmp == null) {
                // One bar per 20 pixels, rounded up: width 1280 gives 64, width 1290 gives 65;
                // capped at the palette size.
                this.colorNum = this.params.width / 20;
                if (this.params.width % 20 != 0) {
                    this.colorNum++;
                }
                if (this.colorNum > this.colors.length) {
                    this.colorNum = this.colors.length;
                }
                tmpInputBmp = createColorBitmap(this.params.width, this.params.height, this.colorNum, 1);
                Log.i(TAG, "nInputSrcBmp mColorNum=" + this.colorNum + " nInputSrcBmp=" + tmpInputBmp);
            }
            encodeBitmap(tmpInputBmp);
            // The input bitmap, including a generated one, is recycled after encoding.
            if (!(tmpInputBmp == null || tmpInputBmp.isRecycled())) {
                tmpInputBmp.recycle();
            }
            if (this.callback != null) {
                this.callback.onFinished(0, this.params.bitmapPath, this.params.streamPath);
            }
            Log.i(TAG, "Movie generation complete");
        } catch (Exception e) {
            Log.e(TAG, "Movie generation FAILED" + (e != null ? e.getMessage() : ""));
            releaseEncoder();
            if (this.callback != null) {
                this.callback.onFinished(-1, this.params.bitmapPath, this.params.streamPath);
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread.
     */
    public void generateMovieWithParams(String inputFileName, EncodeParams encodeParams) {
        this.params = encodeParams;
        generateMovieFromFile(inputFileName);
    }
}
