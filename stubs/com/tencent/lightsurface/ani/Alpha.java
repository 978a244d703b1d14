// Stand-in for the lightsurface fade animator (com.tencent.lightsurface).
package com.tencent.lightsurface.ani;

import android.view.animation.Interpolator;

import com.tencent.lightsurface.sprite.Sprite;

public class Alpha extends Animator {
    private final int from;
    private final int to;

    public Alpha(int from, int to, long duration, long delay, Interpolator interpolator) {
        super(duration, delay, interpolator);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransform(Sprite sprite, float interpolation) {
        sprite.alpha = (int) (from + (to - from) * interpolation);
    }
}
