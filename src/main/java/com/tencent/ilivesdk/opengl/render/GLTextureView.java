/*
 * Runs an EGL and GLES render loop on a dedicated thread against a TextureView's SurfaceTexture.
 * The view's UI-thread callbacks and public setters only change GLThread fields and notify it,
 * under the GLThread's monitor. The thread wakes and runs queued events one per pass. When it has
 * a surface, a positive size, is not paused and has a render request or continuous mode, it
 * creates the EGL surface and context as needed, calls the renderer and swaps buffers. Pausing
 * without preserveEGLContextOnPause tears both down, detaching makes the thread exit, and
 * reattaching starts a replacement; setRenderer must come first, since every other entry point
 * locks on glThread.
 */
package com.tencent.ilivesdk.opengl.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.TextureView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView that renders like GLSurfaceView: a GL thread owns an EGL context on the view's
 * SurfaceTexture and calls the Renderer when the surface comes, changes size and is drawn
 * (continuously, or on requestRender in RENDERMODE_WHEN_DIRTY). Events queued with queueEvent
 * run on that thread.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    public static final int EGL_OPENGL_ES2_BIT = 4;

    /**
     * Sent as the client version attribute; it is read only when a new context is created.
     */
    public int eglContextClientVersion = 2;
    /**
     * When false, a paused thread destroys its surface and context, and the next draw recreates
     * them and calls onSurfaceCreated again.
     */
    public boolean preserveEGLContextOnPause = false;
    public GLSurfaceView.Renderer renderer;
    public GLThread glThread;

    public GLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        eglContextClientVersion = version;
    }

    public void setPreserveEGLContextOnPause(boolean preserve) {
        preserveEGLContextOnPause = preserve;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        // Allows only one renderer per view; the thread starts at once but waits until a surface
        // arrives.
        if (glThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.renderer = renderer;
        glThread = new GLThread();
        glThread.start();
    }

    public void setRenderMode(int renderMode) {
        synchronized (glThread) {
            glThread.renderMode = renderMode;
            // notifyAll wakes the loop so a switch to continuous mode starts drawing without
            // waiting for another event.
            glThread.notifyAll();
        }
    }

    public void requestRender() {
        synchronized (glThread) {
            // In RENDERMODE_WHEN_DIRTY each call allows one more frame; several calls before the
            // thread wakes still draw once.
            glThread.renderRequested = true;
            glThread.notifyAll();
        }
    }

    public void queueEvent(Runnable runnable) {
        synchronized (glThread) {
            glThread.events.add(runnable);
            // Events run on the GL thread in the order queued, one per loop pass and ahead of any
            // frame.
            glThread.notifyAll();
        }
    }

    public void onPause() {
        synchronized (glThread) {
            glThread.paused = true;
            glThread.notifyAll();
        }
    }

    public void onResume() {
        synchronized (glThread) {
            glThread.paused = false;
            // Requests a frame so a view in RENDERMODE_WHEN_DIRTY redraws on resume.
            glThread.renderRequested = true;
            glThread.notifyAll();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        synchronized (glThread) {
            glThread.surfaceTexture = surface;
            glThread.width = width;
            glThread.height = height;
            // sizeChanged makes the next frame call onSurfaceChanged; on first arrival that call
            // happens anyway because the EGL surface is new.
            glThread.sizeChanged = true;
            glThread.notifyAll();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        synchronized (glThread) {
            glThread.width = width;
            glThread.height = height;
            glThread.sizeChanged = true;
            glThread.notifyAll();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceDestroyed(surface);
        // Returning true lets the TextureView release the SurfaceTexture, which is why the wait in
        // surfaceDestroyed must finish first.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Waits until the GL thread has let go of the surface.
     */
    public void surfaceDestroyed(SurfaceTexture surface) {
        synchronized (glThread) {
            // Clearing the texture makes the loop destroy its EGL surface; the loop then notifies
            // this waiter.
            glThread.surfaceTexture = null;
            glThread.notifyAll();
            // Polls every 100 ms and stops if the thread has died, so a thread that already exited
            // cannot hold the caller; an interrupt ends the wait early.
            while (glThread.eglSurface != null && glThread.isAlive()) {
                try {
                    glThread.wait(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (glThread != null && renderer != null) {
            GLThread old = glThread;
            synchronized (old) {
                // A thread that has not been told to exit keeps running, for example when the view
                // is reattached before detaching ever set the flag.
                if (!old.exit) {
                    return;
                }
                // The replacement inherits mode, pause state and unrun events; its surface and
                // size stay unset until onSurfaceTextureAvailable comes again.
                GLThread next = new GLThread();
                next.renderMode = old.renderMode;
                next.paused = old.paused;
                next.events.addAll(old.events);
                old.events.clear();
                glThread = next;
                next.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (glThread != null) {
            synchronized (glThread) {
                // The thread returns from loop, and its finally block destroys the EGL objects on
                // the thread that owns them.
                glThread.exit = true;
                glThread.notifyAll();
            }
        }
        super.onDetachedFromWindow();
    }

    public class GLThread extends Thread {
        /**
         * The fields down to renderMode are shared with the UI thread, which changes them under
         * this thread's monitor; the loop reads them under the same monitor.
         */
        public final ArrayList<Runnable> events = new ArrayList<>();
        public SurfaceTexture surfaceTexture;
        public int width;
        public int height;
        public boolean sizeChanged;
        public boolean paused;
        public boolean renderRequested = true;
        public boolean exit;
        public int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

        public EGL10 egl;
        public EGLDisplay eglDisplay;
        public EGLConfig eglConfig;
        public EGLContext eglContext;
        public EGLSurface eglSurface;

        @Override
        public void run() {
            setName("GLTextureView-" + getId());
            try {
                loop();
            } catch (InterruptedException ignored) {
            } finally {
                // Runs on every exit path, including an InterruptedException from wait, and
                // releases the surface before the context.
                releaseSurface();
                releaseContext();
            }
        }

        public final void loop() throws InterruptedException {
            while (true) {
                Runnable event = null;
                boolean draw = false;
                boolean changed = false;
                int w;
                int h;
                SurfaceTexture target;
                synchronized (this) {
                    if (exit) {
                        return;
                    }
                    // Events take priority: while any are queued the loop neither waits nor draws,
                    // and it runs them even while paused or without a surface.
                    if (!events.isEmpty()) {
                        event = events.remove(0);
                    } else {
                        // The surface is gone, so the loop destroys the EGL surface and wakes
                        // surfaceDestroyed, which waits for eglSurface to become null.
                        if (surfaceTexture == null && eglSurface != null) {
                            releaseSurface();
                            notifyAll();
                        }
                        if (paused && !preserveEGLContextOnPause) {
                            releaseSurface();
                            releaseContext();
                        }
                        // Drawing needs a surface, a positive size, no pause, and either a pending
                        // request or continuous mode; otherwise the thread sleeps until a setter
                        // calls notifyAll.
                        draw = surfaceTexture != null && !paused && width > 0 && height > 0
                                && (renderRequested || renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                        if (!draw) {
                            wait();
                            continue;
                        }
                        // The request is consumed here, so in RENDERMODE_WHEN_DIRTY the next pass
                        // waits unless requestRender is called again.
                        renderRequested = false;
                        changed = sizeChanged;
                        sizeChanged = false;
                    }
                    // Size and target are copied under the lock, so the draw below runs without
                    // the lock and still sees one consistent set even if the UI thread changes
                    // them meanwhile.
                    w = width;
                    h = height;
                    target = surfaceTexture;
                }
                if (event != null) {
                    // Runs outside the lock so a long event does not block the UI thread's
                    // setters.
                    event.run();
                    continue;
                }
                boolean created = false;
                if (eglSurface == null) {
                    // The surface, and the context if needed, are made lazily on the first frame
                    // after the surface arrives or after a teardown.
                    created = createSurface(target);
                    if (!created) {
                        synchronized (this) {
                            // If the texture is unchanged the failure would repeat, so the thread
                            // ends; if the UI thread swapped in a new texture meanwhile, the loop
                            // retries with it.
                            if (surfaceTexture == target) {
                                return;
                            }
                        }
                        continue;
                    }
                }
                GL10 gl = (GL10) eglContext.getGL();
                if (created) {
                    // Each new EGL surface gets onSurfaceCreated followed by onSurfaceChanged,
                    // even when the context was kept.
                    renderer.onSurfaceCreated(gl, eglConfig);
                }
                if (created || changed) {
                    renderer.onSurfaceChanged(gl, w, h);
                }
                renderer.onDrawFrame(gl);
                // Presents the frame drawn into the window surface.
                egl.eglSwapBuffers(eglDisplay, eglSurface);
            }
        }

        public final boolean createSurface(SurfaceTexture target) {
            // The context is made once and reused for later surfaces; only after releaseContext
            // are the display initialized and a config chosen again.
            if (eglContext == null) {
                egl = (EGL10) EGLContext.getEGL();
                eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                egl.eglInitialize(eglDisplay, new int[2]);
                // Asks for 8-bit RGBA with a 16-bit depth buffer, renderable with GLES 2.0; only
                // the first matching config is taken.
                int[] attributes = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                        EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16,
                        EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
                EGLConfig[] configs = new EGLConfig[1];
                int[] count = new int[1];
                if (!egl.eglChooseConfig(eglDisplay, attributes, configs, 1, count) || count[0] == 0) {
                    LogUtils.error("Render|GLTextureView", "eglChooseConfig failed");
                    return false;
                }
                eglConfig = configs[0];
                eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT,
                        new int[]{EGL_CONTEXT_CLIENT_VERSION, eglContextClientVersion, EGL10.EGL_NONE});
            }
            // The SurfaceTexture is passed as the native window, so frames drawn here reach the
            // TextureView.
            eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, target, null);
            if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
                eglSurface = null;
                LogUtils.error("Render|GLTextureView", "eglCreateWindowSurface failed");
                return false;
            }
            // The result of making the context current decides whether the loop draws; a false
            // result is handled like a creation failure.
            return egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        }

        public final void releaseSurface() {
            if (eglSurface != null) {
                // Unbinds before destroying so the surface is no longer current on this thread.
                egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl.eglDestroySurface(eglDisplay, eglSurface);
                eglSurface = null;
            }
        }

        public final void releaseContext() {
            if (eglContext != null) {
                egl.eglDestroyContext(eglDisplay, eglContext);
                // Terminating the display along with the context means the next createSurface
                // starts again from eglGetDisplay.
                egl.eglTerminate(eglDisplay);
                eglContext = null;
            }
        }
    }
}
