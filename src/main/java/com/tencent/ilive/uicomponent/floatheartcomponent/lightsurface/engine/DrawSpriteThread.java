/*
 * Runs a render loop on its own thread that advances sprite animations and draws the sprites onto
 * a Surface about every 30 ms. Other threads queue sprites through addSprite and removeSprite into
 * two locked pending lists. The loop merges those lists into the live list only at the start of
 * each frame, so it can walk the live list without a lock. Each frame updates every animator, then
 * clears the canvas and draws the enabled sprites, resetting their visible flag so the next frame
 * counts a sprite only if an animator marks it again. Removed sprites go back to a SpritePool,
 * quit ends the loop, and release drops the pool.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.engine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.ani.Animator;
import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.ImageSprite;
import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DrawSpriteThread extends Thread implements IDrawTask {
    /**
     * This is the live list, walked by the render thread without a lock; new entries arrive only
     * through pendingAdd.
     */
    public List<Sprite> sprites = new LinkedList<>();  //线程本地变量
    public volatile boolean running = true;
    public volatile boolean paused = false;
    /**
     * These are the producer-side queues, and each is locked on itself whenever it is written or
     * drained.
     */
    public final LinkedList<Sprite> pendingAdd = new LinkedList<>();
    public final LinkedList<Sprite> pendingRemove = new LinkedList<>();
    public Paint paint;
    public Surface surface;
    public Rect clipRect;
    public SpritePool spritePool;
    /**
     * This is the monitor that the paused loop waits on and that quit notifies.
     */
    public final Object pauseLock = new Object();

    public DrawSpriteThread() {
    }

    public DrawSpriteThread(String name, Paint paint, Surface surface, Rect clipRect) {
        super(name);
        this.paint = paint;
        this.surface = surface;
        this.clipRect = clipRect;
        spritePool = new SpritePool();
        clearSprites();
    }

    public void clearSprites() {
        pendingAdd.clear();
        pendingRemove.clear();
        sprites.clear();
    }

    public boolean addSprite(Sprite sprite) {
        // Sprites are refused while paused, because the paused loop clears the pending lists
        // before it waits.
        if (paused) {
            Log.d("DrawSpriteThread", "don't add, Thread pause");
            return false;
        }
        // 重新开始sprite的动画
        for (Animator a : sprite.getAnimators()) {
            a.start();
        }
        synchronized (pendingAdd) {
            pendingAdd.add(sprite);
        }
        return true;
    }

    public void removeSprite(Sprite sprite) {
        synchronized (pendingRemove) {
            pendingRemove.add(sprite);
        }
    }

    /**
     * Called from updateSprites while it holds the pendingRemove lock. Every queued sprite must be
     * an ImageSprite or the cast throws, and each one is unchecked before it goes back to the
     * pool.
     */
    public final void recycleRemovedSprites() {
        int size = pendingRemove.size();
        if (size == 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            ImageSprite sprite = (ImageSprite) pendingRemove.get(i);
            sprite.setChecked(false);
            if (spritePool != null) {
                spritePool.recycle(sprite);
            }
        }
        pendingRemove.clear();
    }

    public void quit() {
        // Clearing paused and notifying under the lock wakes a waiting loop. That loop then runs
        // one last frame that only clears the canvas, sees running is false and exits.
        synchronized (pauseLock) {
            if (paused) {
                paused = false;
                pauseLock.notify();
            }
            running = false;
        }
    }

    public void release() {
        clearSprites();

        // obtainSprite must not be called after this, since the pool is gone.
        spritePool.destroy();
        spritePool = null;
    }

    @Override
    public void run() {
        Log.i("DrawSpriteThread", "thread start");
        while (running) {
            while (paused) {
                synchronized (pauseLock) {
                    try {
                        Log.i("DrawSpriteThread", "thread wait");
                        // Sprites are dropped on every pause, so nothing carries over to when
                        // drawing resumes.
                        clearSprites();
                        pauseLock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt here does not end the loop: it re-checks paused and waits
                        // again if the flag is still set.
                        e.printStackTrace();
                    }
                }
            }
            final long start = SystemClock.uptimeMillis();
            // deltaUptime is passed as 0, because Animator.update reads the wall clock instead.
            boolean hasActiveSprite = updateSprites(0);
            drawSprites(hasActiveSprite);
            // A frame that took 12 ms sleeps for 18 ms, while a frame over 30 ms skips the sleep.
            long remain = 30 + start - SystemClock.uptimeMillis();//每帧至少间隔30毫秒
            if (remain > 0 && running) {
                try {
                    Thread.sleep(remain);
                } catch (InterruptedException e) {
                    // Interrupting a sleeping loop, as TextureEngine.stopDrawThread does, ends the
                    // loop at once.
                    break;
                }
            }
        }
        Log.d("DrawSpriteThread", "Thread run finished");
    }

    public ImageSprite obtainSprite() {
        return spritePool.obtain();
    }

    public final boolean updateSprites(long deltaUptime) {
        boolean hasActive = false;
        // The size checks outside the lock are only a fast path; a sprite queued after a check is
        // merged on the next frame.
        if (pendingRemove.size() > 0) {
            synchronized (pendingRemove) {
                sprites.removeAll(pendingRemove);
                recycleRemovedSprites();
            }
        }
        if (pendingAdd.size() > 0) {
            synchronized (pendingAdd) {
                sprites.addAll(pendingAdd);
                pendingAdd.clear();
            }
        }
        if (sprites != null && sprites.size() > 0) {
            try {
                Iterator<Sprite> iterator = sprites.iterator();
                while (iterator.hasNext()) {
                    Sprite sprite = iterator.next();
                    if (sprite != null) {
                        try {
                            List<Animator> animators = sprite.getAnimators();
                            if (animators != null && animators.size() > 0) {
                                for (int i = 0, size = animators.size(); i < size; i++) {
                                    Animator animator = animators.get(i);
                                    animator.update(sprite, deltaUptime);
                                }
                            }
                            if (sprite.visible && sprite.enabled) {
                                // 有可见的sprite说明有可能要进行绘制
                                hasActive = true;
                            }
                        } catch (RuntimeException ex) {
                            // A sprite whose animators throw is logged and skipped, so the rest of
                            // the frame still updates.
                            Log.d("DrawSpriteThread", "animator exception", ex);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return hasActive;
    }

    public final void drawSprites(boolean doDrawing) {
        Canvas canvas = null;
        try {
            if (surface != null) {
                // clipRect is the region asked to be redrawn, and drawing outside it is clipped.
                canvas = surface.lockCanvas(clipRect);
            }
            if (canvas != null) {
                // The previous frame is wiped to transparent, so even a frame with nothing active
                // posts an empty canvas.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // Sprite drawing is skipped once quit has cleared running, leaving only the
                // cleared canvas.
                if (doDrawing && running) {
                    for (int i = 0, size = sprites.size(); i < size; i++) {
                        Sprite sprite = sprites.get(i);
                        // Checked sprites are neither drawn nor reset.
                        if (!sprite.isChecked()) {
                            if (sprite.enabled) {
                                sprite.drawRotated(canvas, paint);
                            }
                            // The flag is reset so the next frame counts the sprite as active only
                            // if one of its animators is mid-run and sets visible again.
                            sprite.visible = false;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.d("DrawSpriteThread", "draw exception", ex);
            ex.printStackTrace();
        } finally {
            if (canvas != null) {
                try {
                    // The canvas is posted in finally, so a draw exception never leaves the
                    // surface locked.
                    surface.unlockCanvasAndPost(canvas);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
