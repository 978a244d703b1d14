/*
 * Moves a sprite's center linearly from (startX, startY) by (deltaX, deltaY) as the interpolated
 * progress goes from 0 to 1.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.ani;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

// 位移
public class Translate extends Animator {

    public int deltaX;
    public int deltaY;
    public int startX;
    public int startY;

    protected Translate() {
        // Timing and interpolator start empty and must be assigned before the animator runs.
        super(0, 0, null);
    }

    @Override
    public void applyTransform(Sprite sprite, float interpolation) {
        sprite.centerX = (int) (startX + deltaX * interpolation);
        sprite.centerY = (int) (startY + deltaY * interpolation);
    }

}
