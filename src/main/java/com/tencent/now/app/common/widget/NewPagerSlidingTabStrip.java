/*
 * Builds one TextView tab per page of a ViewPager's adapter inside a horizontal LinearLayout and
 * keeps the tabs in step with the pager through an inner page listener. Page scrolls update
 * currentPosition and currentPositionOffset, scroll the strip and redraw; onDraw blends the
 * indicator between the current and next tab from those two fields. A page selection restyles the
 * tabs. setViewPager must come before notifyDataSetChanged, which reads the pager's adapter. An
 * outside page listener, if set, gets each event after the strip has handled it.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of page titles over a ViewPager: one text tab per page, the selected one in the selected
 * colour and typeface, with an indicator line under it that follows the pager while it scrolls.
 */
public class NewPagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    protected LinearLayout tabsContainer;
    protected ViewPager pager;
    protected OnTabClickListener onTabClickListener;
    /**
     * Receives every pager event after the strip's own handling, since the listener added to the
     * pager belongs to the strip.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * Number of tabs built by the last rebuild; styling, scrolling and drawing use it as the bound
     * on the tab indexes.
     */
    protected int tabCount;
    /**
     * The page at the left of the pager's scroll. Together with currentPositionOffset, the
     * fraction from 0 toward the next page, it only places the indicator.
     */
    protected int currentPosition;
    protected float currentPositionOffset;
    /**
     * Last scroll offset applied, so an unchanged target skips scrollTo.
     */
    protected int lastScrollX;
    /**
     * The page whose tab gets the selected colour and typeface; during a scroll it can differ from
     * currentPosition.
     */
    private int selectedPosition;

    protected Paint rectPaint;
    protected int indicatorColor = 0xFF666666;
    /**
     * In pixels, not scaled by density.
     */
    protected int indicatorHeight = 8;
    protected int indicatorWidth;
    protected int indicatorTopMargin;
    protected int indicatorBottomMargin;

    /**
     * Applied in pixels by updateTabStyles.
     */
    private int textSize = 12;
    /**
     * Colour of the selected tab; unSelectedTextColor colours the others.
     */
    private int textColor = 0xFF666666;
    private int unSelectedTextColor = 0xFF666666;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;
    private Typeface selectedTypeface;
    private int selectedTypefaceStyle = Typeface.BOLD;
    private int tabBackgroundResId;
    /**
     * Given in dp here and converted to pixels in the constructor; setTabPaddingLeftRight takes
     * pixels.
     */
    private int tabPadding = 24;
    private boolean textAllCaps = true;
    private boolean shouldExpand;

    public NewPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public NewPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport makes the tab row at least as wide as the strip, so expanded tabs can
        // share the whole width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this turns it on so the indicator and red dot are
        // painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, getResources().getDisplayMetrics());
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The strip's listener is added, not set, so other listeners on the pager keep working.
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /** Rebuilds the tabs from the pager adapter's page titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // With no adapter there are no tabs and no titles are read.
        tabCount = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null title becomes an empty tab.
            tab.setText(title == null ? "" : title.toString());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            addTabView(i, tab);
        }
        // Both positions start at the pager's current page, so the indicator and the selected
        // style begin on the same tab.
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        updateTabStyles();
    }

    protected void addTabView(final int position, View tabView) {
        tabView.setFocusable(true);
        // A tap only changes the pager's page; the pager's callbacks then move the indicator and
        // restyle the tabs.
        tabView.setOnClickListener(v -> pager.setCurrentItem(position));
        tabView.setPadding(tabPadding, 0, tabPadding, 0);
        // Expanded tabs get width 0 and weight 1, so they split the row equally; otherwise each
        // tab wraps its text. These params are set only when a tab is created, which is why
        // setShouldExpand rebuilds the tabs.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tabView, position, params);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            // A resource id of 0 clears the tab's background.
            v.setBackgroundResource(tabBackgroundResId);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab.setAllCaps(textAllCaps);
                if (i == selectedPosition) {
                    // When the typeface field is null, TextView takes the default typeface in the
                    // given style.
                    tab.setTypeface(selectedTypeface, selectedTypefaceStyle);
                    tab.setTextColor(textColor);
                } else {
                    tab.setTypeface(typeface, typefaceStyle);
                    tab.setTextColor(unSelectedTextColor);
                }
            }
        }
    }

    protected void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        // Scrolls so that the tab's left edge, moved by the offset, sits at the strip's left.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Example: the current tab spans 0 to 100, the next spans 100 to 180, and the offset is
        // 0.25, so the line runs from 25 to 120. On the last tab, or at offset 0, the line keeps
        // the current tab's edges.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        // A set indicatorWidth narrower than the span centres the line: the span 25 to 120 with
        // width 35 is trimmed by 30 on each side, giving 55 to 90.
        if (indicatorWidth > 0 && lineRight - lineLeft > indicatorWidth) {
            float padding = (lineRight - lineLeft - indicatorWidth) / 2;
            lineLeft += padding;
            lineRight -= padding;
        }
        int height = getHeight();
        // The line is indicatorHeight pixels tall and sits indicatorBottomMargin above the strip's
        // bottom edge.
        canvas.drawRect(lineLeft, height - indicatorHeight - indicatorBottomMargin, lineRight,
                height - indicatorBottomMargin, rectPaint);
        // Positions out of range, including the -1 set on hiding, draw no dot.
        if (redDotPosition >= 0 && redDotPosition < tabCount) {
            View tab = tabsContainer.getChildAt(redDotPosition);
            // This recolours the shared paint, which is why its colour is set again at the start
            // of each draw.
            rectPaint.setColor(0xFFFF3B30);
            // The dot's centre is redDotLeft from the tab's left edge and two radii below its top.
            canvas.drawCircle(tab.getLeft() + redDotLeft, tab.getTop() + redDotRadius * 2, redDotRadius, rectPaint);
        }
    }

    /**
     * -1 means no dot is shown.
     */
    private int redDotPosition = -1;
    private float redDotLeft;
    private float redDotRadius;

    /**
     * Shows or hides a red dot of radiusDp on the tab at position, leftDp from the tab's left edge.
     */
    public void showRedDot(boolean show, int position, int leftDp, int radiusDp) {
        // Hiding stores -1; the sizes are still converted and kept.
        redDotPosition = show ? position : -1;
        redDotLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDp, getResources().getDisplayMetrics());
        redDotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, getResources().getDisplayMetrics());
        invalidate();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The scroll offset is the page fraction times the current tab's width, so the strip
            // slides in step with the pager: offset 0.5 on a 120-pixel tab scrolls 60 pixels past
            // that tab's left edge.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Restyling happens on selection, not on scroll, so the colours switch at once while
            // the line glides.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling settles, the strip snaps to the current page's tab with no
                // offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Indicator setters only redraw, since onDraw reads these fields each time. The text and
     * background setters instead restyle the existing tabs at once.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setIndicatorWidth(int indicatorWidthPx) {
        this.indicatorWidth = indicatorWidthPx;
        invalidate();
    }

    public void setIndictorTopMargin(int topMarginPx) {
        this.indicatorTopMargin = topMarginPx;
        invalidate();
    }

    public void setIndictorBottomMargin(int bottomMarginPx) {
        this.indicatorBottomMargin = bottomMarginPx;
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setUnSelectedTextColor(int textColor) {
        this.unSelectedTextColor = textColor;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }

    public void setSelectedTypeface(Typeface typeface, int style) {
        this.selectedTypeface = typeface;
        this.selectedTypefaceStyle = style;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        // The new padding is kept for tabs built later and also applied to the tabs already shown.
        this.tabPadding = paddingPx;
        for (int i = 0; i < tabCount; i++) {
            tabsContainer.getChildAt(i).setPadding(paddingPx, 0, paddingPx, 0);
        }
    }

    public void setAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
        updateTabStyles();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Without a pager there are no tabs yet, and the flag applies at the first rebuild.
        if (pager != null) {
            notifyDataSetChanged();
        }
    }
}
