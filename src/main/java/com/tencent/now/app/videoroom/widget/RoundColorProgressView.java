/*
 * Draws a single arc whose sweep is progress times 360 degrees, starting at the top.
 * animateProgress drives progress through a ValueAnimator and redraws on each frame. animateIn
 * only scales the whole view and does not touch the fill.
 */
package com.tencent.now.app.videoroom.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring that fills clockwise as the combo send time runs; lifting the finger off it is reported.
 */
public class RoundColorProgressView extends View {

    public interface ActionUpListener {
        void onActionUp();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private ActionUpListener actionUpListener;
    private ValueAnimator progressAnimator;

    public RoundColorProgressView(Context context) {
        this(context, null);
    }

    public RoundColorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FFD800"));
    }

    public void setActionUpListener(ActionUpListener listener) {
        actionUpListener = listener;
    }

    /** Scales the ring from one size to another over the given time. */
    public void animateIn(float fromScale, float toScale, long duration) {
        // Scale is set before the animation starts, so the first frame already shows fromScale.
        setScaleX(fromScale);
        setScaleY(fromScale);
        animate().scaleX(toScale).scaleY(toScale).setDuration(duration).start();
    }

    /** Fills the ring from one part to another over the given time. */
    public void animateProgress(float from, float to, long duration) {
        // Cancels a running fill first; otherwise both animators would write progress and the ring
        // would jump between them.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(from, to);
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && actionUpListener != null) {
            actionUpListener.onActionUp();
        }
        // Consuming every event, ACTION_DOWN included, is what keeps the later ACTION_UP coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twentieth of the shorter side, with a floor of 2px: a 100x80 view gets a
        // 4px stroke.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 20f);
        paint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the ring's outer edge inside the bounds; with a 4px
        // stroke the oval runs from 2 to width minus 2.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        // A start of -90 degrees is twelve o'clock; progress 0.25 sweeps 90 degrees clockwise to
        // three o'clock.
        canvas.drawArc(oval, -90f, 360f * progress, false, paint);
    }
}
