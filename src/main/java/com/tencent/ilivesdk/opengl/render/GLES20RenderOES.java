/*
 * Draws frames from an Android SurfaceTexture with its own small shader pair, either on screen or
 * into an FBO, optionally mirrored. setup builds vertex and texture-coordinate data and compiles
 * two shaders: a vertex shader that applies the SurfaceTexture transform to texture coordinates,
 * and a fragment shader that samples an external OES texture. It also caches the attribute and
 * uniform locations and creates the texture, SurfaceTexture and Surface that a producer writes
 * into. draw and drawFbo latch the newest frame and issue one indexed draw, differing only in
 * which position buffers they use. release frees the GL objects, buffers, Surface and
 * SurfaceTexture and notifies the listener.
 */
package com.tencent.ilivesdk.opengl.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import com.tencent.ilivesdk.opengl.interfaces.ISurfaceTextureRenderListener;

public class GLES20RenderOES extends GLRenderOES {
    /**
     * Single external texture name; it is generated only while no SurfaceTexture exists, so
     * repeated setups keep the same name.
     */
    public int[] textureIds = new int[1];// 创建纹理

    public int program;// GL程序Id
    public int textureSamplerLocation;//纹理图片id
    public int texCoordLocation;//纹理坐标
    public int positionLocation;//顶点坐标
    public int matrixLocation;//内置的渲染矩阵

    /**
     * Set when setup creates the SurfaceTexture; release does not clear it.
     */
    public boolean surfaceCreated = false;

    public GLES20RenderOES() {
        super(1);
    }

    // 其中比较关键的为开启GL_TEXTURE_EXTERNAL_OES
    @Override
    public void draw(byte[] videoFrameData, int width, int height, boolean doMirror) {
        try {
            GLES20.glUseProgram(this.program);// 像素管线渲染
            GLES20.glActiveTexture(33984);// 先激活GL_TEXTURE_0.加载OES纹理数据在OES纹理中调用bindTexture()会把目标OES纹理绑定到当前GL_TEXTURE_0
            GLES20.glBindTexture(36197, this.textureIds[0]);// Binds an external texture to the current OpenGL ES context.
            GLES20.glUniform1i(this.textureSamplerLocation, 0);// Specifies the value of a single uniform variable or a uniform variable array for the current program object.从0开始,给shader赋值
            // Without a SurfaceTexture the program and texture are unbound and nothing is drawn.
            if (this.surfaceTexture == null) {
                GLES20.glUseProgram(0);
                GLES20.glBindTexture(36197, 0);
            } else {
                this.surfaceTexture.updateTexImage();// Update the texture image to the most recent frame from the image stream,This may only be called while the OpenGL ES context that owns the texture is current on the calling thread
                // The matrix fetched here is uploaded to textureTransform below, where the vertex
                // shader multiplies each texture coordinate by it.
                this.surfaceTexture.getTransformMatrix(this.transformMatrix);
                GLES20.glEnableVertexAttribArray(this.positionLocation);
                // doMirror only chooses which inherited position buffer feeds vPosition; texture
                // coordinates are the same either way.
                if (!doMirror) {
                    // Positions are two GL_FLOAT (5126) values per vertex, tightly packed with
                    // stride 0.
                    GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, this.vertexBuffer);
                } else {
                    GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, this.mirrorVertexBuffer);
                }

                GLES20.glEnableVertexAttribArray(this.texCoordLocation);
                // Texture coordinates are read as four floats each, so the 4x4 transform in the
                // shader acts on a full vec4.
                GLES20.glVertexAttribPointer(this.texCoordLocation, 4, 5126, false, 0, this.textureCoordBuffer);
                GLES20.glUniformMatrix4fv(this.matrixLocation, 1, false, this.transformMatrix, 0);
                GLES20.glDrawElements(5, drawOrder.length, 5123, this.drawListBuffer);/*void glDrawElements(GLenum mode, GLsizei count, GLenum type, const GLvoid* indices),primitive types and the number of elements to be rendered*/
                //disable attribute arrays used to specify vertex data
                GLES20.glDisableVertexAttribArray(this.positionLocation);
                GLES20.glDisableVertexAttribArray(this.texCoordLocation);
                GLES20.glBindTexture(36197, 0);//Bind an external texture to the current OpenGL ES context (zero is the default)
                GLES20.glUseProgram(0);//Installs a program object, argument should be the name of a program object previously returned by {@link #glCreateProgram}
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed after the texture and program are unbound.
            LogUtils.info("Render|GLES20RenderOES", " Exception in draw oes");
            e.printStackTrace();
            GLES20.glBindTexture(36197, 0);
            GLES20.glUseProgram(0);
        }

    }

    @Override
    public void drawFbo(byte[] videoFrameData, int width, int height, boolean doMirror) {
        // Identical to draw except that positions come from fboVertexBuffer or
        // fboMirrorVertexBuffer; keep the two methods in step when changing either.
        try {
            GLES20.glUseProgram(this.program);
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(36197, this.textureIds[0]);
            GLES20.glUniform1i(this.textureSamplerLocation, 0);
            if (this.surfaceTexture == null) {
                GLES20.glUseProgram(0);
                GLES20.glBindTexture(36197, 0);
            } else {
                this.surfaceTexture.updateTexImage();
                this.surfaceTexture.getTransformMatrix(this.transformMatrix);
                GLES20.glEnableVertexAttribArray(this.positionLocation);
                if (!doMirror) {
                    GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, this.fboVertexBuffer);
                } else {
                    GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, this.fboMirrorVertexBuffer);
                }

                GLES20.glEnableVertexAttribArray(this.texCoordLocation);
                GLES20.glVertexAttribPointer(this.texCoordLocation, 4, 5126, false, 0, this.textureCoordBuffer);
                GLES20.glUniformMatrix4fv(this.matrixLocation, 1, false, this.transformMatrix, 0);
                GLES20.glDrawElements(5, drawOrder.length, 5123, this.drawListBuffer);
                GLES20.glDisableVertexAttribArray(this.positionLocation);
                GLES20.glDisableVertexAttribArray(this.texCoordLocation);
                GLES20.glBindTexture(36197, 0);
                GLES20.glUseProgram(0);
            }
        } catch (Exception e) {
            LogUtils.info("Render|GLES20RenderOES", " Exception in drawFBO oes");
            e.printStackTrace();
            GLES20.glBindTexture(36197, 0);
            GLES20.glUseProgram(0);
        }

    }

    @Override
    public void release() {
        LogUtils.info("Render|GLES20RenderOES", " destroy  oes gl resource");
        // The texture is deleted before the SurfaceTexture that wraps it is released; the deleted
        // program id stays in the field until setup overwrites it.
        GLES20.glDeleteTextures(1, this.textureIds, 0);
        GLES20.glDeleteProgram(this.program);
        this.releaseBuffers();
        this.releaseSurface();
        this.releaseSurfaceTexture();
        // The listener is told once and then dropped, so it must be set again to hear about a
        // SurfaceTexture from a later setup.
        if (this.surfaceTextureListener != null) {
            this.surfaceTextureListener.onDestroy();
        }

        this.surfaceTextureListener = null;
        this.initialized = false;
    }

    @Override
    public void setup() {
        LogUtils.info("Render|GLES20RenderOES", "setup OES");

        // 初始化compileShader和运行时程序
        this.checkGlError(" setup OES ");
        // Vertex and texture-coordinate buffers are built here, before any draw reads them.
        this.initVertices();
        this.initTextureCoordinates();
        // Compiles a GL_VERTEX_SHADER (35633) and a GL_FRAGMENT_SHADER (35632) and links them; the
        // fragment shader requires the OES external image extension to sample its
        // samplerExternalOES uniform.
        this.program = ShaderHelper.linkProgram(ShaderHelper.compileShader(35633, "precision mediump float;\nattribute vec4 vPosition;\nattribute vec4 vTexCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 v_TexCoordinate;\nvoid main () {\n    v_TexCoordinate = (textureTransform * vTexCoordinate).xy;\n    gl_Position = vPosition;\n}\n"), ShaderHelper.compileShader(35632, "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES texture;\nvarying vec2 v_TexCoordinate;\nvoid main () {\n   vec4 color = texture2D(texture, v_TexCoordinate);\n    gl_FragColor = color;\n}\n"), new String[]{"texture", "vPosition", "vTexCoordinate", "textureTransform"});
        GLES20.glUseProgram(this.program);// 像素管线渲染
        // Locations are looked up with the program in use and cached; the names must match the
        // shader source exactly, or GL returns -1.
        this.textureSamplerLocation = GLES20.glGetUniformLocation(this.program, "texture");
        this.texCoordLocation = GLES20.glGetAttribLocation(this.program, "vTexCoordinate");
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "vPosition");
        this.matrixLocation = GLES20.glGetUniformLocation(this.program, "textureTransform");
        GLES20.glUseProgram(0);
        this.checkGlError("Texture generate OES>>");
        // Texture generation is skipped when a SurfaceTexture already exists, so a repeated setup
        // keeps the texture that the SurfaceTexture writes into.
        if (this.surfaceTexture == null) {
            GLES20.glGenTextures(1, this.textureIds, 0);// 生成一组纹理，textureIds --> GLuint* 返回的纹理索引的第一个元素的地址
        }
        // Configures GL_TEXTURE_EXTERNAL_OES (36197) with linear min and mag filtering and
        // clamp-to-edge wrapping on both axes.
        GLES20.glBindTexture(36197, this.textureIds[0]);
        this.checkGlError("Texture0 bind");
        GLES20.glTexParameterf(36197, 10241, 9729.0F);
        GLES20.glTexParameterf(36197, 10240, 9729.0F);
        GLES20.glTexParameterf(36197, 10242, 33071.0F);
        GLES20.glTexParameterf(36197, 10243, 33071.0F);
        if (this.surfaceTexture == null) {
            this.surfaceTexture = new SurfaceTexture(this.textureIds[0]);// 用OES纹理创建SurfaceTexture
            this.surface = new Surface(this.surfaceTexture);
            this.surfaceCreated = true;
            this.surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    // The SurfaceTexture itself goes to frameAvailableListener and only its
                    // timestamp to surfaceTextureListener, or -1 when the callback receives null.
                    if (GLES20RenderOES.this.frameAvailableListener != null) {
                        GLES20RenderOES.this.frameAvailableListener.onFrameAvailable(surfaceTexture);
                    }

                    if (GLES20RenderOES.this.surfaceTextureListener != null) {
                        if (surfaceTexture != null) {
                            GLES20RenderOES.this.surfaceTextureListener.onFrameAvailable(surfaceTexture.getTimestamp());
                        } else {
                            GLES20RenderOES.this.surfaceTextureListener.onFrameAvailable(-1L);
                        }
                    }

                }
            });
            // Reported only on the setup that creates the SurfaceTexture; later setups reuse it
            // without calling the listener.
            if (this.surfaceTextureListener != null) {
                this.surfaceTextureListener.onSurfaceTextureCreated(this.surface, this.surfaceTexture);
            }
        }

        // Unbinds both texture targets; the program was already unbound earlier in setup.
        GLES20.glBindTexture(36197, 0);
        GLES20.glBindTexture(3553, 0);
        this.initialized = true;
    }

    public Surface getSurface() {
        return this.surface;
    }

    public SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    public void releaseSurface() {
        // The null check makes repeat calls do nothing.
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
            LogUtils.info("Render|GLES20RenderOES", " release  surface");
        }

    }

    public void releaseSurfaceTexture() {
        // The null check makes repeat calls do nothing, and nulling the field lets the next setup
        // create a new SurfaceTexture.
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
            LogUtils.info("Render|GLES20RenderOES", " release  surface texture");
        }

    }
}
