/*
 * Animates three dots with a runnable that reposts itself: it advances the lit index every 300 ms
 * and redraws, and onDraw paints that dot opaque and the others faint. The loop runs only while
 * the view is shown. It is cancelled on each visibility change and on detach, so at most one loop
 * is pending.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loading mark of a room: three dots in a row, lit one after the other while the view shows.
 */
public class HorizontalLoadingView extends View {
    private static final int DOTS = 3;
    private static final long STEP_MS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the bright dot, cycling 0, 1, 2.
     */
    private int lit;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            lit = (lit + 1) % DOTS;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public HorizontalLoadingView(Context context) {
        this(context, null);
    }

    public HorizontalLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /** Draws the dots this many times their size. */
    public void setScale(float scale) {
        // Uses view scaling, so the drawing grows around the view's pivot while its laid-out size
        // stays the same.
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Removing the pending step first keeps a second loop from starting when visibility
        // changes again while shown.
        removeCallbacks(step);
        // isShown also needs every ancestor to be visible, so the dots stay still inside a hidden
        // parent.
        if (visibility == VISIBLE && isShown()) {
            postDelayed(step, STEP_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) DOTS;
        // Example: 90 by 20 pixels gives cells of 30, a radius of 5 and centres at 15, 45 and 75.
        float radius = Math.min(cell, getHeight()) / 4f;
        for (int i = 0; i < DOTS; i++) {
            paint.setAlpha(i == lit ? 0xff : 0x66);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
        }
    }
}
