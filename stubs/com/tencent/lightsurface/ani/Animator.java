// Stand-in for the lightsurface animator (com.tencent.lightsurface): after its delay it runs for
// its duration, applying the interpolated progress to the sprite and telling its listener when it
// starts and ends.
package com.tencent.lightsurface.ani;

import android.view.animation.Interpolator;

import com.tencent.lightsurface.sprite.Sprite;

public abstract class Animator {

    public interface AnimatorListener {
        void onAnimationStart(Sprite sprite, Animator animator);

        void onAnimationEnd(Sprite sprite, Animator animator);
    }

    public AnimatorListener animatorListener;
    private final long duration;
    private final long delay;
    private final Interpolator interpolator;
    private boolean started;
    private boolean ended;

    protected Animator(long duration, long delay, Interpolator interpolator) {
        this.duration = duration;
        this.delay = delay;
        this.interpolator = interpolator;
    }

    /** elapsed: time since the sprite was added. */
    public void update(Sprite sprite, long elapsed) {
        if (ended || elapsed < delay) {
            return;
        }
        if (!started) {
            started = true;
            if (animatorListener != null) {
                animatorListener.onAnimationStart(sprite, this);
            }
        }
        float progress = duration <= 0 ? 1f : Math.min(1f, (elapsed - delay) / (float) duration);
        applyTransform(sprite, interpolator == null ? progress : interpolator.getInterpolation(progress));
        if (progress >= 1f) {
            ended = true;
            if (animatorListener != null) {
                animatorListener.onAnimationEnd(sprite, this);
            }
        }
    }

    protected abstract void applyTransform(Sprite sprite, float interpolation);
}
