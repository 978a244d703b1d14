/*
 * Decodes a video stream frame by frame into an off-screen GL surface and hands each frame to a
 * DecodeCallback as a Bitmap. startDecode creates a MessageLooper whose handler does all codec and
 * GL work: message 1 builds the EGL surface, texture and codec and feeds the first frame, message
 * 3 feeds the next frame from the StreamMediaReader, and message 2, posted when the SurfaceTexture
 * has a new image, draws it and reads it back. The callback's onBitmapReady result decides whether
 * the loop goes on, and onShutdown releases everything. decodeStream or decodePath must be used to
 * start, since they set the reader that startDecode reads from.
 */
package com.tencent.video;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.Matrix;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.tencent.gles.EglCore;
import com.tencent.gles.EglSurface;
import com.tencent.gles.GlProgram;
import com.tencent.gles.GlUtil;
import com.tencent.gles.TextureRenderer;
import com.tencent.media.input.StreamMediaReader;
import com.tencent.video.util.FrameBuffer;
import com.tencent.video.util.Logger2;
import com.tencent.video.util.MessageLooper;

import java.io.InputStream;

public class VideoDecoder {
    private StreamMediaReader extractor;
    private Surface surface;

    /**
     * The stream's own frame size, used to configure the codec and to size each read-back bitmap.
     */
    private int width;
    private int height;
    final public static String TAG = com.tencent.video.VideoDecoder.class.getSimpleName();

    private com.tencent.video.codec.VideoDecoder decoder;
    private TextureRenderer textureRenderer;
    EglCore eglCore;
    EglSurface glSurface;
    private GlProgram shaderProgram;

    private String mimeType;
    private SurfaceTexture surfaceTexture;
    /**
     * Timestamp passed with each fed frame; it grows by 30 per frame, starting at 30.
     */
    private long presentationTimeUs;
    private DecodeCallback callback;

    /**
     * Set true by decodeStream and decodePath; becomes false when onBitmapReady returns false or
     * there is no callback. While false, no further feeds are scheduled and failure callbacks are
     * suppressed.
     */
    private boolean isRunning = false;
    /**
     * Frame size rounded up to a multiple of 16; used only for the EGL surface.
     */
    private int alignedWidth = 0;
    private int alignedHeight = 0;
    private boolean firstFrame;
    private int firstFrameLatencyMs;
    /**
     * True until the first decoded image arrives, so onFrameInfo is reported once per
     * createSurface.
     */
    private boolean decodeFirstFrame;
    private long startTimeMs;
    /**
     * -1 means no GL texture exists; release checks it before deleting.
     */
    private int textureId;
    private float[] mvpMatrix;
    /**
     * Counts drawn frames; incremented before the callback, so the first frame is reported as 1.
     */
    private int frameCount;

    private MessageLooper looper;

    /**
     * Only stores the callback; nothing is opened until decodeStream or decodePath.
     */
    public VideoDecoder(DecodeCallback callback) {
        this.eglCore = null;
        this.glSurface = null;
        this.mimeType = "video/avc";
        this.presentationTimeUs = 0;
        this.isRunning = false;
        this.alignedWidth = 0;
        this.alignedHeight = 0;
        this.firstFrame = true;
        this.width = 0;
        this.height = 0;
        this.firstFrameLatencyMs = 0;
        this.decodeFirstFrame = true;
        this.startTimeMs = 0;
        this.textureId = -1;
        this.mvpMatrix = new float[16];
        this.frameCount = 0;
        this.callback = callback;
    }

    /**
     * Runs from message 1 on the looper thread. Decoder output goes to the Surface created last,
     * which feeds the SurfaceTexture, which writes into the external texture drawn by
     * textureRenderer.
     */
    private void createSurface(int aWidth, int aHeigth) {
        Log.i(TAG, "createSurface aWidth=" + aWidth + " aHeigth=" + aHeigth);
        this.decodeFirstFrame = true;
        Matrix.setIdentityM(this.mvpMatrix, 0);
        this.eglCore = new EglCore(null, 0);
        this.glSurface = new EglSurface(this.eglCore, aWidth, aHeigth);
        this.glSurface.makeCurrent();
        Log.d(TAG, "Buffer size " + aWidth + "x" + aHeigth);
        this.shaderProgram = new GlProgram(GlProgram.ProgramType.TEXTURE_EXT);
        this.textureRenderer = new TextureRenderer(this.shaderProgram);
        // The texture must exist before the SurfaceTexture, which is bound to this id.
        this.textureId = this.textureRenderer.createTexture();
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        this.surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture st) {
                // A pending message 3 is dropped so no new frame is fed until this one is drawn;
                // drawFrame posts message 3 again if decoding is still running.
                if (VideoDecoder.this.looper.getHandler().hasMessages(3)) {
                    VideoDecoder.this.looper.getHandler().removeMessages(3);
                }
                if (VideoDecoder.this.decodeFirstFrame) {
                    VideoDecoder.this.decodeFirstFrame = false;
                    // Latency runs from startTimeMs, set right after the codec is configured, to
                    // the first available image.
                    VideoDecoder.this.firstFrameLatencyMs = (int) (SystemClock.elapsedRealtime() - VideoDecoder.this.startTimeMs);
                    if (VideoDecoder.this.callback != null && VideoDecoder.this.decoder != null) {
                        VideoDecoder.this.callback.onFrameInfo(VideoDecoder.this.firstFrameLatencyMs, VideoDecoder.this.decoder.getInputBufferCount(), VideoDecoder.this.decoder.getOutputBufferCount(), "");
                    }
                }
                // Latches the newest decoder image into the texture before message 2 draws it.
                st.updateTexImage();
                VideoDecoder.this.looper.getHandler().sendMessage(VideoDecoder.this.looper.getHandler().obtainMessage(2));
            }
        });
        this.surface = new Surface(this.surfaceTexture);
    }

    public void startDecode() {
        Log.i(TAG, "StartDecode!!!!!!*****");
        // Throws if no reader was set, which is why the public entry points set extractor first.
        MediaFormat format = this.extractor.getFormat();
        this.width = format.getInteger("width");
        this.height = format.getInteger("height");
        // Round the surface size up to a multiple of 16
        if (this.width % 16 == 0) {
            this.alignedWidth = this.width;
        } else {
            // Example: width 1080 gives 1080 % 16 = 8, so 16 - 8 + 1080 = 1088.
            this.alignedWidth = (16 - (this.width % 16)) + this.width;
        }
        if (this.height % 16 == 0) {
            this.alignedHeight = this.height;
        } else {
            this.alignedHeight = (16 - (this.height % 16)) + this.height;
        }



        // Every message below runs on this looper's thread; any exception in a handler ends
        // decoding.
        this.looper = MessageLooper.create("MediaCodecDecodeUtils", new MessageLooper.LooperCallback() {
            @Override
            public void onInit() {
                Log.e(VideoDecoder.TAG, "init");
            }

            @Override
            public void handleMessage(Message message) {
                try {
                    switch (message.what) {
                        case 1:
                            // Message 1: build GL objects and the codec, then feed the first frame
                            // directly rather than through message 3.
                            VideoDecoder.this.createSurface(VideoDecoder.this.alignedWidth, VideoDecoder.this.alignedHeight);
                            VideoDecoder.this.decoder = new com.tencent.video.codec.VideoDecoder();
                            // A null or empty MIME type falls back to H.264.
                            if (TextUtils.isEmpty(VideoDecoder.this.mimeType)) {
                                VideoDecoder.this.mimeType = "video/avc";
                            }
                            // The codec gets the real size while the surface uses the aligned
                            // size.
                            VideoDecoder.this.decoder.configureVideo(VideoDecoder.this.mimeType, VideoDecoder.this.width, VideoDecoder.this.height, VideoDecoder.this.surface);
                            VideoDecoder.this.startTimeMs = SystemClock.elapsedRealtime();
                            decodeFrame();
                            break;
                        case 2:
                            drawFrame();
                            break;
                        case 3:
                            decodeFrame();
                            break;
                    }
                } catch (Exception exp) {
                    // The exception is logged, the caller is told decoding has ended and the
                    // looper is quit.
                    Logger2.error(VideoDecoder.TAG, "handlerMessage excep:" + message.what + ",exp:" + exp.toString());
                    // A -1 status with a null bitmap and -1 count tells the caller decoding ended
                    // abnormally.
                    if (VideoDecoder.this.isRunning && VideoDecoder.this.callback != null) {
                        VideoDecoder.this.callback.onBitmapReady(-1, null, -1);
                    }
                    VideoDecoder.this.looper.getHandler().quit();
                }
            }

            @Override
            public void onShutdown() {
                Log.e(VideoDecoder.TAG, "shutdown");
                try {
                    VideoDecoder.this.release();
                } catch (Exception e) {
                    if (e != null) {
                        Log.e(VideoDecoder.TAG, "shutdown Exception =" + e.getMessage());
                    } else {
                        Log.e(VideoDecoder.TAG, "shutdown Exception e=null");
                    }
                }
            }

            @Override
            public void onRelease() {
                Log.e(VideoDecoder.TAG, "release");
            }

            public void drawFrame() {
                Log.i(VideoDecoder.TAG, "onDrawFrame");
                // Makes the surface current again before drawing, then reads back width × height
                // rather than the aligned size, so padding is not included.
                VideoDecoder.this.frameCount++;
                VideoDecoder.this.glSurface.makeCurrent();
                VideoDecoder.this.textureRenderer.draw(VideoDecoder.this.textureId, VideoDecoder.this.mvpMatrix);
                Bitmap bitmap = VideoDecoder.this.glSurface.readBitmap(VideoDecoder.this.width, VideoDecoder.this.height);
                if (VideoDecoder.this.isRunning) {
                    if (VideoDecoder.this.callback != null) {
                        // The callback's return value becomes isRunning; false stops the loop.
                        VideoDecoder.this.isRunning = VideoDecoder.this.callback.onBitmapReady(0, bitmap, VideoDecoder.this.frameCount);
                    } else {
                        VideoDecoder.this.isRunning = false;
                    }
                    Log.e(VideoDecoder.TAG, "mIsRunning=" + VideoDecoder.this.isRunning);
                    // Message 3 feeds the next frame.
                    if (VideoDecoder.this.isRunning) {
                        VideoDecoder.this.looper.getHandler().sendMessage(VideoDecoder.this.looper.getHandler().obtainMessage(3));
                    } else {
                        VideoDecoder.this.looper.getHandler().quit();
                    }
                }
            }

            public void decodeFrame() {
                Log.i(VideoDecoder.TAG, "onDecodeFrame");
                // A null frame ends decoding: the callback gets the -1 status (if still running)
                // and the looper quits.
                FrameBuffer videoFrame = VideoDecoder.this.extractor.readFrame();
                if (videoFrame == null) {
                    Log.e(VideoDecoder.TAG, "readMediaData VideoFrame==null");
                    if (VideoDecoder.this.isRunning && VideoDecoder.this.callback != null) {
                        VideoDecoder.this.callback.onBitmapReady(-1, null, -1);
                    }
                    VideoDecoder.this.looper.getHandler().quit();
                    return;
                }
                // Example: the first three frames get 30, 60 and 90.
                VideoDecoder.this.presentationTimeUs = VideoDecoder.this.presentationTimeUs + 30;
                VideoDecoder.this.decoder.decodeFrame(videoFrame.data, 0, videoFrame.size, VideoDecoder.this.presentationTimeUs);
                if (VideoDecoder.this.isRunning) {
                    // Retries the feed after 30 ms; if an image arrives first, onFrameAvailable
                    // removes this message and the next feed waits for the draw.
                    VideoDecoder.this.looper.getHandler().sendEmptyMessageDelayed(3, 30);
                }
            }
        });
        // Starts the work asynchronously; startDecode returns before any frame is decoded.
        this.looper.getHandler().sendEmptyMessage(1);
    }

    /**
     * isRunning is set before startDecode so the first frame's callbacks fire.
     */
    public void decodeStream(String aMimeType, InputStream inputstream) {
        this.isRunning = true;
        this.extractor = new StreamMediaReader(inputstream);
        this.mimeType = aMimeType;
        startDecode();
    }

    public void decodePath(String aMimeType, String path) {
        this.isRunning = true;
        this.extractor = new StreamMediaReader(path);
        this.mimeType = aMimeType;
        startDecode();
    }

    /**
     * Each field is nulled or reset after release, so a second call does nothing. GL objects are
     * freed before the EGL surface and context they belong to, and each GL step has its own catch
     * so one failure doesn't skip the rest.
     */
    public void release() {
        if (this.extractor != null) {
            this.extractor.close();
            this.extractor = null;
        }
        if (this.decoder != null) {
            this.decoder.release();
            this.decoder = null;
        }
        try {
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
        } catch (Exception e2) {
            if (e2 != null) {
                Log.e(TAG, "mSurface.release Exception =" + e2.getMessage());
            } else {
                Log.e(TAG, "mSurface.release Exception e=null");
            }
        }
        try {
            if (this.surfaceTexture != null) {
                this.surfaceTexture.release();
                this.surfaceTexture = null;
            }
        } catch (Exception e2) {
            if (e2 != null) {
                Log.e(TAG, " mSurfaceTexture.release Exception =" + e2.getMessage());
            } else {
                Log.e(TAG, " mSurfaceTexture.release Exception e=null");
            }
        }
        try {
            // Deleting a GL texture needs the EGL context still alive, hence this comes before
            // eglCore is released.
            if (this.textureId != -1) {
                GlUtil.deleteTexture(this.textureId);
                this.textureId = -1;
            }
        } catch (Exception e2) {
            if (e2 != null) {
                Log.e(TAG, "  GlUtil.deleteTexture Exception =" + e2.getMessage());
            } else {
                Log.e(TAG, "  GlUtil.deleteTexture Exception e=null");
            }
        }
        try {
            if (this.textureRenderer != null) {
                this.textureRenderer.release(true);
                this.textureRenderer = null;
                this.shaderProgram = null;
            }
        } catch (Exception e2) {
            if (e2 != null) {
                Log.e(TAG, "  mTextureRender.release Exception =" + e2.getMessage());
            } else {
                Log.e(TAG, "  mTextureRender.release Exception e=null");
            }
        }
        try {
            if (this.glSurface != null) {
                this.glSurface.release();
                this.glSurface = null;
            }
        } catch (Exception e2) {
            if (e2 != null) {
                Log.e(TAG, "  mGLSurface.release Exception =" + e2.getMessage());
            } else {
                Log.e(TAG, "  mGLSurface.release Exception e=null");
            }
        }
        try {
            if (this.eglCore != null) {
                this.eglCore.release();
                this.eglCore = null;
            }
        } catch (Exception e2) {
            if (e2 != null) {
                Log.e(TAG, "  mEglCore.release Exception =" + e2.getMessage());
            } else {
                Log.e(TAG, "  mEglCore.release Exception e=null");
            }
        }
    }
}
