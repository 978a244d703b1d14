package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * One line of coloured pieces after an icon, scrolled once from its start to its end when it is
 * wider than the view; the state listener hears when the scroll is over. stopScroll puts the text
 * back at its start without telling the listener.
 */
public class MarqueeTextView extends TextView {
    static final int STEP_PX = 3;
    static final long FRAME_MS = 16L;

    public interface MarqueeStateListener {
        void onEnd();
    }

    /** A piece of the line; color -1 keeps the view's own text colour. */
    public static class TextWithColor {
        public final String text;
        public final int color;

        public TextWithColor(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }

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

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStateListener(MarqueeStateListener listener) {
        this.stateListener = listener;
    }

    public void setData(List<TextWithColor> texts, int iconRes) {
        SpannableStringBuilder line = new SpannableStringBuilder();
        for (TextWithColor piece : texts) {
            int start = line.length();
            line.append(piece.text == null ? "" : piece.text);
            if (piece.color != -1) {
                line.setSpan(new ForegroundColorSpan(piece.color), start, line.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(line);
        setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void startScroll() {
        reset();
        post(step);
    }

    public void stopScroll() {
        reset();
    }

    private void reset() {
        removeCallbacks(step);
        offset = 0;
        scrollTo(0, 0);
    }

    /** How many pixels of the text lie beyond the view's width. */
    public int getOverflow() {
        int textWidth = (int) getPaint().measureText(getText().toString());
        int room = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        return Math.max(0, textWidth - room);
    }
}
