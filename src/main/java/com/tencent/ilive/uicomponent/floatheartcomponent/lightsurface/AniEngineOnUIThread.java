/*
 * Drives an AniView from a background MyThread. Each loop iteration calls the view's updateSprites
 * on that thread, then calls postInvalidate when the view is dirty, so drawing happens in onDraw
 * on the UI thread. The engine's own onStart, onFinish and updateSprite do nothing, and the
 * listener is told of start and stop directly. running and paused are volatile because the worker
 * reads them while other threads change them.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface;

import android.os.SystemClock;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

public class AniEngineOnUIThread implements IAniEngine {
    public AniView view;
    public EngineListener listener;
    public volatile boolean paused;
    public long frameDelay;
    public volatile boolean running;

    public static boolean isRunning(AniEngineOnUIThread engine) {
        return engine.running;
    }

    public static boolean isPaused(AniEngineOnUIThread engine) {
        return engine.paused;
    }

    public static long getFrameDelay(AniEngineOnUIThread engine) {
        return engine.frameDelay;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void updateSprite(Sprite sprite, long elapsed) {
    }

    /**
     * engineOnUIThread must be set, with a non-null view, before start, because the loop
     * dereferences both without checks.
     */
    class MyThread extends Thread {
        public AniEngineOnUIThread engineOnUIThread;

        @Override
        public void run() {
            if (this.engineOnUIThread.listener != null) {
                this.engineOnUIThread.listener.onEngineStart(this.engineOnUIThread);
            }
            while (true) {
                if (!this.engineOnUIThread.running) {
                    break;
                }
                while (this.engineOnUIThread.paused) {
                    // Waits on the MyThread instance's own monitor, so whatever clears paused must
                    // notify that same object to wake the loop.
                    synchronized (this) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                long start = SystemClock.uptimeMillis();
                if (this.engineOnUIThread.running) {
                    try {
                        this.engineOnUIThread.view.updateSprites();
                    } catch (Exception e2) {
                        if (QLog.isLoggable()) {
                            QLog.log("lightsurface", 5, "cache exception", e2);
                        }
                    } finally {
                        // Sits in finally, so a frame whose update threw still requests a redraw
                        // if a sprite was marked dirty before the failure.
                        if (this.engineOnUIThread.view.isDirty()) {
                            this.engineOnUIThread.view.postInvalidate();
                        }
                    }
                }
                // Sleeps for the rest of the frame: frameDelay 33, start 1000 and now 1010 give a
                // 23 ms sleep. A frame that overran gives zero or less, and the next frame starts
                // at once.
                long duration = this.engineOnUIThread.frameDelay + start - SystemClock.uptimeMillis();
                if (duration <= 0 || !this.engineOnUIThread.running) {
                    continue;
                } else {
                    try {
                        Thread.sleep(duration);
                    } catch (InterruptedException e3) {
                        // An interrupt during sleep ends the loop, and onEngineStop is still
                        // reported.
                        break;
                    }
                }
            }
            if (this.engineOnUIThread.listener != null) {
                this.engineOnUIThread.listener.onEngineStop(this.engineOnUIThread);
            }
            if (QLog.isLoggable()) {
                QLog.log("lightsurface", 5, "AniEngine run finished");
            }
        }
    }
}
