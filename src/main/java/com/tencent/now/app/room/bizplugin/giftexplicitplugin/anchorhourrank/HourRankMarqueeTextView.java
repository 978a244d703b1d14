package com.tencent.now.app.room.bizplugin.giftexplicitplugin.anchorhourrank;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.now.app.videoroom.widget.MarqueeTextView;

/**
 * A one-line text of the hour-rank bar: a MarqueeTextView that scrolls its text once from start to
 * end when it is wider than the view, then says so; a text that fits completes at once.
 */
public class HourRankMarqueeTextView extends MarqueeTextView {

    public interface OnMarqueeCompleteListener {
        void onMarqueeComplete();
    }

    public HourRankMarqueeTextView(Context context) {
        super(context);
    }

    public HourRankMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HourRankMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMarqueeCompleteListener(final OnMarqueeCompleteListener listener) {
        setStateListener(listener == null ? null : new MarqueeStateListener() {
            @Override
            public void onEnd() {
                listener.onMarqueeComplete();
            }
        });
    }

    public void startMarquee() {
        startScroll();
    }

    public void stopMarquee() {
        stopScroll();
    }
}
