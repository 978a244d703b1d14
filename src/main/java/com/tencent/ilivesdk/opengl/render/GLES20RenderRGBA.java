/*
 * Draws a full-screen textured quad from a 2D RGBA texture with one shader program. setup must run
 * on the GL thread before any draw: it builds the quads, links the program, looks up its attribute
 * and uniform slots and creates one owned texture. Frame data is uploaded into that owned texture
 * on each draw call. draw() with no arguments shows whichever texture id is current: the owned
 * one, a bitmap uploaded into it, or an id given through setTextureId.
 */
package com.tencent.ilivesdk.opengl.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Draws a 2D RGBA texture: the pixels of a video frame (draw with data), a bitmap (setBitmap,
 * then draw()) or a texture made elsewhere (setTextureId, then draw()).
 */
public class GLES20RenderRGBA extends GLRender {
    public static final String VERTEX_SHADER = "attribute vec4 vPosition;\nattribute vec4 vTexCoordinate;\n"
            + "varying vec2 v_TexCoordinate;\nvoid main() {\n    v_TexCoordinate = vTexCoordinate.xy;\n    gl_Position = vPosition;\n}\n";
    public static final String FRAGMENT_SHADER = "precision mediump float;\nuniform sampler2D texture;\n"
            + "varying vec2 v_TexCoordinate;\nvoid main() {\n    gl_FragColor = texture2D(texture, v_TexCoordinate);\n}\n";

    public int program;
    public int positionLocation;
    public int texCoordLocation;
    public int textureSamplerLocation;
    /**
     * The one texture this render creates in setup and deletes in release; frames and bitmaps are
     * uploaded into it.
     */
    public int[] textureIds = new int[1];
    /**
     * The texture draw() shows; while it is zero, draw() does nothing.
     */
    public int textureId;

    public GLES20RenderRGBA() {
        // 2 is the RGBA render type code listed in GLRender.
        super(2);
    }

    @Override
    public void setup() {
        initVertices();
        initTextureCoordinates();
        // Compiles both shaders and links them into one program; the attribute and sampler slots
        // are then looked up by name.
        program = ShaderHelper.linkProgram(ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER),
                ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER),
                new String[]{"vPosition", "vTexCoordinate"});
        positionLocation = GLES20.glGetAttribLocation(program, "vPosition");
        texCoordLocation = GLES20.glGetAttribLocation(program, "vTexCoordinate");
        textureSamplerLocation = GLES20.glGetUniformLocation(program, "texture");
        GLES20.glGenTextures(1, textureIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // GLES 2.0 samples non-power-of-two textures, such as 640x360 frames, only with
        // clamp-to-edge wrapping and no mipmaps, which these settings give.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        checkGlError("setup RGBA");
        // A texture id given through setTextureId before setup is kept; otherwise the owned
        // texture becomes the one draw() shows.
        if (textureId == 0) {
            textureId = textureIds[0];
        }
        initialized = true;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    /**
     * Uploads the bitmap into this render's own texture and draws that from now on.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // Respecifies the whole texture at the bitmap's size, so a new bitmap of a different size
        // simply replaces the old one; a null or recycled bitmap leaves the current texture as it
        // was.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        textureId = textureIds[0];
    }

    @Override
    public void draw(byte[] videoFrameData, int width, int height, boolean doMirror) {
        // Needs at least width*height*4 bytes; 640x360 needs 921,600. Shorter arrays are logged
        // and skipped, and bytes past that length are ignored.
        if (videoFrameData == null || width <= 0 || height <= 0 || videoFrameData.length < width * height * 4) {
            LogUtils.info("Render|GLES20RenderRGBA", "draw data is invalid");
            return;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // Re-uploads the full frame on each call at whatever size is given, so size changes need
        // no extra handling.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(videoFrameData, 0, width * height * 4));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Always draws the owned texture rather than textureId, so drawing a frame does not change
        // what draw() later shows.
        drawTexture(textureIds[0], doMirror ? mirrorVertexBuffer : vertexBuffer);
    }

    @Override
    public void drawFbo(byte[] videoFrameData, int width, int height, boolean doMirror) {
        // Swaps the FBO quads into the fields draw reads, then puts the screen quads back, so the
        // framebuffer image comes out upright.
        FloatBuffer screen = vertexBuffer;
        FloatBuffer mirror = mirrorVertexBuffer;
        vertexBuffer = fboVertexBuffer;
        mirrorVertexBuffer = fboMirrorVertexBuffer;
        draw(videoFrameData, width, height, doMirror);
        vertexBuffer = screen;
        mirrorVertexBuffer = mirror;
    }

    public void draw() {
        // Draws through the unmirrored screen quad only.
        if (textureId != 0) {
            drawTexture(textureId, vertexBuffer);
        }
    }

    public final void drawTexture(int texture, FloatBuffer positions) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // The sampler reads unit 0, where the texture was just bound.
        GLES20.glUniform1i(textureSamplerLocation, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        // Four floats per vertex, as GLRender builds them; the shader only uses xy.
        GLES20.glVertexAttribPointer(texCoordLocation, 4, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
        // The four indices 0..3 drawn as a strip give two triangles covering the quad.
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        // Unbinds texture and program so later draws by other renders on this context do not
        // inherit them.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    @Override
    public void release() {
        GLES20.glDeleteTextures(1, textureIds, 0);
        GLES20.glDeleteProgram(program);
        releaseBuffers();
        // Zeroing textureId makes draw() do nothing until setup or setBitmap provides a texture
        // again, including when the id came from setTextureId.
        textureId = 0;
        initialized = false;
    }
}
