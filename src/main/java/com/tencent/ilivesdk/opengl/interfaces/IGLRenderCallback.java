package com.tencent.ilivesdk.opengl.interfaces;

/**
 * What a GL render root asks of the view that owns its GL thread.
 */
public interface IGLRenderCallback {
    void requestGLRender();

    void queueGLEvent(Runnable runnable);

    void pauseGLThread();

    void resumeGLThread();

    void setGLRenderMode(int mode);
}
