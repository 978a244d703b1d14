/*
 * Draws the rings itself in onDraw while a repeating ValueAnimator moves progress from 0 to 1
 * every 1.5 s and invalidates on each frame. The rings sit over the background and under the
 * children. Whether the animator exists is the on/off switch: start creates one unless one is
 * running, stop cancels it and sets it to null, and onDraw draws nothing without it. Detaching
 * from the window stops the animation so no frames are scheduled for a view that is off screen.
 */
package com.tencent.misc.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The ripple around a link-mic guest's picture while they speak: rings grow from the centre to the
 * edge and fade, over and over, until stopped.
 */
public class VoiceLinkMicEffect extends RelativeLayout {
    /**
     * The rings are spread evenly over one cycle, with ring i running i/3 of a cycle ahead of ring
     * 0.
     */
    static final int RINGS = 3;
    static final long DURATION = 1500L;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ValueAnimator animator;
    float progress;

    public VoiceLinkMicEffect(Context context) {
        this(context, null);
    }

    public VoiceLinkMicEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, and without this call the rings would never show.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, for example 6 px at density 3.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public boolean isRippleAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    public void startRippleAnimation() {
        // A second start while running keeps the current cycle instead of restarting it.
        if (isRippleAnimationRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resets progress so a later start begins from the centre. The invalidate wipes rings that
        // are still on screen.
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The rings grow to the nearer edge, so they fit inside a view that is not square.
        float max = Math.min(cx, cy);
        for (int i = 0; i < RINGS; i++) {
            // Example at progress 0.5: the rings sit at fractions 0.5, 0.833 and 0.167 of max,
            // with alpha 127, 42 and 212. Each ring fades to 0 as it reaches the edge and then
            // wraps back to the centre.
            float f = (progress + (float) i / RINGS) % 1f;
            paint.setAlpha((int) (255 * (1f - f)));
            canvas.drawCircle(cx, cy, max * f, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops before detaching so the infinite animator no longer holds this view or requests
        // redraws.
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }
}
