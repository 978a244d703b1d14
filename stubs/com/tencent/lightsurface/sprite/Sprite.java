// Stand-in for the lightsurface sprite (com.tencent.lightsurface): a drawable at a position with an
// alpha, moved by its animators.
package com.tencent.lightsurface.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tencent.lightsurface.ani.Animator;

import java.util.ArrayList;
import java.util.List;

public abstract class Sprite {
    public float x;
    public float y;
    public int alpha = 255;
    private List<Animator> animators = new ArrayList<Animator>();
    private long startTime;

    protected Sprite(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setAnimators(List<Animator> animators) {
        this.animators = animators;
    }

    /** Called by the engine when the sprite is added; animator times count from here. */
    public void attach(long uptime) {
        startTime = uptime;
    }

    /** Steps every animator to the given time. */
    public void update(long uptime) {
        for (Animator animator : new ArrayList<Animator>(animators)) {
            animator.update(this, uptime - startTime);
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        int oldAlpha = paint.getAlpha();
        paint.setAlpha(alpha);
        onDraw(canvas, paint);
        paint.setAlpha(oldAlpha);
    }

    protected abstract void onDraw(Canvas canvas, Paint paint);
}
