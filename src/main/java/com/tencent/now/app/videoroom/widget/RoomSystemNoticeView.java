package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The room's system notice line: prepare puts it at its start in the notice's colour (textColor,
 * -1 for the view's own), startScroll scrolls the text once to its end when it is wider than the
 * view, and the state listener hears when it is over, also when stopScroll cuts it short.
 */
public class RoomSystemNoticeView extends TextView {
    static final int STEP_PX = 3;
    static final long FRAME_MS = 16L;

    public interface MarqueeStateListener {
        void onEnd();
    }

    public int textColor = -1;
    private MarqueeStateListener stateListener;
    private int offset;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            int overflow = getOverflow();
            if (offset >= overflow) {
                if (stateListener != null) {
                    stateListener.onEnd();
                }
                return;
            }
            offset = Math.min(overflow, offset + STEP_PX);
            scrollTo(offset, 0);
            postDelayed(this, FRAME_MS);
        }
    };

    public RoomSystemNoticeView(Context context) {
        super(context);
    }

    public RoomSystemNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomSystemNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStateListener(MarqueeStateListener listener) {
        this.stateListener = listener;
    }

    public void prepare() {
        removeCallbacks(step);
        offset = 0;
        scrollTo(0, 0);
        if (textColor != -1) {
            setTextColor(textColor);
        }
    }

    public void startScroll() {
        removeCallbacks(step);
        post(step);
    }

    public void stopScroll() {
        removeCallbacks(step);
        offset = 0;
        scrollTo(0, 0);
        if (stateListener != null) {
            stateListener.onEnd();
        }
    }

    int getOverflow() {
        int textWidth = (int) getPaint().measureText(getText().toString());
        return Math.max(0, textWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }
}
