/*
 * Flows children left to right and wraps a child to a new row when it would pass the available
 * width, with a 4 dp gap between labels and between rows. onMeasure and onLayout repeat the same
 * wrapping walk, so the measured size matches where the labels are placed. Once the row limit is
 * reached, measuring stops and layout gives each remaining child empty bounds.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds label views side by side, going on to a new line when a label does not fit in what is
 * left of the current one. With a row limit, the labels that would need more rows are not shown.
 */
public class LabelContainer extends ViewGroup {

    /**
     * Gap in pixels, added after each label and under each row.
     */
    private final int spacing;
    /**
     * 0 or below means no limit, since both passes test rowLimit > 0.
     */
    private int rowLimit;

    public LabelContainer(Context context) {
        this(context, null);
    }

    public LabelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /** At most this many rows of labels (0: no limit). */
    public void setRomLimitNum(int rows) {
        rowLimit = rows;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width gives no bound, so every label stays in one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, width = 0, rows = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A label that starts a row (x is 0) is never wrapped, so a label wider than the bound
            // sits alone on its row. Example with a bound of 100 and spacing 4: labels of 40, 40
            // and 40 put x at 44, then 88; the third would need 128, so it wraps.
            if (x > 0 && x + w > maxWidth) {
                // On the last allowed row the walk stops, so the height covers only the rows that
                // are kept.
                if (rowLimit > 0 && rows == rowLimit) {
                    break;
                }
                rows++;
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // Subtracting the gap leaves out the spacing after the last label of the widest row.
            width = Math.max(width, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, rows = 1;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // full is set at the first wrap needed on the last allowed row. From then on every
            // later child, however narrow, gets zero bounds and is not seen.
            if (!full && x > 0 && x + w > maxWidth) {
                full = rowLimit > 0 && rows == rowLimit;
                rows++;
            }
            if (full) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
