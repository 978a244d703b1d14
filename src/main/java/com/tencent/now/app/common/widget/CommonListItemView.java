/*
 * Builds a list row in code as a horizontal LinearLayout: a black title, a grey content text
 * stretched over the free width, a lighter right-hand text and a 12 dp tail arrow with id more.
 * The row has 16 dp side padding and is at least 48 dp tall. The views are public fields, so
 * callers set texts, colours and visibility on them directly.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.R;

/**
 * One row of a settings-like list: a title on the left, the content next to it, a right-hand text
 * and the "more" arrow (id more) at the tail.
 */
public class CommonListItemView extends LinearLayout {

    public TextView titleTextView;
    public TextView contentTextView;
    public TextView rightTextView;
    public ImageView tailView;

    public CommonListItemView(Context context) {
        // Building from code passes no attributes to the two-argument constructor, where all views
        // are created.
        this(context, null);
    }

    public CommonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(dp(48));
        titleTextView = addText(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleTextView.setTextColor(Color.BLACK);
        // Width 0 with weight 1 lets the content take all space left by the other views, which
        // keeps the right text and the arrow at the row's end.
        contentTextView = addText(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        contentTextView.setTextColor(Color.DKGRAY);
        rightTextView = addText(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rightTextView.setTextColor(Color.GRAY);
        tailView = new ImageView(context);
        tailView.setId(R.id.more);
        // Uses a platform drawable for the arrow.
        tailView.setImageResource(android.R.drawable.ic_media_play);
        addView(tailView, new LayoutParams(dp(12), dp(12)));
    }

    private TextView addText(LayoutParams params) {
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Each text is kept to one line, so long text does not make the row taller.
        text.setSingleLine(true);
        // Leaves an 8 dp gap after each text, before the next view.
        text.setPadding(0, 0, dp(8), 0);
        addView(text, params);
        return text;
    }

    private int dp(float value) {
        // Rounds dp to the nearest pixel: 16 dp at density 2.625 gives 42 + 0.5, which becomes 42.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
