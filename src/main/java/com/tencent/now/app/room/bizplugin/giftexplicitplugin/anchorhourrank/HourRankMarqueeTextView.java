package com.tencent.now.app.room.bizplugin.giftexplicitplugin.anchorhourrank;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text of the hour-rank bar that scrolls its text once from start to end when it is
 * wider than the view, then says so; a text that fits completes at once. stopMarquee puts it back
 * at the start.
 */
public class HourRankMarqueeTextView extends TextView {
    static final int STEP_PX = 2;
    static final long FRAME_MS = 16L;

    public interface OnMarqueeCompleteListener {
        void onMarqueeComplete();
    }

    private OnMarqueeCompleteListener listener;
    private int offset;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            int overflow = getOverflow();
            if (offset >= overflow) {
                if (listener != null) {
                    listener.onMarqueeComplete();
                }
                return;
            }
            offset = Math.min(overflow, offset + STEP_PX);
            scrollTo(offset, 0);
            postDelayed(this, FRAME_MS);
        }
    };

    public HourRankMarqueeTextView(Context context) {
        super(context);
    }

    public HourRankMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HourRankMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMarqueeCompleteListener(OnMarqueeCompleteListener listener) {
        this.listener = listener;
    }

    public void startMarquee() {
        stopMarquee();
        post(step);
    }

    public void stopMarquee() {
        removeCallbacks(step);
        offset = 0;
        scrollTo(0, 0);
    }

    /** How many pixels of the text lie beyond the view's width. */
    int getOverflow() {
        int textWidth = (int) getPaint().measureText(getText().toString());
        return Math.max(0, textWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }
}
