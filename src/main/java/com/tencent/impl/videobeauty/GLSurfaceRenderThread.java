/*
 * Runs a thread that owns an offscreen EGL pbuffer context and executes queued events and render
 * requests on it. The thread sets up EGL and calls the renderer's onSurfaceCreated once. It then
 * loops: under the EglHelper monitor it waits for an exit flag, a queued event or a render
 * request, and then runs one event or one onDrawFrame outside the lock. queueEvent and
 * requestRender are the cross-thread entry points, and both notify that same monitor. Events run
 * in FIFO order before any draw, and EGL is released when the loop ends.
 */
package com.tencent.impl.videobeauty;

import com.tencent.base.LogUtils;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceRenderThread extends Thread {
	/**
	 * Created on the render thread inside runRenderLoop, so until then queueEvent drops events and
	 * requestRender does nothing. It is also the monitor guarding the queue and the flags.
	 */
	public GLSurfaceRenderThread.EglHelper eglHelper;
	public boolean threadRunning = false;
	public boolean exitRequested = false;
	public boolean haveEglSurface = false;
	/**
	 * Tasks in FIFO order, read and written only while holding the eglHelper monitor.
	 */
	public ArrayList<Runnable> eventQueue = new ArrayList<Runnable>();
	public IGLRender renderer;
	/**
	 * Cleared when a draw is taken, so several requests made before the thread wakes collapse into
	 * one onDrawFrame.
	 */
	public boolean renderRequested = false;

    /**
     * If EGL setup fails, the helper is torn down and the method returns with threadRunning false.
     * The renderer's callbacks are then never invoked, and isRunning reports a stopped thread.
     */
    public final void runRenderLoop() throws InterruptedException {
        eglHelper = new EglHelper();
        threadRunning = true;
        if(!eglHelper.initEgl()) {
            LogUtils.getLogger().error("OpenSdk|GLThread", "mEglHelper start failed");
            eglHelper.destroySurface();
            eglHelper.terminate();
            threadRunning = false;
            return;
        }

        if(renderer != null) {
            renderer.onSurfaceCreated(EglHelper.getGl(), eglHelper.eglConfig);
        }

        haveEglSurface = true;
        try {
            // Holds the taken task across the lock release, so it runs without holding the monitor
            // while other threads keep queueing.
            Runnable event = null;

            // waits for queued events or a render request and handles them on this thread
            while (true) {
                synchronized (eglHelper) {
                    while (true) {
                        // Checked only inside this lock, so a waiting loop sees the flag after
                        // eglHelper is notified.
                        if (exitRequested) {
                            threadRunning = false;
                            LogUtils.getLogger().info("OpenSdk|GLThread", "GLThread Exit.");
                            return;
                        }
                        // Events take priority over drawing: a pending render waits until the
                        // queue is empty.
                        if (!eventQueue.isEmpty()) {
                            event = eventQueue.remove(0);
                            break;
                        }
                        if (isRenderRequested() && haveEglSurface) {
                            renderRequested = false;
                            break;
                        }
                        try {
                            // wait releases the monitor; a notifyAll from queueEvent or
                            // requestRender wakes the loop to check again.
                            eglHelper.wait();
                        } catch (Exception e) {
                            LogUtils.getLogger().error("OpenSdk|GLThread", "GLThread mEglHelper wait Exception=" + e.getMessage());
                        }
                    }
                }

                // After an event succeeds, the loop goes back to waiting without drawing. An event
                // that throws is logged and skips the continue, so onDrawFrame then runs once.
                if (event != null) {
                    try {
                        event.run();
                        event = null;
                        continue;
                    } catch (Exception e) {
                        LogUtils.getLogger().error("OpenSdk|GLThread", "GLThread event.run Exception=" + e.getMessage());
                        event = null;
                    }
                }

                // Exceptions from a draw are logged and the loop continues, so one failing frame
                // does not stop the thread.
                try {
                    if (renderer != null) {
                        renderer.onDrawFrame(EglHelper.getGl());
                    }
                } catch (Exception e) {
                    LogUtils.getLogger().error("OpenSdk|GLThread", "aabbcc GLThread mRenderer onDrawFrame Exception=" + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtils.getLogger().error("OpenSdk|GLThread", "GLThread over  Exception=" + e.getMessage());
        } finally {
            LogUtils.getLogger().error("OpenSdk|GLThread", "GLThread over mHaveEglSurface=" + this.haveEglSurface + " mThreadisRunning=" + this.threadRunning);
            threadRunning = false;
            // releaseEgl runs under the same monitor that guards the queue and the render flag.
            synchronized (eglHelper) {
                this.releaseEgl();
            }
        }
    }

    public final boolean isRenderRequested() {
        return this.renderRequested;
    }

    public void requestRender() {
        // The local copy keeps the null check and the lock on the same object; a request made
        // before the loop creates the helper is lost.
        EglHelper helper = eglHelper;
        if (helper == null) {
            return;
        }
        synchronized (helper) {
            renderRequested = true;
            helper.notifyAll();
        }
    }

	public boolean isRunning() {
		return threadRunning;
	}

	/**
	 * Null tasks are rejected at once. Otherwise the task is appended and the loop woken; after
	 * the loop has ended, a task is still appended but never runs.
	 */
	public void queueEvent(Runnable r) {
		if (r == null) {
			throw new IllegalArgumentException("r must not be null");
		}
		if (eglHelper != null) {
			synchronized (eglHelper) {
				eventQueue.add(r);
				eglHelper.notifyAll();
			}
		}
	}

	@Override
	public void run() {
		this.setName("GLThread Surface" + this.getId());
		LogUtils.getLogger().info("OpenSdk|GLThread", "start thread starting tid=" + getId());
		// Any exception from the loop, including one from the renderer's onSurfaceCreated, is
		// logged and ends the thread.
		try {
			this.runRenderLoop();
		} catch (InterruptedException e) {
			LogUtils.getLogger().error("OpenSdk|GLThread", "start thread Interrupted failed, error:" + e.getMessage());
		}catch (Exception e){
			LogUtils.getLogger().error("OpenSdk|GLThread", "start thread failed, error:" + e.getMessage());
		}
	}

	public void setRenderer(GLSurfaceRenderThread.IGLRender renderer) {
		this.renderer = renderer;
	}

	/**
	 * Teardown runs only while haveEglSurface is true and clears it first, so a repeat call does
	 * nothing.
	 */
	public final void releaseEgl() {
		if (haveEglSurface) {
			haveEglSurface = false;
			eglHelper.destroySurface();
			eglHelper.terminate();
		}
	}

	/**
	 * The thread calls these on itself with the current GL: onSurfaceCreated once after EGL setup,
	 * and onDrawFrame for each render request it takes.
	 */
	public interface IGLRender {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onDrawFrame(GL10 gl);
	}

	/**
	 * Creates and tears down the EGL display, context and pbuffer surface. gl and currentSurface
	 * are static, so every helper shares them, and the attribute and output arrays are static
	 * buffers reused by each initEgl call.
	 */
	public static class EglHelper {
		public EGL10 egl;
        public EGLDisplay display;
		public EGLConfig eglConfig;
        public EGLContext eglContext;
		public static GL10 gl;
        public static EGLSurface currentSurface;
        public static int contextClientVersion = 12440;
        /**
         * The array copies contextClientVersion when the class is initialised, so assigning that
         * field later does not change these attributes.
         */
        public static int[] contextAttribs = { contextClientVersion, 2, 12344 };
        public static int[] versionBuf = new int[2];
        public static EGLConfig[] configs = new EGLConfig[1];
        public static int[] numConfigs = new int[1];
        public static int[] configAttribs = { 12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 0, 12325, 16, 12326, 0, 12344 };
        public static int[] pbufferAttribs = { 12375, 32, 12374, 32, 12344 };


		public static GL10 getGl() {
			return gl;
		}

		/**
		 * Clears the context reference and terminates the display if one was obtained. egl must
		 * already be set by initEgl, and a second call does nothing because both fields are
		 * nulled.
		 */
		public void terminate() {
			if(this.eglContext != null) {
				this.eglContext = null;
			}

			if(this.display != null) {
				egl.eglTerminate(this.display);
				this.display = null;
			}

		}

        /**
         * Unbinds the context and surfaces from the calling thread only if a surface was created,
         * then clears the static reference so later calls do nothing.
         */
        public final void releaseCurrentSurface() {
            EGLSurface currentSurface = EglHelper.currentSurface;
            if (currentSurface != null && currentSurface != EGL10.EGL_NO_SURFACE) {
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                EglHelper.currentSurface = null;
            }

        }

        public void destroySurface() {
            LogUtils.getLogger().debug("OpenSdk|GLThread", "destroySurface()  tid=" + Thread.currentThread().getId());
            this.releaseCurrentSurface();
        }

		/**
		 * Each step must succeed before the next: initialise the display, choose a config, create
		 * a context, create the pbuffer surface, make it current, then cache the GL. On a false
		 * return, earlier steps stay in place for the caller to tear down, as runRenderLoop does.
		 */
		public boolean initEgl() {
			egl = (EGL10) EGLContext.getEGL();
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			if (!egl.eglInitialize(display, versionBuf)) {
				LogUtils.getLogger().error("OpenSdk|GLThread", "eglInitialize Failed!");
				return false;
			}
			// Fails if the call fails or no config matches; only the first match is kept.
			if (!egl.eglChooseConfig(display, configAttribs, configs, 1, numConfigs) || numConfigs[0] <= 0) {
				LogUtils.getLogger().error("OpenSdk|GLThread", "eglChooseConfig Failed!");
				return false;
			}
			eglConfig = configs[0];
            eglContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
			if (eglContext == EGL10.EGL_NO_CONTEXT) {
				LogUtils.getLogger().error("OpenSdk|GLThread", "eglCreateContext Failed!");
				return false;
			}

            currentSurface = egl.eglCreatePbufferSurface(display, eglConfig, pbufferAttribs);
			if (currentSurface == EGL10.EGL_NO_SURFACE) {
				LogUtils.getLogger().error("OpenSdk|GLThread", "eglCreatePbufferSurface Failed!");
				return false;
			}

            // eglMakeCurrent binds to the calling thread, so initEgl must run on the thread that
            // issues the GL calls, as it does inside runRenderLoop.
            boolean existingGl = egl.eglMakeCurrent(display, currentSurface, currentSurface, eglContext);
			if (!existingGl) {
				LogUtils.getLogger().error("OpenSdk|GLThread", "eglMakeCurrent failed:" + egl.eglGetError());
				return false;
			}
            gl = (GL10) eglContext.getGL();
			return true;
		}
	}
}
