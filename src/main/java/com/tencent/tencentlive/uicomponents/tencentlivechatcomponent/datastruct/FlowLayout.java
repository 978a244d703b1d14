/*
 * Arranges child views left to right in wrapped rows, and can regroup or pad those rows. onMeasure
 * and onLayout use the same wrapping rule: a child starts a new row when the outer widths of the
 * row plus the horizontal padding would exceed the available width. Rows are stacked with
 * lineSpacing between them. onLayout also records contentWidth and the number of children in each
 * row (lineCounts), which packOptimally, justifyLines and LimitLinesTask read, so a layout pass
 * must come first. packOptimally regroups children so each row is as full as possible, and
 * justifyLines inserts BlankView spacers so rows reach the full width.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.tencentlive.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup
{
    /**
     * This view is added when a line needs to be justified - it fills the extra space between children.
     */
    class BlankView extends View
    {

        /**
         * Only a Context is needed here; the spacer's width comes from the MarginLayoutParams it
         * is added with in justifyLines, and the height in those params is 0.
         */
        public BlankView(Context context)
        {
            super(context);
        }
    }


    /**
     * Kept so justifyLines can create BlankView spacers.
     */
    public Context context;
    /**
     * Scratch list that selectBestFit fills row by row with the chosen views; packOptimally
     * re-adds the views in this order and then empties the list.
     */
    public List<View> overflowViews;
    /**
     * Visible children per row from the last onLayout, top row first; it always ends with the last
     * row's count, so it holds [0] when no child is visible.
     */
    public List<Integer> lineCounts;
    /**
     * Row width without horizontal padding, set by onLayout; it stays 0 until the first layout,
     * and then packOptimally truncates every width to 0.
     */
    public int contentWidth;
    /**
     * Vertical gap in pixels between rows.
     */
    public int lineSpacing;

    public FlowLayout(Context context)
    {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.overflowViews = new ArrayList();
        this.lineCounts = new ArrayList();
        this.lineSpacing = 0;
        this.context = context;
        // Reads the custom lineSpacing dimension, which stays 0 when the attribute is absent; the
        // TypedArray is recycled straight after.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        lineSpacing = typedArray.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 0);
        typedArray.recycle();
    }

    /**
     * Default params are wrapped in MarginLayoutParams so that children added without params still
     * take the margin branches in onMeasure and onLayout.
     */
    public ViewGroup.LayoutParams generateDefaultLayoutParams()
    {
        return new ViewGroup.MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    /**
     * Params inflated from XML keep their layout margin values.
     */
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new ViewGroup.MarginLayoutParams(this.getContext(), attrs);
    }

    /**
     * Converts params of other types so the instanceof MarginLayoutParams checks succeed.
     */
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params)
    {
        return new ViewGroup.MarginLayoutParams(params);
    }

    /**
     * Places visible children with the same wrapping rule as onMeasure, but against the actual
     * width r - l, and rebuilds lineCounts and contentWidth for the relayout methods.
     */
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        int maxWidth = r - l;
        // For example, a width of 300 with 10 px padding on each side gives a contentWidth of 280.
        this.contentWidth = maxWidth - paddingLeft - paddingRight;
        int paddingLeftRight = paddingLeft + paddingRight;
        int lineHeight = 0;
        int left = paddingLeft;
        // Starts at the horizontal padding, so the wrap test compares against the full width: with
        // 10 + 10 padding and width 300, children of 100, 100 and 100 reach 120 and 220, and the
        // third (320) wraps.
        int lineContentWith = paddingLeftRight;
        int childNum = 0;
        // Cleared before each pass so lineCounts only describes the current arrangement.
        this.lineCounts.clear();
        for (int i = 0; i < this.getChildCount(); ++i)
        {
            View child = this.getChildAt(i);
            // GONE children take no space and are not counted in lineCounts.
            if (child.getVisibility() != GONE)
            {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                boolean needLeftMargin = lp instanceof MarginLayoutParams;
                int leftMargin, rightMargin, topMargin, bottomMargin, leftPos, topPos, rightPos, bottomPos;

                if (needLeftMargin)
                {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    leftMargin = mlp.leftMargin;
                    rightMargin = mlp.rightMargin;
                    topMargin = mlp.topMargin;
                    bottomMargin = mlp.bottomMargin;
                    // left is the cursor along the row; the left margin offsets the child from it
                    // and the top margin offsets it from the row top.
                    leftPos = left + leftMargin;
                    topPos = paddingTop + topMargin;
                    rightPos = leftPos + childWidth;
                    bottomPos = topPos + childHeight;
                }
                else
                {
                    leftMargin = 0;
                    rightMargin = 0;
                    topMargin = 0;
                    bottomMargin = 0;
                    leftPos = left;
                    topPos = paddingTop;
                    rightPos = left + childWidth;
                    bottomPos = paddingTop + childHeight;
                }

                int outWidth = childWidth + leftMargin + rightMargin;
                int outHeight = childHeight + topMargin + bottomMargin;

                // The test uses the outer width, margins included. A child wider than the whole
                // row still wraps; if it is the first child, a row of 0 children is recorded and
                // the top moves down by lineSpacing.
                if (lineContentWith + outWidth > maxWidth)
                {
                    lineContentWith = paddingLeftRight;
                    this.lineCounts.add(Integer.valueOf(childNum));
                    childNum = 0;
                    // paddingTop is reused as the top of the current row: the next row starts
                    // below the tallest outer height of this row plus lineSpacing.
                    paddingTop += (lineHeight + lineSpacing);
                    lineHeight = 0;
                    // The positions computed above belong to the old row, so they are redone at
                    // the left edge of the new row.
                    topPos = paddingTop + topMargin;
                    bottomPos = topPos + childHeight;
                    if (needLeftMargin)
                    {
                        leftPos = paddingLeft + leftMargin;
                        rightPos = leftPos + childWidth;
                    }
                    else
                    {
                        leftPos = paddingLeft;
                        rightPos = paddingLeft + childWidth;
                    }
                    left = paddingLeft;
                }

                // Children are top-aligned within a row, each offset only by its own top margin.
                child.layout(leftPos, topPos, rightPos, bottomPos);
                ++childNum;
                // Row height is the tallest outer height, margins included.
                if (outHeight > lineHeight)
                {
                    lineHeight = outHeight;
                }
                left += outWidth;
                lineContentWith += outWidth;
            }
        }

        // Closes the last row, which the loop never ends by wrapping.
        this.lineCounts.add(Integer.valueOf(childNum));
    }

    /**
     * Static entry point used by RelayoutOptimallyTask and RelayoutOptimallyJustifiedTask.
     */
    public static void relayoutOptimally(FlowLayout obj)
    {
        obj.packOptimally();
    }


    /**
     * Static entry point used by RelayoutJustifiedTask and RelayoutOptimallyJustifiedTask.
     */
    public static void relayoutJustified(FlowLayout obj)
    {
        obj.justifyLines();
    }


    /**
     * Measures the children line by line; the measured width is the widest line including padding.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        // paddingHeight starts at the top padding and grows into the top of the current row, and
        // finally into the total height.
        int paddingHeight = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int outHeight = MeasureSpec.getSize(heightMeasureSpec);
        int paddingLeftRight = paddingLeft + paddingRight;
        int lineHeight = 0;
        int lineContentWith = paddingLeftRight;
        int mWidth = 0;
        for (int i = 0; i < this.getChildCount(); ++i)
        {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE)
            {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int leftMarginWithPadding = 0;
                int topMarginWithPadding = 0;
                if (lp instanceof MarginLayoutParams)
                {
                    // The running top is passed as height already used, so lower rows get a
                    // smaller height limit; no width is reported as used, so each child may be as
                    // wide as the whole width spec.
                    this.measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, paddingHeight);
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    leftMarginWithPadding += mlp.leftMargin + mlp.rightMargin;
                    topMarginWithPadding += mlp.topMargin + mlp.bottomMargin;
                }
                else
                {
                    this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
                }
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int outWidth = leftMarginWithPadding + childWidth;
                int outheight = topMarginWithPadding + childHeight;
                // Same wrap rule as onLayout, checked here against the width spec size.
                if (lineContentWith + outWidth > widthSize)
                {
                    paddingHeight += (lineHeight + lineSpacing);
                    lineHeight = 0;
                    lineContentWith = paddingLeftRight;
                }
                if (outheight > lineHeight)
                {
                    lineHeight = outheight;
                }
                lineContentWith += outWidth;
                // mWidth tracks the widest row, padding included; for example, rows of 220 and 120
                // give 220.
                if (lineContentWith > mWidth)
                {
                    mWidth = lineContentWith;
                }
            }
        }
        // Adds the last row, which the loop never closes, and the bottom padding.
        paddingHeight += lineHeight + paddingBottom;
        // An exact height spec overrides the content height.
        // The width is always the widest line, whatever the width spec.
        if (heightSpecMode == MeasureSpec.EXACTLY)
        {
            paddingHeight = outHeight;
        }
        this.setMeasuredDimension(mWidth, paddingHeight);
    }

    /**
     * Fills outChildren with the non-spacer children in child order and returns their outer widths
     * (measured width plus left and right margin) at the same indexes. realChildCount must equal
     * countRealChildren(childCount) to match the arrays. Widths come from the last measure pass.
     */
    public final int[] collectChildWidths(int childCount, int realChildCount, View[] outChildren)
    {
        int[] childWidths = new int[realChildCount];
        int childNo = 0;

        for (int i = 0; i < childCount; ++i)
        {
            View child = this.getChildAt(i);
            if (!(child instanceof BlankView)) // Don't measure spacers.
            {
                outChildren[childNo] = child;
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int width = child.getMeasuredWidth();
                if (lp instanceof MarginLayoutParams)
                {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    width += mlp.leftMargin + mlp.rightMargin;
                }
                childWidths[childNo] = width;
                ++childNo;
            }
        }
        return childWidths;
    }

    /**
     * Regroups children so each row, taken in order, is as full as possible without going over
     * contentWidth. Any BlankView spacers are dropped.
     */
    public final void packOptimally()
    {
        int childCount = getChildCount();
        if (childCount == 0)
        {
            return;
        }

        int trueChildren = countRealChildren(childCount);

        View[] children = new View[trueChildren];
        int[] childWidths = collectChildWidths(childCount, trueChildren, children);

        // The array of widths taken by the views, but not more than contentWidth.
        int[] truncatedChildWidths = new int[trueChildren];
        // Truncating to contentWidth lets an oversized child still be chosen alone for a row.
        for (int i = 0; i < trueChildren; ++i)
        {
            truncatedChildWidths[i] = childWidths[i] > contentWidth ? contentWidth : childWidths[i];
        }

        // selectBestFit only appends to overflowViews; the children stay attached until
        // removeAllViews below.
        selectBestFit(children, truncatedChildWidths);

        // Removing all views also drops old spacers, which were never collected.
        removeAllViews();
        for (View overflow : overflowViews)
        {
            addView(overflow);
        }
        overflowViews.clear();
    }

    /**
     * Selects the children that fill one line of contentWidth best and puts them into the overflow list,
     * then repeats with the remaining children.
     *
     * @param children             the list of child views
     * @param availableSpaceWidths child widths, constrained to fit contentWidth.
     */
    public final void selectBestFit(View[] children, int[] availableSpaceWidths)
    {
        // Works as a 0/1 knapsack over widths: dp[i][j] is the largest total width of some of the
        // first i children that fits in j. The chosen set becomes the next row, and the rest
        // recurse, with one call per row.
        int
                totalItems = children.length;

        // Each call needs (count + 1) x (contentWidth + 1) ints, for example 11 x 281 for 10
        // children and 280 px.
        int[][] dp = new int[totalItems + 1][contentWidth + 1];

        for (int i = 0; i < totalItems + 1; ++i)
        {
            for (int j = 0; j < contentWidth; ++j)
            {
                dp[i][j] = 0;
            }
        }

        boolean[] taken = new boolean[totalItems];
        for (int i = 0; i < totalItems; ++i)
        {
            taken[i] = false;
        }

        for (int i = 1; i <= totalItems; ++i)
        {
            // Below the item's width the previous row's best is kept, so j minus that width stays
            // non-negative.
            for (int j = 0; j <= contentWidth; ++j)
            {
                // Keeps the previous best unless adding item i-1 to the best for j minus its width
                // gives more; on a tie the item is added.
                dp[i][j] = j < availableSpaceWidths[i - 1] || dp[i - 1][j] > dp[i - 1][j - availableSpaceWidths[i - 1]] + availableSpaceWidths[i - 1] ? dp[i - 1][j] : dp[i - 1][j - availableSpaceWidths[i - 1]] + availableSpaceWidths[i - 1];
            }
        }

        {
            int j = contentWidth;

            // Walks back from the full width: item i-1 is taken when dp[i][j] equals the value
            // reached by adding it, then j shrinks by its width. For contentWidth 10 and widths 6,
            // 5, 4: dp[3][10] = 10, so the 4 is taken (dp[2][6] + 4 = 10); the 5 is not (dp[1][1]
            // + 5 = 5, not 6); the 6 is taken. This row holds 6 and 4, and the next call gets the
            // 5.
            for (int i = totalItems; i > 0; --i)
            {
                if (j < availableSpaceWidths[i - 1])
                {
                    /* The remaining width cannot hold this item. */
                    continue;
                }

                if (dp[i][j] == dp[i - 1][j - availableSpaceWidths[i - 1]] + availableSpaceWidths[i - 1])
                {
                    taken[i - 1] = true;
                    j -= availableSpaceWidths[i - 1];
                }
            }
        }

        // Taken views go to overflowViews in index order, so children keep their relative order
        // within a row.
        for (int i = 0; i < taken.length; ++i)
        {
            if (taken[i])
            {
                overflowViews.add(children[i]);
                totalItems--;
            }
        }

        // Ends the recursion once every view is placed; with widths no larger than contentWidth,
        // as packOptimally passes them, at least one view is taken each round.
        if (totalItems == 0)
        {
            return;
        }

        // The remaining views keep their original order and widths for the next row.
        View[] notTaken = new View[totalItems];
        int[] newWidths = new int[totalItems];
        int j = 0;
        for (int i = 0; i < taken.length; ++i)
        {
            if (!taken[i])
            {
                notTaken[j] = children[i];
                newWidths[j] = availableSpaceWidths[i];
                ++j;
            }
        }

        selectBestFit(notTaken, newWidths);
    }

    /**
     * Counts children that are not BlankView spacers; GONE children are counted too.
     */
    public final int countRealChildren(int childCount)
    {
        int trueChildren = 0;
        for (int i = 0; i < childCount; ++i)
        {
            View child = getChildAt(i);
            if (!(child instanceof BlankView))
            {
                ++trueChildren;
            }
        }
        return trueChildren;
    }

    /**
     * Fills rows greedily in child order up to contentWidth. Each full row gets a BlankView after
     * every child but the last, and these spacers share the leftover width equally. The last row
     * gets no spacers.
     */
    public final void justifyLines()
    {
        int childCount = getChildCount();
        if (childCount == 0)
        {
            return;
        }

        int trueChildren = countRealChildren(childCount);

        View[] children = new View[trueChildren];
        int[] childWidths = collectChildWidths(childCount, trueChildren, children);

        // Children are detached and re-added in order with spacers, which also discards spacers
        // from an earlier call.
        this.removeAllViews();
        int lineWidth = 0;

        int i = 0;
        int lineBegin = 0;
        while (i < trueChildren)
        {
            if (lineWidth + childWidths[i] > contentWidth)
            {
                int widthLeft = contentWidth - lineWidth;
                // This is the number of gaps in the row (children minus one). For contentWidth 100
                // and widths 30, 30, 30, 30: at i = 3 the row width is 90 and widthLeft is 10,
                // giving 2 gaps of 5 px, so the row becomes c0, spacer, c1, spacer, c2.
                int numChildrenOnThisLine = i - 1 - lineBegin;

                // numChildrenOnThisLine is negative when not even the first child of the line fits.
                if (numChildrenOnThisLine >= 0)
                {
                    if (numChildrenOnThisLine > 0)
                    {
                        // Spread the space available among a number of spacers.
                        // Add one spacer after each child of the line but the last.
                        int spant = widthLeft / numChildrenOnThisLine;
                        ViewGroup.MarginLayoutParams p
                                = new ViewGroup.MarginLayoutParams(spant, 0);

                        for (int k = lineBegin; k < i - 1; ++k)
                        {
                            addView(children[k]);
                            addView(new BlankView(context), p);
                        }
                    }

                    // Add the last item.
                    addView(children[i - 1]);
                    --i; // Re-parse the child that did not fit, on the next line.
                }
                else
                { // We couldn't fit even one item on the line.
                    // A child wider than contentWidth on its own gets a row to itself without
                    // spacers.
                    i = lineBegin;
                    addView(children[i]);
                }

                // Start parsing the next line from the next child.
                lineWidth = 0;
                // In the oversized case this moves past that child; otherwise it is the index of
                // the child that overflowed, which begins the new row.
                lineBegin = i + 1;
            }
            else
            {
                lineWidth += childWidths[i];
            }

            ++i;
        }

        // Add the last line to the view.
        for (int j = lineBegin; j < trueChildren; ++j)
        {
            // Children of the last, unfilled row are added without spacers.
            addView(children[j]);
        }
    }
}
