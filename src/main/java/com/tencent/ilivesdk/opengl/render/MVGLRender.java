/*
 * Shows frames from a SurfaceTexture through an external OES texture. onSurfaceCreated creates the
 * texture and SurfaceTexture, hands them to the Listener, compiles the program and binds its
 * model. onFrameAvailable may arrive on another thread and only raises a flag under this object's
 * lock; renderFrame, on the GL thread, checks that flag under the same lock so updateTexImage runs
 * once per new frame. Surface sizes pass through resize and drawFrame, the director supplies the
 * matrices and issues the draw, and onScroll remaps scroll axes by rotation before the director
 * sees them.
 */
package com.tencent.ilivesdk.opengl.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MVGLRender implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer {

    public Context context;
    public SurfaceTexture surfaceTexture;
    public MVRenderProgram program;
    public int[] textureIds;
    public int viewWidth;
    public int viewHeight;
    public int pendingWidth;
    public int pendingHeight;
    public boolean frameAvailable;
    public Listener listener;
    public int rotation;
    public AbsMVDirector director;

    public long lastFrameTime;

    public static AbsMVDirector getDirector(MVGLRender render) {
        return render.director;
    }

    public final void setupTexture() {
        // A textureIds[0] of -1 means no texture exists yet; any other value reuses the current
        // SurfaceTexture and only reattaches this listener and announces it again. textureIds must
        // be allocated before this runs.
        if (this.textureIds[0] != -1) {
            if (this.listener != null) {
                this.surfaceTexture.setOnFrameAvailableListener(this);
                this.listener.onSurfaceTextureReady(this.surfaceTexture);
            }

        } else {
            GLES20.glGenTextures(1, this.textureIds, 0);
            this.surfaceTexture = new SurfaceTexture(this.textureIds[0]);
            this.surfaceTexture.setOnFrameAvailableListener(this);

            if (this.listener != null) {
                this.listener.onSurfaceTextureReady(this.surfaceTexture);
            }

            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureIds[0]);

            // Minification uses nearest sampling and magnification uses linear.
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        }

    }

    public final void prepareProgram() {
        program.render(context);
    }

    public final void ensureProgramReady() {
        if (!program.isProgramReady()) {
            program.createProgram(context);
        }
    }

    public final void drawFrame() {
        //如果设置了视口的大小
        if (this.pendingWidth != 0) {
            this.viewWidth = this.pendingWidth;
            this.viewHeight = this.pendingHeight;
            this.pendingWidth = 0;
            GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
        }

        renderFrame();
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        //如果设置了视口的大小，surfacechanged->drawframe
        drawFrame();
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        long current = System.currentTimeMillis();
        // Logs at most once every 10 s; lastFrameTime starts at 0, so the first frame always logs.
        if (current - lastFrameTime >= 10 * 1000) {
            Log.d("Render|MVGLRender", "onFrameAvailable");
            lastFrameTime = current;
        }

        this.frameAvailable = true;
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        resize(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // Order matters: prepareProgram only binds the model once ensureProgramReady has created
        // the program.
        setupTexture();
        ensureProgramReady();
        prepareProgram();
    }

    public final void renderFrame() {
        //根据frameavailable只调用一次updatetexImage()
        synchronized (this) {
            if (this.frameAvailable) {
                this.surfaceTexture.updateTexImage();
                this.frameAvailable = false;
            }
        }

        GLES20.glUseProgram(program.getProgramId());
        // Clears to transparent black before the director draws.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureIds[0]);
        // Points the sampler uniform at unit 0, the unit the OES texture was just bound to.
        GLES20.glUniform1i(program.getTextureLocation(), 0);

        director.drawProgram(program, viewWidth, viewHeight);

        // glFinish blocks until GL has completed the frame.
        GLES20.glFinish();
    }

    public final void resize(int width, int height) {
        // The first size is applied at once; later sizes are staged for drawFrame to apply on the
        // GL thread.
        if (this.viewWidth != 0) {
            this.pendingWidth = width;
            this.pendingHeight = height;
        } else {
            this.viewWidth = width;
            this.viewHeight = height;
            this.pendingWidth = 0;
        }

        director.onSurfaceChanged(this.viewWidth, this.viewHeight);
    }

    public boolean onScroll(float distanceX, float distanceY) {
        // Example scroll (10, 4): rotation 0 passes (4, -10), rotation 8 passes (-4, 10), and any
        // other rotation passes it unchanged.
        if (rotation == 0) {
            return director.onScroll(distanceY, -distanceX);
        } else if (rotation == 8) {
            return director.onScroll(-distanceY, distanceX);
        } else {
            return director.onScroll(distanceX, distanceY);
        }
    }

    public interface Listener {
        void onSurfaceTextureReady(SurfaceTexture surfaceTexture);
    }

    /**
     * Bridges sensor callbacks to the view: gyro yaw and pitch changes in degrees are fed through
     * onScroll as distances, roll is dropped, and a tilt event resets the director through onInit
     * with the degree value unused. render must be set before sensor events arrive.
     */
    public static class SensorScrollListener implements MV360SensorController.SensorChangeListener {
        public MVGLRender render;

        @Override
        public void onRotationChanged(float yaw, float pitch, float roll) {
            this.render.onScroll(yaw, pitch);
        }

        @Override
        public void onTiltChanged(float degree) {
            MVGLRender.getDirector(render).onInit();
        }
    }
}
