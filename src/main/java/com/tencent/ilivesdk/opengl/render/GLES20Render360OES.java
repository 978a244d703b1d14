/*
 * Renders frames that arrive through an Android SurfaceTexture backed by one external OES texture,
 * and leaves the geometry drawing to a pluggable AbsMVDirector. setup builds an MVRenderProgramOES
 * and loads its model. It then configures the texture and creates the SurfaceTexture and Surface
 * that a producer writes into, once, and reports them to the surface-texture listener. Each
 * frame-available callback is forwarded to both listeners, and draw latches the newest frame with
 * updateTexImage before asking the director to draw. release tears down the program, texture,
 * buffers, Surface and SurfaceTexture, notifies the listener and clears initialized.
 */
package com.tencent.ilivesdk.opengl.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import com.tencent.ilivesdk.opengl.interfaces.ISurfaceTextureRenderListener;

public class GLES20Render360OES extends GLRenderOES {
    public Context context;
    public MVRenderProgramOES program;
    public AbsMVDirector director;

    /**
     * Holds the single external texture name; it is generated only while no SurfaceTexture exists,
     * so it stays tied to the SurfaceTexture built on it.
     */
    public int[] textureIds = new int[1];// 创建纹理

    public boolean surfaceCreated = false;
    public int frameWidth = 0;
    public int frameHeight = 0;

    public GLES20Render360OES(Context context, AbsMVDirector director) {
        super(6);
        this.context = context;
        this.type = 6;
        this.director = director;
    }

    public void setDirector(AbsMVDirector director) {
        this.director = director;
    }

    @Override
    public void drawFbo(byte[] videoFrameData, int width, int height, boolean doMirror) {
        // FBO drawing takes the same path as on-screen drawing, and doMirror has no effect because
        // draw never reads it.
        this.draw(videoFrameData, width, height, doMirror);
    }

    @Override
    public void release() {
        GLES20.glDisable(2929);
        if (this.program != null) {
            this.program.deleteProgram();
        }

        // The texture is deleted before the SurfaceTexture that wraps it is released; both are
        // nulled or freed here, so the next setup recreates them together.
        GLES20.glDeleteTextures(1, this.textureIds, 0);
        this.releaseBuffers();
        this.releaseSurface();
        this.releaseSurfaceTexture();
        // The listener hears onDestroy once and is then dropped, so it must be set again to
        // receive callbacks after a new setup.
        if (this.surfaceTextureListener != null) {
            this.surfaceTextureListener.onDestroy();
        }

        this.surfaceTextureListener = null;
        this.initialized = false;
    }

    @Override
    public void setup() {
        this.program = new MVRenderProgramOES();
        this.program.setModelType(102);
        // Loads the program's model and then compiles the program, both from the stored context.
        this.program.model.load(this.context);
        this.program.createProgram(this.context);
        GLES20.glUseProgram(this.program.getProgramId());
        this.checkGlError("Texture generate OES>>");
        // Only a setup with no live SurfaceTexture generates a texture; a repeat setup rebinds the
        // existing name so the SurfaceTexture keeps writing into it.
        if (this.surfaceTexture == null) {
            GLES20.glGenTextures(1, this.textureIds, 0);// 生成一组纹理，textureIds --> GLuint* 返回的纹理索引的第一个元素的地址
        }
        // Binds to GL_TEXTURE_EXTERNAL_OES (36197) and sets linear min and mag filtering and
        // clamp-to-edge wrapping on both axes.
        GLES20.glBindTexture(36197, this.textureIds[0]);
        this.checkGlError("mTexturesOES bind");

        GLES20.glTexParameterf(36197, 10241, 9729.0F);
        GLES20.glTexParameterf(36197, 10240, 9729.0F);
        GLES20.glTexParameterf(36197, 10242, 33071.0F);
        GLES20.glTexParameterf(36197, 10243, 33071.0F);
        if (this.surfaceTexture == null) {
            this.surfaceTexture = new SurfaceTexture(this.textureIds[0]);// 用OES纹理创建SurfaceTexture
            this.surface = new Surface(this.surfaceTexture);
            this.surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    // The SurfaceTexture itself goes to frameAvailableListener and only its
                    // timestamp to surfaceTextureListener; -1 is sent when the callback receives
                    // null.
                    if (GLES20Render360OES.this.frameAvailableListener != null) {
                        GLES20Render360OES.this.frameAvailableListener.onFrameAvailable(surfaceTexture);
                    }

                    if (GLES20Render360OES.this.surfaceTextureListener != null) {
                        if (surfaceTexture != null) {
                            GLES20Render360OES.this.surfaceTextureListener.onFrameAvailable(surfaceTexture.getTimestamp());
                        } else {
                            GLES20Render360OES.this.surfaceTextureListener.onFrameAvailable(-1L);
                        }
                    }

                }
            });
            this.surfaceCreated = true;
            // Called only on the setup that creates the SurfaceTexture, not on later setups that
            // reuse it.
            if (this.surfaceTextureListener != null) {
                this.surfaceTextureListener.onSurfaceTextureCreated(this.surface, this.surfaceTexture);
            }
        }

        // Unbinds both texture targets and the program, so setup ends with no texture or program
        // bound.
        GLES20.glBindTexture(36197, 0);
        GLES20.glBindTexture(3553, 0);
        GLES20.glUseProgram(0);
        this.initialized = true;
    }

    public Surface getSurface() {
        return this.surface;
    }

    public SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    public void releaseSurface() {
        // The null check makes a second call do nothing.
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
            LogUtils.info("Render|GLES20Render360OES", " release  surface");
        }

    }

    public void releaseSurfaceTexture() {
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
            LogUtils.info("Render|GLES20Render360OES", " release  surface texture");
        }

    }

    // 其中比较关键的为开启GL_TEXTURE_EXTERNAL_OES
    @Override
    public void draw(byte[] videoFrameData, int width, int height, boolean doMirror) {
        // Depth testing and the texture binding are undone on success, on the early return and in
        // the catch block.
        // This leaves no program or texture bound for later GL users.
        try {
            // Nothing is drawn and no GL state changes until both a program (built by setup) and a
            // director exist.
            if (this.program != null && this.director != null) {
                this.program.use();
                GLES20.glEnable(2929);// Enables depth testing of GL_DEPTH_TEST.  通过深度缓冲来更新屏幕
                GLES20.glActiveTexture(33984);// GLES20有32个texture单元,先激活GL_TEXTURE_0.加载OES纹理数据在OES纹理中调用bindTexture()会把目标OES纹理绑定到当前GL_TEXTURE_0
                GLES20.glBindTexture(36197, this.textureIds[0]);
                GLES20.glUniform1i(this.program.getTextureLocation(), 0);// 给shader的采样器赋值纹理单元0
                // The program, texture and depth test are set before this check. The early return
                // must undo them, because the normal cleanup below is skipped.
                if (this.surfaceTexture == null) {
                    GLES20.glDisable(2929);
                    GLES20.glUseProgram(0);
                    GLES20.glBindTexture(36197, 0);
                    return;
                }

                this.surfaceTexture.updateTexImage();// Update the texture image to the most recent frame from the image stream,This may only be called while the OpenGL ES context that owns the texture is current on the calling thread
                // Copies the frame's texture transform into the inherited transformMatrix; the
                // director itself receives only the program and the size.
                this.surfaceTexture.getTransformMatrix(transformMatrix);
                // The director issues the draw calls with the program in use and the new frame
                // bound on texture unit 0.
                this.director.drawOesProgram(this.program, width, height);
                GLES20.glDisable(2929);
                GLES20.glBindTexture(36197, 0);
                GLES20.glUseProgram(0);
            }
        } catch (Exception e) {
            // Any exception, including one from the director, is logged and swallowed, and the
            // same GL state is reset as on success.
            LogUtils.info("Render|GLES20Render360OES", " Exception in draw 360 oes");
            e.printStackTrace();
            GLES20.glDisable(2929);
            GLES20.glBindTexture(36197, 0);
            GLES20.glUseProgram(0);
        }

    }
}
