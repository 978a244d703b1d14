// Stand-in for the lightsurface move animator (com.tencent.lightsurface).
package com.tencent.lightsurface.ani;

import android.view.animation.Interpolator;

import com.tencent.lightsurface.sprite.Sprite;

public class Translate extends Animator {
    private final float fromX;
    private final float fromY;
    private final float toX;
    private final float toY;

    public Translate(float fromX, float fromY, float toX, float toY, long duration, long delay, Interpolator interpolator) {
        super(duration, delay, interpolator);
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    @Override
    protected void applyTransform(Sprite sprite, float interpolation) {
        sprite.x = fromX + (toX - fromX) * interpolation;
        sprite.y = fromY + (toY - fromY) * interpolation;
    }
}
