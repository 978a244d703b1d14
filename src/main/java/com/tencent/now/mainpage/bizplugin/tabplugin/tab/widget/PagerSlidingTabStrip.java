/*
 * Customizes the base sliding tab strip so the tabs sit centered between two flexible spacers, a
 * tab click jumps to its page without animation, and the indicator is a fixed-width rounded bar
 * centered under the current tab. While the pager is between pages, onDraw stretches the bar
 * toward the next tab during the first half of the offset and then pulls its left edge along
 * during the second half. Automatic scrolling happens only for settled positions and centers the
 * chosen tab in the strip.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.now.app.common.widget.NewPagerSlidingTabStrip;

public class PagerSlidingTabStrip extends NewPagerSlidingTabStrip {
    private RectF indicatorRect;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The base class's tab container is detached and re-added inside a horizontal row between
        // two empty weight-1 views, which centers the tabs when they are narrower than the strip.
        removeView(tabsContainer);
        LinearLayout tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.addView(new View(getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tabContainer.addView(tabsContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabContainer.addView(new View(getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(tabContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Reused on every draw instead of allocating a rectangle per frame.
        indicatorRect = new RectF(0, 0, 0, 0);
    }

    /**
     * 点击tab时无动画地切换到对应页面
     */
    @Override
    protected void addTabView(final int position, View tabView) {
        super.addTabView(position, tabView);
        // Set after super.addTabView, so this is the listener the tab keeps; the click callback
        // runs before the page changes.
        tabView.setOnClickListener(v -> {
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(position);
            }
            pager.setCurrentItem(position, false);
        });
    }

    /**
     * 指示线按固定宽度居中绘制，滑动时过渡到下一个tab
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn in the layout editor or when there are no tabs, since getChildAt would
        // have no tab to measure.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();
        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        // Tab bounds are relative to tabsContainer, so the container's own left offset inside the
        // centering row is added.
        float lineLeft = currentTab.getLeft() + tabsContainer.getLeft();
        float lineRight = currentTab.getRight() + tabsContainer.getLeft();
        // Example: a tab from 200 to 300 with a 40px indicator gives padding 30 and a bar from 230
        // to 270.
        float leftPadding = (lineRight - lineLeft - indicatorWidth) / 2;
        float rightPadding = leftPadding;
        lineLeft += leftPadding;
        lineRight -= rightPadding;
        // The transition applies only while scrolling toward a following tab; the last tab has no
        // next tab to move toward.
        if (currentPositionOffset > 0.0f && currentPosition < (tabCount - 1)) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            float nextTabLeft = nextTab.getLeft() + tabsContainer.getLeft();
            float nextTabRight = nextTab.getRight() + tabsContainer.getLeft();
            float nextLeftPadding = (nextTabRight - nextTabLeft - indicatorWidth) / 2;
            nextTabLeft += nextLeftPadding;
            if (currentPositionOffset <= 0.5) {
                // First half: the right edge moves from the current bar's right to the next bar's
                // left, reaching nextTabLeft at offset 0.5.
                lineRight += 2.0f * (nextTabLeft - lineRight) * currentPositionOffset;
            } else {
                // Second half: the left edge travels to the next bar's left while the right edge
                // grows from nextTabLeft by up to indicatorWidth, so at offset 1 the bar sits
                // exactly under the next tab when the two tabs touch.
                lineLeft += (indicatorWidth + leftPadding + nextLeftPadding) * 2.0f * (currentPositionOffset - 0.5f);
                lineRight = nextTabLeft + indicatorWidth * 2.0f * (currentPositionOffset - 0.5f);
            }
        }
        // The bar sits indicatorBottomMargin above the bottom edge and is indicatorHeight tall.
        indicatorRect.set(lineLeft, height - indicatorHeight - indicatorBottomMargin, lineRight, height - indicatorBottomMargin);
        canvas.drawRoundRect(indicatorRect, indicatorHeight / 2, indicatorHeight / 2, rectPaint);
    }

    @Override
    protected void scrollToChild(int position, int offset) {
        // Returns while a swipe is between pages (offset above 0), so scrolling happens only once
        // a position is settled.
        if (tabCount == 0 || offset > 0) {
            return;
        }

        View child = tabsContainer.getChildAt(position);
        // Centers the child in the strip; example: a child at left 400, width 100, in a strip 360
        // wide gives 400 + 50 - 180 = 270.
        int newScrollX = child.getLeft() + child.getWidth() / 2 - getWidth() / 2;
        // Skips repeated calls with the same target so a running smooth scroll is not restarted.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            smoothScrollTo(lastScrollX, 0);
        }
    }
}
