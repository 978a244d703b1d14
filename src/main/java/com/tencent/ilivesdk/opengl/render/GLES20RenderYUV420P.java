/*
 * Draws planar YUV 4:2:0 frames. Each call copies the Y plane and the two chroma planes out of one
 * byte array into three direct buffers. It uploads each as a luminance texture on its own unit and
 * converts to RGB in the fragment shader while drawing a full-screen quad. setup must run on the
 * GL thread first to link the program and make the three textures. The plane buffers are sized
 * from the first frame and remade only when width or height changes, and uPlaneFirst decides which
 * sampler receives the plane stored second in the array.
 */
package com.tencent.ilivesdk.opengl.render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws I420 frames (Y plane, then U, then V; with uPlaneFirst false the two chroma planes are
 * read the other way round) as three luminance textures converted to RGB in the shader.
 */
public class GLES20RenderYUV420P extends GLRender {
    public static final String VERTEX_SHADER = "attribute vec4 vPosition;\nattribute vec4 vTexCoordinate;\n"
            + "varying vec2 v_TexCoordinate;\nvoid main() {\n    v_TexCoordinate = vTexCoordinate.xy;\n    gl_Position = vPosition;\n}\n";
    public static final String FRAGMENT_SHADER = "precision mediump float;\nuniform sampler2D tex_y;\nuniform sampler2D tex_u;\n"
            + "uniform sampler2D tex_v;\nvarying vec2 v_TexCoordinate;\nvoid main() {\n"
            + "    float y = texture2D(tex_y, v_TexCoordinate).r;\n    float u = texture2D(tex_u, v_TexCoordinate).r - 0.5;\n"
            + "    float v = texture2D(tex_v, v_TexCoordinate).r - 0.5;\n"
            + "    gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n}\n";

    /**
     * With true the second plane in the array is sampled as tex_u; with false it is sampled as
     * tex_v.
     */
    public boolean uPlaneFirst;
    public int program;
    public int positionLocation;
    public int texCoordLocation;
    public int yLocation;
    public int uLocation;
    public int vLocation;
    public int[] textureIds = new int[3];
    /**
     * These hide GLRender's fields of the same names, which the framebuffer methods use; here they
     * only record the size the plane buffers were made for.
     */
    public int frameWidth;
    public int frameHeight;
    public ByteBuffer yBuffer;
    public ByteBuffer uBuffer;
    public ByteBuffer vBuffer;

    public GLES20RenderYUV420P(boolean uPlaneFirst) {
        // Type 4 when U comes first, 3 otherwise, matching the codes in GLRender.
        super(uPlaneFirst ? 4 : 3);
        this.uPlaneFirst = uPlaneFirst;
    }

    @Override
    public void setup() {
        initVertices();
        initTextureCoordinates();
        program = ShaderHelper.linkProgram(ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER),
                ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER),
                new String[]{"vPosition", "vTexCoordinate"});
        positionLocation = GLES20.glGetAttribLocation(program, "vPosition");
        texCoordLocation = GLES20.glGetAttribLocation(program, "vTexCoordinate");
        yLocation = GLES20.glGetUniformLocation(program, "tex_y");
        // uLocation and vLocation name the samplers for the second and third planes in the array,
        // not fixed U and V; with uPlaneFirst false they are swapped so a V-first layout lands in
        // the right samplers.
        uLocation = GLES20.glGetUniformLocation(program, uPlaneFirst ? "tex_u" : "tex_v");
        vLocation = GLES20.glGetUniformLocation(program, uPlaneFirst ? "tex_v" : "tex_u");
        // One texture per plane; its index in textureIds is also the texture unit upload uses.
        GLES20.glGenTextures(3, textureIds, 0);
        for (int id : textureIds) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        checkGlError("setup YUV420P");
        initialized = true;
    }

    @Override
    public void draw(byte[] videoFrameData, int width, int height, boolean doMirror) {
        drawPlanes(videoFrameData, width, height, doMirror ? mirrorVertexBuffer : vertexBuffer);
    }

    @Override
    public void drawFbo(byte[] videoFrameData, int width, int height, boolean doMirror) {
        drawPlanes(videoFrameData, width, height, doMirror ? fboMirrorVertexBuffer : fboVertexBuffer);
    }

    public final void drawPlanes(byte[] data, int width, int height, FloatBuffer positions) {
        int ySize = width * height;
        // The whole frame must be at least ySize*3/2 bytes; for 640x480 that is 460,800.
        if (data == null || width <= 0 || height <= 0 || data.length < ySize * 3 / 2) {
            LogUtils.info("Render|GLES20RenderYUV420P", "draw data is invalid");
            return;
        }
        // Reallocates only on a size change, so video at a steady size reuses the same three
        // buffers.
        if (width != frameWidth || height != frameHeight) {
            frameWidth = width;
            frameHeight = height;
            yBuffer = ByteBuffer.allocateDirect(ySize).order(ByteOrder.nativeOrder());
            uBuffer = ByteBuffer.allocateDirect(ySize / 4).order(ByteOrder.nativeOrder());
            vBuffer = ByteBuffer.allocateDirect(ySize / 4).order(ByteOrder.nativeOrder());
        }
        // put advances the position; resetting it to 0 afterwards lets glTexImage2D read each
        // plane from its start.
        yBuffer.position(0);
        yBuffer.put(data, 0, ySize).position(0);
        uBuffer.position(0);
        // For 640x480, Y is bytes 0..307199, the second plane starts at 307,200 and the third at
        // 384,000, each 76,800 bytes long.
        uBuffer.put(data, ySize, ySize / 4).position(0);
        vBuffer.position(0);
        vBuffer.put(data, ySize + ySize / 4, ySize / 4).position(0);
        // The program has to be in use before upload sets the sampler uniforms with glUniform1i.
        GLES20.glUseProgram(program);
        // Rows are tightly packed; with the default alignment of 4, a chroma row of, say, 159
        // bytes would be read with padding and the image would skew.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        upload(0, yLocation, yBuffer, width, height);
        // Chroma planes are half width and half height, so they upload as width/2 by height/2.
        upload(1, uLocation, uBuffer, width / 2, height / 2);
        upload(2, vLocation, vBuffer, width / 2, height / 2);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 4, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        // This clears only the binding on the active unit, which is still the last one uploaded.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    public final void upload(int unit, int location, ByteBuffer plane, int width, int height) {
        // Selects the unit first so the bind and upload go to this plane's slot and leave the
        // other planes' textures bound.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[unit]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE, plane);
        // Points the sampler at the same unit number.
        GLES20.glUniform1i(location, unit);
    }

    @Override
    public void release() {
        GLES20.glDeleteTextures(3, textureIds, 0);
        GLES20.glDeleteProgram(program);
        releaseBuffers();
        // A zero size forces new plane buffers on the first draw after setup runs again.
        frameWidth = 0;
        frameHeight = 0;
        initialized = false;
    }
}
