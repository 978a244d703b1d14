package com.tencent.ilivesdk.opengl.render;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Base of the GLES 2.0 video renders. type is the render type code (1 OES, 2 RGBA, 3 and 4
 * YUV420P, 5 360 YUV, 6 360 OES). It holds the full-screen quad (drawn as a triangle strip by
 * drawOrder), its mirrored and FBO variants, the texture coordinates cropped by setCrop, and an
 * optional offscreen framebuffer whose RGBA pixels readPixels returns. init runs setup on the GL
 * thread; the subclasses draw.
 */
public abstract class GLRender {
    public static final short[] drawOrder = {0, 1, 2, 3};

    public int type;
    public boolean initialized = false;
    public boolean offscreenEnabled = false;
    public float crop = 0.0f;

    public FloatBuffer vertexBuffer;
    public FloatBuffer mirrorVertexBuffer;
    public FloatBuffer fboVertexBuffer;
    public FloatBuffer fboMirrorVertexBuffer;
    public FloatBuffer textureCoordBuffer;
    public ShortBuffer drawListBuffer;
    public float[] transformMatrix = new float[16];

    public int[] frameBufferIds = new int[1];
    public int[] frameTextureIds = new int[1];
    public int frameWidth = 0;
    public int frameHeight = 0;
    public ByteBuffer pixelBuffer;

    public GLRender() {
    }

    public GLRender(int renderType) {
        this.type = renderType;
    }

    public int getRenderType() {
        return type;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init() {
        setup();
    }

    public void setup() {
    }

    public abstract void release();

    public void prepareTexture(byte[] data, int width, int height, boolean flag) {
    }

    public void updateTexture(byte[] data, int width, int height, boolean flag) {
    }

    public void draw(byte[] videoFrameData, int width, int height, boolean doMirror) {
    }

    /**
     * Draws into the bound framebuffer, whose rows run bottom-up, so the FBO quad is flipped.
     */
    public void drawFbo(byte[] videoFrameData, int width, int height, boolean doMirror) {
        draw(videoFrameData, width, height, doMirror);
    }

    /**
     * Crops the texture, as GLSubView.computeCrop gives it: a positive crop is the fraction cut
     * from the top and from the bottom (content taller than the view), a negative one from the left
     * and from the right (content wider). The texture coordinates are rebuilt at once.
     */
    public void setCrop(float crop) {
        this.crop = crop;
        if (textureCoordBuffer != null) {
            initTextureCoordinates();
        }
    }

    public void initVertices() {
        vertexBuffer = floatBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
        mirrorVertexBuffer = floatBuffer(new float[]{1f, -1f, -1f, -1f, 1f, 1f, -1f, 1f});
        fboVertexBuffer = floatBuffer(new float[]{-1f, 1f, 1f, 1f, -1f, -1f, 1f, -1f});
        fboMirrorVertexBuffer = floatBuffer(new float[]{1f, 1f, -1f, 1f, 1f, -1f, -1f, -1f});
        ByteBuffer order = ByteBuffer.allocateDirect(drawOrder.length * 2).order(ByteOrder.nativeOrder());
        drawListBuffer = order.asShortBuffer();
        drawListBuffer.put(drawOrder).position(0);
    }

    /**
     * Four floats a vertex (s, t, 0, 1), as the OES shader multiplies them by the SurfaceTexture
     * matrix; the 2D renders read the first two.
     */
    public void initTextureCoordinates() {
        float s0 = crop < 0 ? -crop : 0f;
        float t0 = crop > 0 ? crop : 0f;
        float s1 = 1.0f - s0;
        float t1 = 1.0f - t0;
        textureCoordBuffer = floatBuffer(new float[]{
                s0, t1, 0f, 1f,
                s1, t1, 0f, 1f,
                s0, t0, 0f, 1f,
                s1, t0, 0f, 1f});
    }

    public void releaseBuffers() {
        vertexBuffer = null;
        mirrorVertexBuffer = null;
        fboVertexBuffer = null;
        fboMirrorVertexBuffer = null;
        textureCoordBuffer = null;
        drawListBuffer = null;
    }

    public static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            LogUtils.error("Render|GLRender", op + ": glError " + error);
        }
    }

    public boolean isOffscreenEnabled() {
        return offscreenEnabled;
    }

    public boolean isFrameBufferReady(int width, int height) {
        return frameBufferIds[0] != 0 && frameWidth == width && frameHeight == height;
    }

    /**
     * Makes (or remakes at a new size) the offscreen framebuffer with an RGBA texture attached.
     */
    public void createFrameBuffer(int width, int height) {
        releaseFrameBuffer();
        GLES20.glGenFramebuffers(1, frameBufferIds, 0);
        GLES20.glGenTextures(1, frameTextureIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTextureIds[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferIds[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameTextureIds[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        frameWidth = width;
        frameHeight = height;
        pixelBuffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        checkGlError("createFrameBuffer");
    }

    public void bindFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferIds[0]);
        GLES20.glViewport(0, 0, frameWidth, frameHeight);
    }

    public void unbindFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * The bound framebuffer's pixels, RGBA, frameWidth x frameHeight; null before createFrameBuffer.
     */
    public Buffer readPixels() {
        if (pixelBuffer == null) {
            return null;
        }
        pixelBuffer.position(0);
        GLES20.glReadPixels(0, 0, frameWidth, frameHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        pixelBuffer.position(0);
        return pixelBuffer;
    }

    public void releaseFrameBuffer() {
        if (frameBufferIds[0] != 0) {
            GLES20.glDeleteFramebuffers(1, frameBufferIds, 0);
            GLES20.glDeleteTextures(1, frameTextureIds, 0);
            frameBufferIds[0] = 0;
            frameTextureIds[0] = 0;
        }
        frameWidth = 0;
        frameHeight = 0;
        pixelBuffer = null;
    }
}
