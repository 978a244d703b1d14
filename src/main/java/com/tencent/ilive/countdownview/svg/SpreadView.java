/*
 * Draws a ring of 18 short white radial strokes around the view's centre and animates them outward
 * while they shrink, then notifies an optional IFinishAnim listener. start() runs two 700 ms
 * linear ObjectAnimators together. Each animator drives a Property whose setter turns the animated
 * float into integer pixel offsets and invalidates, so onDraw redraws from startRadius and
 * lineLength. The finish callback is attached to the length animator only.
 */
package com.tencent.ilive.countdownview.svg;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tencent.falco.utils.UIUtil;

public class SpreadView extends View implements Animatable {

    /**
     * Static, so every SpreadView shares it. Each constructor's init() overwrites it with 80dp
     * converted to pixels for the current context, so the initial 80 is replaced before any draw.
     */
    public static int radius = 80;
    /**
     * Extra pixels added to radius before each stroke begins; set by setStart and 0 until the
     * start animator first runs.
     */
    public int startRadius;
    /**
     * Pixel length of each stroke; stays 0, so the strokes have no length, until setLength is
     * first called.
     */
    public int lineLength;

    public Paint paint;

    /**
     * Raw animated values returned by the Property getters. An ObjectAnimator given a single
     * target value reads its starting value from these, so the first run animates from 0.
     */
    public float currentStart;
    public float currentLength;

    public ObjectAnimator startAnimator;
    public ObjectAnimator lengthAnimator;
    public IFinishAnim finishAnim;

    public SpreadView(Context context) {
        super(context);
        init();
    }

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor after the field initializers have run, so startProperty and
     * lengthProperty are already non-null when createAnimators uses them.
     */
    public void init() {
        radius = UIUtil.dpToPx(getContext(), 80.0F);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(UIUtil.dpToPx(getContext(), 1.0F));
        paint.setAntiAlias(true);

        createAnimators();
    }

    public void createAnimators() {
        // Only an end value is given, so the start comes from startProperty.get, that is
        // currentStart. Over 700 ms the ring's inner edge moves out from radius to radius + 30dp.
        startAnimator = ObjectAnimator.ofFloat(this, startProperty, UIUtil.dpToPx(getContext(), 30.0F));
        startAnimator.setDuration(700);
        startAnimator.setInterpolator(new LinearInterpolator());

        // Animates currentLength up to 4dp. setLength inverts that value, so the visible stroke
        // shrinks from 4dp to 0 as the ring expands.
        lengthAnimator = ObjectAnimator.ofFloat(this, lengthProperty, UIUtil.dpToPx(getContext(), 4.0F));
        lengthAnimator.setDuration(700);
        lengthAnimator.setInterpolator(new LinearInterpolator());
        lengthAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs after stop(), because cancelling an Animator calls onAnimationCancel
                // and then onAnimationEnd; the listener sees both completion and cancellation.
                if (getFinishAnim(SpreadView.this) != null) {
                    getFinishAnim(SpreadView.this).onFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    public float getCurrentLength() {
        return currentLength;
    }

    public float getCurrentStart() {
        return currentStart;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Both centre coordinates come from the width, so the ring is placed at (width/2,
        // width/2).
        int width = getWidth();

        // 360/20 = 18 strokes, one every 20 degrees. Angle 0 points straight up (x uses sin, y
        // subtracts cos), so increasing i moves clockwise on screen.
        for (int i = 0; i < 360 / 20; i++) {
            int centerX = width / 2;
            int centerY = width / 2;

            // Example at 2 px per dp, halfway through: radius 160, startRadius 30, lineLength 4.
            // For i = 0 the stroke runs from (cx, cy - 190) to (cx, cy - 194).
            int startX = (int) ((radius + startRadius) * Math.sin(i * 20 * Math.PI / 180)) + centerX;
            int startY = centerY - (int) ((radius + startRadius) * Math.cos(i * 20 * Math.PI / 180));
            int stopX = (int) ((radius + startRadius + lineLength) * Math.sin(i * 20 * Math.PI / 180)) + centerX;
            int stopY = centerY - (int) ((radius + startRadius + lineLength) * Math.cos(i * 20 * Math.PI / 180));

            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }


    @Override
    public void start() {
        // Both animators share duration and interpolator and are started back to back, so they
        // progress in step.
        startAnimator.start();
        lengthAnimator.start();
    }

    @Override
    public void stop() {
        startAnimator.cancel();
        lengthAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    public void setFinishAnim(IFinishAnim finishAnim) {
        this.finishAnim = finishAnim;
    }

    public Property<SpreadView, Float> startProperty = new Property<SpreadView, Float>(Float.class, "start") {
        @Override
        public Float get(SpreadView object) {
            return object.getCurrentStart();
        }

        @Override
        public void set(SpreadView object, Float value) {
            object.setStart(value);
        }
    };

    public Property<SpreadView, Float> lengthProperty = new Property<SpreadView, Float>(Float.class, "length") {
        @Override
        public Float get(SpreadView object) {
            return object.getCurrentLength();
        }

        @Override
        public void set(SpreadView object, Float value) {
            object.setLength(value);
        }
    };

    public void setLength(Float value) {
        this.currentLength = value;
        // Inverts the animated value: with 4dp = 8 px, value 0 gives 8 and value 8 gives 0.
        // intValue truncates, so lengths change in whole pixels.
        lineLength = UIUtil.dpToPx(getContext(), 4.0F) - value.intValue();
        invalidate();
    }

    public void setStart(Float value) {
        this.currentStart = value;
        // Truncated to whole pixels before onDraw uses it.
        startRadius = value.intValue();
        invalidate();
    }

    /**
     * Static accessor used by the anonymous listener; returns null when no listener was set.
     */
    public static IFinishAnim getFinishAnim(SpreadView view) {
        return view.finishAnim;
    }

//    ********* 一些接口方法  **********

    public interface IFinishAnim {

        /**
         * Called each time lengthAnimator ends, whether it completed or was cancelled.
         */
        void onFinish();

    }
}
