/*
 * Base timing for sprite animations. start() stamps a wall-clock start time, and each update()
 * from the draw loop turns the time since then into a clamped 0..1 progress, passes it through the
 * interpolator and hands the result to the subclass's applyTransform. The start and end callbacks
 * fire only on state transitions, and the sprite is marked visible on every tick inside the active
 * window.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.ani;

import android.view.animation.Interpolator;

import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

public abstract class Animator {
    public long delay = 0;
    public long duration;
    public long startTime;
    public Interpolator interpolator;
    public AnimatorListener listener = null;
    //动画执行的已经时间
    public long elapsed;
    //0:running 1:end
    public int state = 1;


    public Animator(long duration, long delay, Interpolator interpolator) {
        this.delay = delay;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public void update(Sprite sprite, long deltaUptime) {
        // Time comes from System.currentTimeMillis against startTime, so deltaUptime is never
        // read. start() must run first, or the animation is treated as long finished.
        elapsed = (System.currentTimeMillis() - startTime);

        if (elapsed < delay) {

            return;
        }

        if (elapsed >= delay + duration) {//end
            if (state != 1) {
                state = 1;
                if (null != listener) {
                    listener.onAnimationEnd(sprite, this);
                }
            }

            return;
        }

        if (state != 0) {
            state = 0;
            if (null != listener) {
                listener.onAnimationStart(sprite, this);
            }
        }

        // With delay 100, duration 400 and elapsed 300, progress is 200 / 400 = 0.5. The
        // interpolator must be non-null by this point.
        float normalizedTime = 1;
        if (duration > 0) {
            normalizedTime = ((float) (elapsed - delay)) / ((float) duration);
        }

        if (normalizedTime > 1) {
            normalizedTime = 1;
        }

        if(normalizedTime < 0){
            normalizedTime = 0;
        }

        applyTransform(sprite, interpolator.getInterpolation(normalizedTime));

        sprite.visible = true;
    }

    public abstract void applyTransform(Sprite sprite, float interpolation);

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public interface AnimatorListener {
        public void onAnimationStart(Sprite sprite, Animator ani);

        public void onAnimationEnd(Sprite sprite, Animator ani);
    }
}
