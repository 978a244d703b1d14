/*
 * Drives a sprite's width and centerX with a value that rises from 0 at progress 0 to about span/2
 * at 0.5, then falls back to 0 at 1. It also copies baseValue into the sprite on every tick.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.ani;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

public class Suppress extends Animator {
    public int offset;
    public int baseSize;
    public int span;
    public float baseValue;

    protected Suppress() {
        super(0, 0, null);
    }

    @Override
    public void applyTransform(Sprite sprite, float interpolation) {
        int val;
        if (interpolation < 0.5) {
            val = (int) (span * interpolation);
        } else {
            val = (int) (span * (1.f - interpolation));
        }

        sprite.suppressValue = baseValue;

        sprite.width = offset + val;
        // With span 20 and progress 0.25, val is 5, so width is offset + 5 and centerX is baseSize
        // + 2.
        sprite.centerX = baseSize + ((val <= 0 ? -val : val) / 2);
    }
}
