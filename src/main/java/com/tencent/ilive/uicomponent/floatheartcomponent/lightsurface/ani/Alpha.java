/*
 * Fades a sprite by writing an alpha value interpolated between a start and an end value, and
 * forces anything below 25 to fully transparent.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.ani;

import android.view.animation.Interpolator;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

public class Alpha extends Animator {
    public int startValue;
    public int valueDelta;

    public Alpha(int startValue, int endValue, long duration, long delay, Interpolator interpolator) {
        super(duration, delay, interpolator);
        this.startValue = startValue;
        this.valueDelta = endValue - startValue;
    }

    @Override
    public void applyTransform(Sprite sprite, float interpolation) {
        // With start 255, end 0 and interpolation 0.95, this gives 255 + (int)(-242.25) = 13,
        // which the next line then turns into 0.
        sprite.alpha = startValue + ((int) (valueDelta * interpolation));
        sprite.alpha = sprite.alpha < 25 ? 0 : sprite.alpha; // 可见的取值范围在25-255，超出此范围就不让可见
    }
}
