/*
 * Arranges child views left to right in rows, wrapping to a new row when the next child plus its
 * margins would pass the width, with lineSpacing between rows. onMeasure sizes the group with the
 * same wrap rule. onLayout places the children and records two things: the inner width in
 * availableWidth, and how many children each row holds in lineCounts. The Runnable tasks act on
 * that state after a layout pass: relayoutChildren packs rows as full as possible,
 * insertBlankViews stretches each full row with empty spacer views, and TrimLinesTask drops every
 * child past a given row. Each of these rebuilds the child list with removeAllViews and addView,
 * which requests a new layout.
 */
package com.tencent.ilive.uicomponent.chatcomponent.datastruct;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ilive.uicomponent.chatcomponent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局，可设置最大显示行数，超出则折叠不显示
 */
public class FlowLayout extends ViewGroup {
    /**
     * Kept so insertBlankViews can create spacer views.
     */
    public Context context;

    // Additional vertical space between multiple lines of view inside this viewgroup
    public int lineSpacing = 0;
    /**
     * Width inside the left and right padding, written by each onLayout; partitionViews and
     * insertBlankViews use it as the row capacity, so it is 0 until the first layout.
     */
    public int availableWidth;
    /**
     * Output of partitionViews: views in their new order, one packed row after another;
     * relayoutChildren re-adds them and then clears the list.
     */
    public List<View> deferredViews = new ArrayList<View>();
    /**
     * Number of laid-out children on each row, in row order, rebuilt by every onLayout and read by
     * TrimLinesTask.
     */
    public List<Integer> lineCounts = new ArrayList<Integer>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Reads lineSpacing as a pixel size, 0 when the attribute is absent; the TypedArray is
        // recycled right after since nothing else is read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        this.lineSpacing = array.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 0);
        array.recycle();
    }

    /**
     * Static entry points used by RelayoutTask, JustifyTask and RelayoutAndJustifyTask.
     */
    public static void doRelayout(FlowLayout layout) {
        layout.relayoutChildren();
    }

    public static void doJustify(FlowLayout layout) {
        layout.insertBlankViews();
    }

    /**
     * All three factories return MarginLayoutParams, so every child carries margins that onMeasure
     * and onLayout add to its width and height.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Walks the children in order, skipping GONE ones. x is the next left edge, and usedWidth is
     * both paddings plus the widths and margins already on the row. A row's height is its tallest
     * child plus that child's vertical margins.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();

        int x = paddingLeft;
        int y = paddingTop;

        int width = r - l;
        availableWidth = width - paddingLeft - paddingRight;
        int usedWidth = paddingLeft + paddingRight;
        int lineHeight = 0;
        int lineCount = 0;
        lineCounts.clear();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();

            int childl = x;
            int childt = y;
            int childr = x + childw;
            int childb = y + childh;

            int deltaX = 0;
            int deltaY = 0;

            LayoutParams lp = child.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                int left = mlp.leftMargin;
                int top = mlp.topMargin;
                int right = mlp.rightMargin;
                int bottom = mlp.bottomMargin;

                deltaX = left + right;
                deltaY = top + bottom;
                childl = x + left;
                childt = y + top;
                childb = y + top + childh;
                childr = x + left + childw;
            }
            // Tested against the full width r - l because usedWidth already holds both paddings.
            // Example: width 300, padding 10 and 10, children 150 and 120 with no margins: 20+150
            // fits, 170+120=290 fits, and a third child 20 wide would reach 310 and wrap. A child
            // wider than the row also wraps when it is first on its row, which records a 0 entry
            // and places it at the left edge.
            if (usedWidth + deltaX + childw > width)// no enough space, wrap to next line
            {
                lineCounts.add(Integer.valueOf(lineCount));
                lineCount = 0;
                y += (lineHeight + lineSpacing);
                lineHeight = 0;
                x = paddingLeft;
                usedWidth = paddingLeft + paddingRight;
                childl = paddingLeft;
                childt = y;
                childr = paddingLeft + childw;
                childb = y + childh;

                // On a fresh row only the left and top margins shift the child; right and bottom
                // margins are charged through deltaX and deltaY below.
                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    int left = mlp.leftMargin;
                    int top = mlp.topMargin;

                    childl = paddingLeft + left;
                    childt = y + top;
                    childb = y + top + childh;
                    childr = paddingLeft + left + childw;
                }
            }

            child.layout(childl, childt, childr, childb);
            ++lineCount;
            if (deltaY + childh > lineHeight) {
                lineHeight = deltaY + childh;
            }
            x += (deltaX + childw);
            usedWidth += (deltaX + childw);
        }
        // The last row is recorded after the loop, so lineCounts always has at least one entry, a
        // single 0 when there are no visible children.
        lineCounts.add(Integer.valueOf(lineCount));
    }

    /**
     * Uses the same wrap rule as onLayout, but against the size in the width spec, whatever its
     * mode. The measured width is the widest row including padding. The height is the rows plus
     * lineSpacing between them plus top and bottom padding.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        final int paddingWidth = paddingLeft + paddingRight;

        int width = 0;
        int height = paddingTop;

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int linewidth = paddingWidth;
        int lineheight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int deltaX = 0;
            int deltaY = 0;

            LayoutParams lp = child.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                // the height of the lines above counts as used height
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec,
                        height);
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                deltaX += (mlp.leftMargin + mlp.rightMargin);
                deltaY += (mlp.topMargin + mlp.bottomMargin);
            } else {
                // Children without margin params are measured without counting the rows above as
                // used height.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();
            if (linewidth + deltaX + childw > widthSize)// need wrap to next line
            {
                linewidth = paddingLeft + paddingRight;
                height += (lineheight + lineSpacing);
                lineheight = 0;
            }

            linewidth += (deltaX + childw);
            if (linewidth > width) {
                width = linewidth;
            }
            if (deltaY + childh > lineheight) {
                lineheight = deltaY + childh;
            }
        }

        // lineSpacing is added only on a wrap, so none follows the last row.
        height += (lineheight + paddingBottom);

        // An exact height overrides the content height; the width is never overridden.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Splits views into rows, one row per call. A 0/1 knapsack picks the subset of the remaining
     * views whose widths sum closest to availableWidth without passing it. That subset goes to
     * deferredViews in input order, and the call recurses on the rest. Each maxWidth[i] must not
     * exceed availableWidth, or that view can never be picked and the recursion does not end;
     * relayoutChildren clamps the widths first.
     */
    public final void partitionViews(View[] views, int[] maxWidth) {
        // opt[i][k] is the largest total width reachable with the first i views under capacity k.
        int[][] opt = new int[views.length + 1][availableWidth + 1];
        for (int i = 0; i < opt.length; i++) {
            for (int k = 0; k < availableWidth; k++) {
                opt[i][k] = 0;
            }
        }
        boolean[] flags = new boolean[views.length];
        for (int i = 0; i < views.length; i++) {
            flags[i] = false;
        }

        for (int i = 1; i <= views.length; i++) {
            for (int k = 0; k <= availableWidth; k++) {
                // choosed holds the total with view i-1 left out; unchoosed holds the total with
                // it taken, or 0 when it is wider than k.
                int choosed = opt[i - 1][k];
                int unchoosed = k < maxWidth[i - 1] ? 0 : opt[i - 1][k - maxWidth[i - 1]] + maxWidth[i - 1];
                opt[i][k] = choosed > unchoosed ? choosed : unchoosed;
            }
        }

        int spaceLeft = availableWidth;
        // Walks back from the last view and takes a view when taking it reproduces the optimum at
        // the current capacity. Example: availableWidth 100, widths 60, 50, 40: view 3 gives
        // opt[2][60]+40 = 100, taken, 60 left; view 2 gives opt[1][10]+50 = 50, not 60, skipped;
        // view 1 gives 60, taken. The row is 60 and 40, and 50 goes to the next call.
        for (int i = views.length; i > 0; i--) {
            if (spaceLeft >= maxWidth[i - 1]) {
                int best = opt[i][spaceLeft];
                int selected = opt[i - 1][spaceLeft - maxWidth[i - 1]] + maxWidth[i - 1];
                if (best == selected) {
                    flags[i - 1] = true;
                    spaceLeft -= maxWidth[i - 1];
                }
            } else {
                continue;
            }
        }

        int remaining = views.length;
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                deferredViews.add(views[i]);
                remaining--;
            }
        }

        if (remaining == 0) {
            return;
        }

        // The unplaced views keep their relative order and their widths for the next row.
        View[] restViews = new View[remaining];
        int[] restWidth = new int[remaining];
        int index = 0;
        for (int i = 0; i < flags.length; i++) {
            if (!flags[i]) {
                restViews[index] = views[i];
                restWidth[index] = maxWidth[i];
                index++;
            }
        }
        partitionViews(restViews, restWidth);
    }

        /**
         * Reorders children so rows pack tightly, using measured widths from the last measure and
         * availableWidth from the last layout. Spacer views are skipped, so earlier justification
         * is lost and insertBlankViews must run again.
         */
        public final void relayoutChildren() {
            int childCount = getChildCount();
            if (childCount == 0) {
                return;
            }

            int realChildCount = 0;
            for (int i = 0; i < childCount; ++i) {
                if (getChildAt(i) instanceof BlankView) {
                    continue;
                }
                ++realChildCount;
            }
            int realIndex = 0;
            View[] realChildren = new View[realChildCount];
            int[] maxWidth = new int[realChildCount];

            for (int i = 0; i < childCount; ++i) {
                View child = getChildAt(i);
                if (child instanceof BlankView) {
                    continue;
                }
                realChildren[realIndex] = child;
                // Widths include horizontal margins, matching what onLayout charges per child.
                LayoutParams lp = child.getLayoutParams();
                int childw = child.getMeasuredWidth();
                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    maxWidth[realIndex] = childw + mlp.leftMargin + mlp.rightMargin;
                } else {
                    maxWidth[realIndex] = childw;
                }
                ++realIndex;
            }

            // Clamped so partitionViews can place even a child wider than the row.
            for (int i = 0; i < maxWidth.length; i++) {
                maxWidth[i] = maxWidth[i] > availableWidth ? availableWidth : maxWidth[i];
            }
            partitionViews(realChildren, maxWidth);
            // Removing all children discards the spacers; only the real children come back, in
            // packed order.
            removeAllViews();

            for (View child : deferredViews) {
                addView(child);
            }
            deferredViews.clear();
        }

    /**
     * Justifies every row but the last. It rebuilds the children row by row with a greedy wrap on
     * margin-inclusive widths against availableWidth. Between the children of each full row it
     * inserts equal-width spacers so the row reaches the right edge. Old spacers are dropped
     * first, so repeated calls do not stack them.
     */
    public final void insertBlankViews() {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        int realChildCount = 0;
        for (int i = 0; i < childCount; ++i) {
            if (getChildAt(i) instanceof BlankView) {
                continue;
            }
            ++realChildCount;
        }
        int realIndex = 0;
        View[] realChildren = new View[realChildCount];
        int[] maxWidth = new int[realChildCount];

        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child instanceof BlankView) {
                continue;
            }
            realChildren[realIndex] = child;
            LayoutParams lp = child.getLayoutParams();
            int childw = child.getMeasuredWidth();
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                maxWidth[realIndex] = childw + mlp.leftMargin + mlp.rightMargin;
            } else {
                maxWidth[realIndex] = childw;
            }
            ++realIndex;
        }

        removeAllViews();

        int lineStart = 0;
        int lineWidth = 0;
        for (int i = 0; i < realChildCount; i++) {
            // The current child does not fit on the row running from lineStart to i - 1.
            if (lineWidth + maxWidth[i] > availableWidth) {
                int spaceLeft = availableWidth - lineWidth;
                // deltaX is the number of gaps on that row, one less than its child count; -1
                // means the row is empty, so child i alone is wider than availableWidth.
                int deltaX = i - 1 - lineStart;
                ViewGroup.LayoutParams lp = null;
                if (deltaX < 0) {
                    // a single child wider than the line takes a line of its own
                    addView(realChildren[i]);
                    lineStart = i + 1;
                } else if (deltaX == 0) {
                    // A row with one child has no gap to widen, so it is added as is.
                    addView(realChildren[lineStart + deltaX]);
                    // the current child starts the next line and is checked again
                    lineStart = i;
                    i -= 1;
                } else {
                    // Spreads the free width evenly over the gaps, leaving the integer remainder
                    // unused. Example: availableWidth 300, widths 100, 80, 90, 60: at the 60 the
                    // row holds 270, spaceLeft is 30 and deltaX is 2, so spacers 15 wide go after
                    // 100 and after 80, and 60 starts the next row.
                    int averageWidth = spaceLeft / deltaX;
                    // Width averageWidth and height 0, so spacers widen a row without raising it;
                    // the row's spacers share this one params object.
                    lp = new MarginLayoutParams(averageWidth, 0);
                    int index = lineStart;
                    for (int k = lineStart; k < lineStart + deltaX; ++k) {
                        addView(realChildren[index++]);
                        addView(new BlankView(context), lp);
                    }
                    addView(realChildren[index++]);
                    // the current child starts the next line and is checked again
                    lineStart = i;
                    i -= 1;
                }
                lineWidth = 0;
            } else {
                lineWidth += maxWidth[i];
            }
        }
        // The last row is added without spacers.
        for (int i = lineStart; i < realChildCount; i++) {
            addView(realChildren[i]);
        }
    }

    /**
     * Marks spacer views so relayoutChildren and insertBlankViews can tell them from real
     * children.
     */
    class BlankView extends View {
        public BlankView(Context context) {
            super(context);
        }
    }

    /**
     * The tasks read their public layout field when run, so it must be set before. Their results
     * depend on widths and lineCounts from the last measure and layout.
     */
    public static class RelayoutTask
            implements Runnable
    {
        public FlowLayout layout;

        @Override
        public void run()
        {
            FlowLayout.doRelayout(this.layout);
        }
    }

    public static class JustifyTask
            implements Runnable
    {
        public FlowLayout layout;

        @Override
        public void run()
        {
            FlowLayout.doJustify(this.layout);
        }
    }

    public static class RelayoutAndJustifyTask
            implements Runnable
    {
        public FlowLayout layout;

        @Override
        public void run()
        {
            // Relayout runs first because it strips spacers; the reverse order would undo the
            // justification.
            FlowLayout.doRelayout(this.layout);
            FlowLayout.doJustify(this.layout);
        }
    }

    /**
     * Keeps only the children on the first lineCount rows recorded by the last onLayout and
     * removes the rest.
     */
    public static class TrimLinesTask
            implements Runnable
    {
        public int lineCount;
        public FlowLayout layout;

        @Override
        public void run()
        {
            // Clamped to the recorded rows. Example: lineCounts 3, 2, 4 with lineCount 2 keeps the
            // first 5 children; lineCount 5 keeps all 9.
            int lines = this.lineCount;
            if (lines > this.layout.lineCounts.size()) {
                lines = this.layout.lineCounts.size();
            }
            int validCount = 0;
            for (int k = 0; k < lines; k++)
            {
                validCount += this.layout.lineCounts.get(k).intValue();
            }
            List<View> validViews = new ArrayList<View>();
            for (int k = 0; k < validCount; k++)
            {
                validViews.add(this.layout.getChildAt(k));
            }
            // Re-adding the kept children requests a new layout, which rebuilds lineCounts for the
            // shorter list.
            this.layout.removeAllViews();
            for (View child : validViews) {
                this.layout.addView(child);
            }
        }
    }
}
