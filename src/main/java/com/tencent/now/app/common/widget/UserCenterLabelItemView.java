/*
 * Fills a horizontal LinearLayout with one TextView per string, each framed by its own rounded
 * GradientDrawable outline. Every call rebuilds the row from scratch.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of the user page's tags: one rounded label per tag, in the given order.
 */
public class UserCenterLabelItemView extends LinearLayout {

    public UserCenterLabelItemView(Context context) {
        this(context, null);
    }

    public UserCenterLabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the shown labels with the given ones. */
    public void setLabels(List<String> labels) {
        // Clearing first keeps repeated calls from stacking labels. An empty list leaves the row
        // empty; a null list throws in the loop.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (String label : labels) {
            TextView text = new TextView(getContext());
            text.setText(label);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setTextColor(Color.DKGRAY);
            // Horizontal and vertical padding in px, for example 24 and 9 at density 3. The
            // horizontal value also serves as the right margin after each label.
            int h = (int) (8 * density), v = (int) (3 * density);
            text.setPadding(h, v, h, v);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(10 * density);
            // A 1-px stroke that is not scaled by density, so the outline stays one pixel thick on
            // every screen.
            bg.setStroke(1, Color.LTGRAY);
            text.setBackground(bg);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = h;
            addView(text, params);
        }
    }
}
