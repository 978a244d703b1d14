/*
 * A horizontal row that forces every visible child to one fixed width and spreads the leftover
 * space as equal gaps. onMeasure measures the children and stores the gap in a field. onLayout
 * reads that field, so a layout pass depends on the measure pass before it. GONE children take
 * neither space nor a gap.
 */
package com.tencent.ilive.averagelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tencent.falco.utils.UIUtil;

public class AverageLayout extends LinearLayout {

    /**
     * When true, the first and last items sit on the edges and gaps appear only between items.
     * When false, a gap also comes before the first item and after the last.
     */
    public boolean isLeftAndRightZeroDis;
    public int itemWidth;
    public int gap;

    public AverageLayout(Context context) {
        super(context);
        initLayout();
    }

    public AverageLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initLayout first sets a 50dp width. The attribute value then replaces it, falling back to 36
     * px when the attribute is absent.
     */
    public AverageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AverageLayout);
        isLeftAndRightZeroDis = ta.getBoolean(R.styleable.AverageLayout_isLeftAndRightZeroDis, false);
        itemWidth = ta.getDimensionPixelSize(R.styleable.AverageLayout_itemWidth, 36);
        ta.recycle();
    }

    public final void initLayout() {
        setOrientation(HORIZONTAL);
        itemWidth = UIUtil.dpToPx(getContext(), 50.0F);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }

        int viewHeight = getMeasuredHeight();
        // In edge mode the first item starts at the left padding; otherwise it starts one gap from
        // x=0.
        int lastItemRight = isLeftAndRightZeroDis ? getPaddingLeft() : gap;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int itemRight = lastItemRight + child.getMeasuredWidth();

            // Each child fills the row's full measured height from top 0.
            child.layout(lastItemRight, 0, itemRight, viewHeight);

            lastItemRight = itemRight + gap;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() == 0) {
            return;
        }

        int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // With no usable width or height the method returns early, and gap keeps its previous
        // value.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        int count = getChildCount();
        int realSum = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            realSum++;

            // EXACTLY makes every child measure at itemWidth, so onLayout advances by the same
            // width for each item.
            int widthMeasure = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
            int heightMeasure = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
            child.measure(widthMeasure, heightMeasure);
        }

        // Example: width 400, itemWidth 50, three visible items. Without edge mode there are 4
        // gaps, so gap=(400-150)/4=62, giving items at 62, 174 and 286. In edge mode there are 2
        // gaps, so gap=125.
        int accMaxMargin = isLeftAndRightZeroDis ? realSum - 1 : realSum + 1;
        // Only edge mode with one visible item gives zero gaps. Using 1 instead avoids dividing by
        // zero.
        if (accMaxMargin == 0) {
            accMaxMargin = 1;
        }

        // Integer division drops the remainder. If the items are wider than the row, gap goes
        // negative and the items overlap.
        gap = (viewWidth - itemWidth * realSum) / accMaxMargin;
    }
}
