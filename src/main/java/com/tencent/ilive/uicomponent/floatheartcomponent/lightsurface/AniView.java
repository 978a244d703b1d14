/*
 * Custom View that holds sprites in concurrent queues. Other threads hand sprites in through
 * pendingAdd and pendingRemove. updateSprites runs once per frame, as AniEngineOnUIThread's worker
 * does. It merges those queues, advances each sprite's animators with the AniTime elapsed value
 * and sets dirty. onDraw paints the enabled sprites and clears the visible and dirty flags.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.ani.Animator;
import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AniView extends View {
    public ConcurrentLinkedQueue<Sprite> sprites = new ConcurrentLinkedQueue<>();
    public int clearColor = -1;
    public ConcurrentLinkedQueue<Sprite> pendingAdd = new ConcurrentLinkedQueue<>();
    public ConcurrentLinkedQueue<Sprite> pendingRemove = new ConcurrentLinkedQueue<>();
    public boolean dirty = false;
    public Paint paint;
    public AniTime aniTime = null;
    public int mode = 1;

    public AniView(Context context) {
        super(context);
        initTime();
    }

    public AniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTime();
    }

    public AniView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTime();
    }

    /**
     * Every constructor calls this, and the clock starts at construction, so elapsed is measured
     * from view creation.
     */
    public final void initTime() {
        if (this.aniTime == null) {
            this.aniTime = new AniTime();
            this.aniTime.start();
        }
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void updateSprites() {
        // Mode is read before update, which can switch mode 2 back to 1, so this field keeps the
        // mode the frame began in.
        this.mode = this.aniTime.getMode();
        this.aniTime.update();
        long elapsed = this.aniTime.getElapsed();
        if (this.pendingAdd.size() > 0) {
            Sprite added;
            while ((added = this.pendingAdd.poll()) != null) {
                this.sprites.add(added);
            }
        }
        if (this.pendingRemove.size() > 0) {
            Sprite removed;
            while ((removed = this.pendingRemove.poll()) != null) {
                // Removes every copy of that sprite, not just the first.
                this.sprites.removeAll(Collections.singleton(removed));
            }
        }
        if (this.sprites != null && this.sprites.size() > 0) {
            // ConcurrentLinkedQueue iteration does not fail on concurrent changes, so a sprite
            // added meanwhile may or may not be seen this frame.
            for (Sprite sprite : this.sprites) {
                try {
                    List<Animator> animators = sprite.getAnimators();
                    if (animators != null && animators.size() > 0) {
                        for (Animator animator : animators) {
                            animator.update(sprite, elapsed);
                        }
                    }
                    if (sprite.visible && sprite.enabled) {
                        this.dirty = true;
                    }
                } catch (RuntimeException e) {
                    if (QLog.isLoggable()) {
                        QLog.log("lightsurface", 5, "cache exception", e);
                    }
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSprites(canvas);
    }

    public void setClearColor(int color) {
        this.clearColor = color;
    }


    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public final void drawSprites(Canvas canvas) {
        if (this.sprites != null && this.sprites.size() > 0) {
            for (Sprite sprite : this.sprites) {
                if (sprite.enabled && this.paint != null) {
                    sprite.draw(canvas, this.paint);
                }
                // visible is cleared after every draw, so it must be set again during the next
                // update for this sprite to mark the view dirty. A null paint draws nothing but
                // still clears the flag.
                sprite.visible = false;
            }
        }
        this.dirty = false;
    }

}
