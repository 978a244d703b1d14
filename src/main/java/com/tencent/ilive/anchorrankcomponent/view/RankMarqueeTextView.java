/*
 * Scrolls single-line text horizontally by hand, without TextView's own marquee. restart waits
 * 1200 ms, then run moves the scroll by marqueeVelocity pixels every 10 ms until the end of the
 * text reaches the right edge. At that point the scroll is swapped for a negative left margin and
 * the completion listener fires. run compares against the text width that onDraw caches, so a draw
 * must happen before the first step; startDelayedScroll invalidates for that reason. resetScroll
 * undoes both the scroll and the margin for the next pass, while stopScroll undoes only the
 * scroll.
 */
package com.tencent.ilive.anchorrankcomponent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

public class RankMarqueeTextView extends AppCompatTextView implements Runnable {
    public int repeatLimit = 1;
    /**
     * Pixels per 10 ms step; the default of 1 gives about 100 px per second.
     */
    public int marqueeVelocity = 1;
    public int scrollOffset;
    /**
     * Width of the whole text in pixels, taken at the first draw after a reset; 0 until then.
     */
    public int cachedTextWidth;
    /**
     * Set when scrolling ends or is stopped; run checks it only after the fits-in-view test.
     */
    public boolean isStopped = false;
    public boolean hasMeasured = false;
    public OnMarqueeCompleteListener completeListener;

    public RankMarqueeTextView(Context context) {
        this(context, null);
    }

    public RankMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        repeatLimit = getMarqueeRepeatLimit();
    }

    /**
     * Reporting unfocused and unselected keeps TextView's focus- and selection-driven marquee off,
     * so scrolling comes only from run.
     */
    @Override
    @ViewDebug.ExportedProperty(category = "focus")
    public boolean isFocused() {
        return false;
    }

    @Override
    @ViewDebug.ExportedProperty
    public boolean isSelected() {
        return false;
    }

    /**
     * Clearing hasMeasured makes the next draw measure the text again, and zero margins undo the
     * shift run applies at the end of a pass; in RankCtrlView the params are FrameLayout ones, so
     * the first branch applies.
     */
    public void resetScroll() {
        isStopped = false;
        scrollOffset = 0;
        cachedTextWidth = 0;
        hasMeasured = false;
        scrollTo(scrollOffset, 0);
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setMargins(0, 0, 0, 0);
                setLayoutParams(layoutParams);
            }
        } else if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setMargins(0, 0, 0, 0);
                setLayoutParams(layoutParams);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setMargins(0, 0, 0, 0);
                setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Called by RankCtrlView after each flip-in; the first scroll step follows 1200 ms later.
     */
    public void restart() {
        scrollOffset = 0;
        startDelayedScroll();
    }

    public final void startDelayedScroll() {
        isStopped = false;
        // Removing first keeps a single pending run even if restart is called twice.
        removeCallbacks(this);
        // Forces a draw so onDraw caches the text width before run reads it.
        invalidate();
        scrollOffset = 0;
        postDelayed(this, 1200);
    }

    /**
     * Cancels the pending step and scrolls back to 0 but leaves any end margin in place;
     * resetScroll clears that.
     */
    public void stopScroll() {
        removeCallbacks(this);
        isStopped = true;
        scrollOffset = 0;
        scrollTo(scrollOffset, 0);
    }

    public OnMarqueeCompleteListener getMarqueeCompleteListener() {
        return completeListener;
    }

    public int getMarqueeVelocity() {
        return marqueeVelocity;
    }

    /**
     * Width of the whole text in pixels with the current paint, padding not counted; it works
     * before layout, which setRankDataList relies on.
     */
    public int getTextWidth() {
        return (int)getPaint().measureText(getText().toString());
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels pending steps and drops the listener, so a detached view can no longer trigger a
        // flip.
        removeCallbacks(this);
        this.isStopped = true;
        this.scrollOffset = 0;
        this.completeListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Measured once per reset, so text changes after the first draw are picked up only after
        // resetScroll.
        if (!hasMeasured) {
            cachedTextWidth = getTextWidth();
            hasMeasured = true;
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void run() {
        // Text that fits needs no scroll and completes at once; before the first draw
        // cachedTextWidth is 0, which also takes this branch.
        if (cachedTextWidth <= getWidth()) {
            if (completeListener != null) {
                completeListener.onMarqueeComplete();
            }
            return;
        }
        if (isStopped) {
            return;
        }

        scrollOffset += marqueeVelocity;
        scrollTo(scrollOffset, 0);
        int viewWidth = getWidth();
        // Steps continue every 10 ms while the scroll is short of textWidth minus viewWidth; 300
        // px of text in a 200 px view stops at scrollX 100, after about 100 steps at velocity 1.
        if (cachedTextWidth == 0 || getScrollX() < cachedTextWidth - viewWidth) {
            postDelayed(this, 10);
        } else {
            // At the end the scroll returns to 0, and a left margin of viewWidth minus textWidth
            // (-100 px in that example) shifts the view left by the distance it had scrolled.
            isStopped = true;
            scrollOffset = 0;

            // The parent and self screen positions give the view's offset inside its parent, which
            // only the FrameLayout branch adds to the margin.
            int[] parentLocation = new int[2];
            ((ViewGroup)getParent()).getLocationOnScreen(parentLocation);

            int[] selfLocation = new int[2];
            this.getLocationOnScreen(selfLocation);

            if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.setMargins(viewWidth - cachedTextWidth
                            + (selfLocation[0] - parentLocation[0]), 0, 0, 0);
                    setLayoutParams(layoutParams);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            int[] localLocation = new int[2];
                            RankMarqueeTextView.this.getLocationOnScreen(localLocation);
                        }
                    });
                    scrollTo(scrollOffset, 0);
                }
            } else if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.setMargins(viewWidth - cachedTextWidth, 0, 0, 0);
                    setLayoutParams(layoutParams);
                    scrollTo(scrollOffset, 0);
                }
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.setMargins(viewWidth - cachedTextWidth, 0, 0, 0);
                    setLayoutParams(layoutParams);
                    scrollTo(scrollOffset, 0);
                }
            }

            // RankCtrlView's listener responds by scheduling the next flip.
            if (completeListener != null) {
                completeListener.onMarqueeComplete();
            }
        }
    }

    /**
     * Larger values scroll faster; the step interval stays 10 ms.
     */
    public void setMarqueeVelocity(int marqueeVelocity) {
        this.marqueeVelocity = marqueeVelocity;
    }

    public void setOnMarqueeCompleteListener(OnMarqueeCompleteListener listener) {
        completeListener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    public interface OnMarqueeCompleteListener {
        void onMarqueeComplete();
    }
}
