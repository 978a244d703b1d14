package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The room's system notice line: prepare puts it at its start in the notice's colour (textColor,
 * -1 for the view's own), it scrolls as a MarqueeTextView, and the state listener hears when it is
 * over, also when stopScroll cuts it short.
 */
public class RoomSystemNoticeView extends MarqueeTextView {
    public int textColor = -1;
    private MarqueeStateListener stateListener;

    public RoomSystemNoticeView(Context context) {
        super(context);
    }

    public RoomSystemNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomSystemNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setStateListener(MarqueeStateListener listener) {
        super.setStateListener(listener);
        this.stateListener = listener;
    }

    public void prepare() {
        super.stopScroll();
        if (textColor != -1) {
            setTextColor(textColor);
        }
    }

    @Override
    public void stopScroll() {
        super.stopScroll();
        if (stateListener != null) {
            stateListener.onEnd();
        }
    }
}
