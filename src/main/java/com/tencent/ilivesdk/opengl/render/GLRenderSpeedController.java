/*
 * Paces the redraws of an IGLRenderCallback. Each mode sets either dirty or continuous rendering
 * on the callback and may start a fixed-rate timer that requests a render. setMode stores a mode
 * and applies it. suspend and detach apply mode 0 without storing it, so restoreMode can return to
 * the stored mode. Timer state is guarded by this object's lock.
 */
package com.tencent.ilivesdk.opengl.render;

import android.opengl.GLSurfaceView;

import com.tencent.ilivesdk.opengl.interfaces.IGLRenderCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class GLRenderSpeedController {
    private static final String TAG = "Render|GLRenderSpeedController";

    /**
     * Starts at 5 without being applied, so a first setMode(5) returns early and changes nothing
     * on the callback.
     */
    public int mode = 5;
    public ScheduledExecutorService executor = null;
    public Future<?> timerTask;
    public IGLRenderCallback callback;

    public synchronized void setMode(@Mode int value) {
        if(mode == value) return;
        LogUtils.error(TAG,"GLRenderSpeedController setMode last = " + mode + " , current =" + value);
        this.mode = value;
        applyMode(this.mode);
    }

    /**
     * cancel(false) lets a render request that is already running finish. The executor is shut
     * down and dropped as well, so startTimer builds a new one.
     */
    public final void stopTimer(){
        synchronized (this) {
            if (timerTask != null) {
                timerTask.cancel(false);
                LogUtils.debug(TAG, "stopTimer mTimerTask.hashCode()==" + timerTask.hashCode());
                timerTask = null;
            }
            if (executor != null) {
                executor.shutdown();
                executor = null;
            }
        }
    }

    /**
     * The period is 1000 / rate ms, using integer division: 30 gives 33 ms, 25 gives 40, 20 gives
     * 50 and 15 gives 66. The first request fires at once. rate must be non-zero, and applyMode
     * passes only 15 to 30.
     */
    public final void startTimer(final int rate) {
        synchronized (this) {
            if (executor == null) {
                executor = Executors.newSingleThreadScheduledExecutor(new GLRenderSpeedController.MyThreadFactory());
            }
            if (timerTask == null) {
                timerTask = executor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        // Checks callback on each tick, because detach sets it to null.
                        if(callback!=null) callback.requestGLRender();
                    }
                }, 0, 1000 / rate, TimeUnit.MILLISECONDS);
                LogUtils.debug(TAG, "startTimer mTimerTask.hashCode()==" + timerTask.hashCode());
            }
        }
    }

    // 0: render on demand, 1..4: timer at 15/20/25/30 fps, 5: continuous rendering
    public final void applyMode(@Mode int value){
        switch(value) {
            case 5:
                stopTimer();
                if(callback!=null){
                    callback.setGLRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                }
                break;
            case 4:
                stopTimer();
                if(callback!=null){
                    callback.setGLRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                }
                startTimer(30);
                break;
            case 3:
                stopTimer();
                if(callback!=null){
                    callback.setGLRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                }
                startTimer(25);
                break;
            case 2:
                stopTimer();
                if(callback!=null){
                    callback.setGLRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                }
                startTimer(20);
                break;
            case 1:
                stopTimer();
                if(callback!=null){
                    callback.setGLRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                }
                startTimer(15);
                break;
            case 0:
                stopTimer();
                if(callback!=null){
                    callback.setGLRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                }
                break;
        }
    }

    public GLRenderSpeedController(IGLRenderCallback callback) {
        super();
        this.callback = callback;
    }

    public void suspend() {
        applyMode(0);
    }

    public void restoreMode(){
        applyMode(mode);
    }

    /**
     * Applies mode 0 before clearing the callback, so the dirty render mode still reaches the
     * view; after that, ticks and mode changes call nothing.
     */
    public void detach(){
        applyMode(0);
        callback = null;
    }

    /**
     * A source-only marker on mode parameters; it declares no allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    /**
     * Names each thread GLRenderSpeedController and sets it to non-daemon and normal priority,
     * whatever it inherited from the thread that created it.
     */
    private static class MyThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            final Thread thread = new Thread(Thread.currentThread().getThreadGroup(), r, "GLRenderSpeedController", 0);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }

}
