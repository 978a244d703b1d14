/*
 * A TextView that its constructor sets up to scroll its single line without end; stopMarquee ends
 * the scroll and cuts long text with an ellipsis instead.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView whose text scrolls (marquee) while it is shown, until stopMarquee.
 */
public class UniversalMarqueeTextView extends TextView {

    public UniversalMarqueeTextView(Context context) {
        this(context, null);
    }

    public UniversalMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit. setSelected(true) is needed because a marquee only
        // runs on a selected or focused view.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    public void stopMarquee() {
        setSelected(false);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
