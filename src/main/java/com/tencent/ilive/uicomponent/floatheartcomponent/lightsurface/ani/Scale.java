/*
 * Resizes a sprite by linearly interpolating its width and height between the start and end sizes
 * given at construction.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.ani;

import android.view.animation.Interpolator;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

public class Scale extends Animator {
    public int startWidth;
    public int startHeight;
    public int widthDelta;
    public int heightDelta;

    public Scale(int startWidth, int startHeight, int endWidth, int endHeight, long duration, long delay, Interpolator interpolator) {
        super(duration, delay, interpolator);
        this.startWidth = startWidth;
        this.startHeight = startHeight;
        this.widthDelta = endWidth - startWidth;
        this.heightDelta = endHeight - startHeight;
    }

    @Override
    public void applyTransform(Sprite sprite, float interpolation) {
        // Start 40, end 80 and interpolation 0.5 give 40 + 40 * 0.5 = 60. The int cast truncates
        // toward zero.
        sprite.width = (int) (startWidth + widthDelta * interpolation);
        sprite.height = (int) (startHeight + heightDelta * interpolation);
    }
}
