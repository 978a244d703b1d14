/*
 * Render loop for a SurfaceView, acting as its holder callback. surfaceCreated creates the clock
 * and starts one thread running run, and surfaceDestroyed stops it. Each frame, the thread
 * advances aniTime, then updateSprites merges queued removals and additions into sprites.
 * updateSprites then runs each sprite's animators and the subclass updateSprite hook and reports
 * whether anything is dirty. drawFrame then clears the locked canvas and draws the enabled sprites
 * rotated. Other threads change sprites through addQueue and removeQueue under each queue's own
 * lock, while the render thread walks the sprites list itself.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.ani.Animator;
import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseAniEngine implements SurfaceHolder.Callback, Runnable, IAniEngine {
    public static boolean debugEnabled = false;
    public Paint paint;
    public SurfaceView surfaceView;
    public Thread renderThread;
    public EngineListener listener;
    public volatile boolean needsRedraw = false;
    public boolean started = false;
    public AniTime aniTime = null;
    public final LinkedList<Sprite> addQueue = new LinkedList<>();
    public final LinkedList<Sprite> removeQueue = new LinkedList<>();
    /**
     * Target frame period in milliseconds; run sleeps for whatever part of it a frame does not
     * use.
     */
    public long frameIntervalMs = 30;
    public SurfaceHolder surfaceHolder = null;
    public int clearColor = Color.BLACK;
    public volatile boolean running = true;
    public volatile boolean paused = false;
    public List<Sprite> sprites = new LinkedList<>();

    public final boolean updateSprites(long elapsed) {
        // The unlocked size check only lets empty queues skip the lock. Removals are applied
        // before additions, so a sprite queued for both in one frame ends up present.
        if (this.removeQueue.size() > 0) {
            synchronized (this.removeQueue) {
                this.sprites.removeAll(this.removeQueue);
                this.removeQueue.clear();
            }
        }
        if (this.addQueue.size() > 0) {
            synchronized (this.addQueue) {
                this.sprites.addAll(this.addQueue);
                this.addQueue.clear();
            }
        }
        boolean dirty = false;
        if (this.sprites != null && this.sprites.size() > 0) {
            int size = this.sprites.size();
            for (int i = 0; i < size; i++) {
                Sprite sprite = this.sprites.get(i);
                if (sprite != null) {
                    try {
                        List<Animator> animators = sprite.getAnimators();
                        if (animators != null && animators.size() > 0) {
                            int animatorCount = animators.size();
                            for (int k = 0; k < animatorCount; k++) {
                                animators.get(k).update(sprite, elapsed);
                            }
                        }
                        // Runs after the animators, so subclasses such as AniEngine see this
                        // frame's animated state.
                        updateSprite(sprite, elapsed);
                        // One visible, enabled sprite is enough to return true. A sprite whose
                        // update threw is logged and does not count.
                        if (sprite.visible && sprite.enabled) {
                            dirty = true;
                        }
                    } catch (RuntimeException e) {
                        Log.d("lightsurface", "5 cache exception: " + e);
                    }
                }
            }
        }
        return dirty;
    }

    public boolean isPaused() {
        return this.paused;
    }


    public void stopEngine() {
        synchronized (this) {
            Log.d("lightsurface", "5 stopEngine");
            this.running = false;
        }
        if (this.renderThread != null) {
            try {
                // The interrupt breaks run out of its sleep. join waits at most 150 ms, and the
                // reference is dropped either way so that surfaceCreated can start a fresh thread.
                this.renderThread.interrupt();
                this.renderThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.renderThread = null;
        }
        this.started = false;
        // Queued and current sprites are discarded, so sprites must be added again after a
        // restart.
        this.addQueue.clear();
        this.removeQueue.clear();
        this.sprites.clear();
    }

    @Override
    public void run() {
        onStart();
        while (this.running) {
            // Waits on the engine's monitor, and surfaceCreated clears paused and calls notifyAll
            // to wake it. An interrupt here is printed, and the wait repeats while paused stays
            // true.
            while (this.paused) {
                synchronized (this) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            long start = SystemClock.uptimeMillis();
            this.aniTime.update();
            drawFrame(updateSprites(this.aniTime.getElapsed()));
            // Frame pacing example: with an interval of 30, start 1000 and the frame finished at
            // 1012, the thread sleeps 18 ms. An overrun frame starts the next one at once.
            long duration = (this.frameIntervalMs + start) - SystemClock.uptimeMillis();
            if (duration <= 0 || !this.running) {
                continue;
            }
            try {
                Thread.sleep(duration);
            } catch (InterruptedException e2) {
                // An interrupt during sleep, such as the one stopEngine sends, ends the loop.
                // onFinish runs after either exit.
                break;
            }
        }
        onFinish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        // The clock is created once and kept when the surface is recreated.
        if (this.aniTime == null) {
            this.aniTime = new AniTime();
            this.aniTime.start();
        }
        // running is set before the thread starts, so a thread started after stopEngine does not
        // see false and end at once. A thread is started only if none exists. stopEngine nulls the
        // reference, so a recreated surface gets a new thread.
        this.running = true;
        if (this.renderThread == null) {
            this.renderThread = new Thread(this);
            this.renderThread.start();
        }
        Log.d("lightsurface", "surfaceCreated");
        if (isPaused()) {
            synchronized (this) {
                Log.d("lightsurface", "5 resumeEngine");
                // aniTime.resume shifts its start past the paused span, needsRedraw forces the
                // next draw, and notifyAll wakes run.
                this.paused = false;
                this.needsRedraw = true;
                if (this.aniTime != null) {
                    this.aniTime.resume();
                }
                notifyAll();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the render thread first, then detaches this callback from the holder and drops the
        // holder.
        stopEngine();
        if (this.surfaceHolder != null) {
            this.surfaceHolder.removeCallback(this);
            this.surfaceHolder = null;
        }
    }

    public final void drawFrame(boolean b) {
        // With a holder set and running true, the frame is drawn even when nothing is dirty: b
        // false and needsRedraw false still draw when a holder is present.
        if ((b || this.needsRedraw || this.surfaceHolder != null) && this.running) {
            this.needsRedraw = false;
            // A local copy, so lock and unlock use the same holder even if surfaceDestroyed nulls
            // the field on another thread.
            SurfaceHolder holder = this.surfaceHolder;
            // With no sprites, the canvas is not locked and the surface keeps its last frame.
            if (this.sprites != null && this.sprites.size() > 0) {
                Canvas c = null;
                try {
                    if (holder != null) {
                        c = holder.lockCanvas();
                    }
                    if (c != null) {
                        // CLEAR mode wipes the surface to transparent, so nothing from the
                        // previous frame remains under the redrawn sprites.
                        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        if (this.sprites != null && this.sprites.size() > 0) {
                            int size = this.sprites.size();
                            for (int i = 0; i < size; i++) {
                                Sprite sprite = this.sprites.get(i);
                                if (sprite.enabled) {
                                    sprite.drawRotated(c, this.paint);
                                }
                                // visible is reset after drawing, so a sprite counts as dirty next
                                // frame only if its update sets it again.
                                sprite.visible = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.d("lightsurface", "5 cache exception: " + e);
                } finally {
                    if (c != null && holder != null) {
                        try {
                            holder.unlockCanvasAndPost(c);
                        } catch (Exception e1) {
                            Log.e("lightsurface", "oops! unlock canvas failed");
                            // Force-release the surface lock so later frames can lock the canvas again
                            if (this.surfaceView != null) {
                                try {
                                    // Reflective writes to hidden Surface and SurfaceView fields.
                                    // They run only when surfaceView is set, and any failure is
                                    // just printed.
                                    Field field = Surface.class.getDeclaredField("mLockedObject");
                                    field.setAccessible(true);
                                    field.set(holder.getSurface(), 0);
                                    field = SurfaceView.class.getDeclaredField("mSurfaceLock");
                                    field.setAccessible(true);
                                    Object obj = field.get(this.surfaceView);
                                    if (obj instanceof ReentrantLock) {
                                        ((ReentrantLock) obj).unlock();
                                    }
                                    Log.e("lightsurface", "unlocked");
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
