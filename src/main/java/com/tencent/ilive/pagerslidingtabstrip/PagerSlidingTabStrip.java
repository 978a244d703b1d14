/*
 * Keeps two kinds of position from the pager. currentPosition and currentPositionOffset change
 * while the pager scrolls and only place the indicator. selectedPosition changes on page selection
 * and decides which tab gets the selected color and typeface. setViewPager must come before
 * notifyDataSetChanged or any tab tap, since both read pager. Style setters restyle the existing
 * tabs at once, indicator setters only redraw, and the delegate listener gets each pager callback
 * after the strip has handled it.
 */
package com.tencent.ilive.pagerslidingtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tabs over a ViewPager: one title per page, the selected one in its own color and typeface,
 * and an indicator bar under the tabs that follows the pager as it scrolls. A tap on a tab turns
 * the pager to its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * One TextView per page in page order; onDraw and updateTabStyles index its children by page
     * position.
     */
    public LinearLayout tabsContainer;
    public ViewPager pager;
    /**
     * Optional; it gets each pager callback after the strip updates itself, and null means no
     * forwarding.
     */
    public ViewPager.OnPageChangeListener delegatePageListener;
    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Page the pager is scrolling from; with currentPositionOffset, the fraction from 0 to 1
     * toward the next page, it places only the indicator.
     */
    public int currentPosition;
    public float currentPositionOffset;
    /**
     * Page whose tab is styled as selected; it changes in onPageSelected, not while scrolling.
     */
    public int selectedPosition;

    /**
     * Fixed bar width in pixels; 0 or less makes the bar as wide as the tab span.
     */
    public int indicatorWidth;
    /**
     * Bar thickness in pixels, measured up from the bottom margin.
     */
    public int indicatorHeight = 4;
    public int indicatorTopMargin;
    public int indicatorBottomMargin;
    /**
     * Pixels, applied with COMPLEX_UNIT_PX, so this code does no density scaling.
     */
    public int textSize = 14;
    public int textColor = Color.BLACK;
    public int unSelectedTextColor = 0xFF777777;
    public Typeface typeface;
    public int typefaceStyle = Typeface.NORMAL;
    public Typeface selectedTypeface;
    public int selectedTypefaceStyle = Typeface.NORMAL;
    /**
     * 0 means tabs keep whatever background they already have.
     */
    public int tabBackgroundResId;
    public boolean shouldExpand;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the tab row when the tabs are narrower than the view.
        // setWillNotDraw(false) lets this ViewGroup's onDraw run, and without it the indicator
        // would not be drawn.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The strip's own listener keeps its positions in step with the pager; the tabs are then
        // built from the pager's adapter.
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Builds one tab per page of the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Rebuilds from scratch so the tab count matches the adapter; a null adapter leaves no
        // tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab so that child index still equals page index.
            addTab(i, title == null ? "" : title.toString());
        }
        // Both positions start at the pager's current page, so the indicator and the selected
        // style agree before any scroll.
        selectedPosition = currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    public final void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // With shouldExpand, width 0 and weight 1 split the row equally; otherwise each tab is
        // only as wide as its text.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Inserting at position keeps child i as page i when tabs are added in order.
        tabsContainer.addView(tab, position, params);
    }

    public final void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // With 0 the background is left alone rather than replaced.
            if (tabBackgroundResId != 0) {
                tab.setBackgroundResource(tabBackgroundResId);
            }
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Example: with selectedPosition 2, tab 2 gets textColor and selectedTypeface, and
            // every other tab gets unSelectedTextColor and typeface.
            boolean selected = i == selectedPosition;
            tab.setTextColor(selected ? textColor : unSelectedTextColor);
            if (selected) {
                tab.setTypeface(selectedTypeface, selectedTypefaceStyle);
            } else {
                tab.setTypeface(typeface, typefaceStyle);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs there is nothing to point at, and getChildAt would return null.
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Between two pages the bar lies between the two tabs, in step with the scroll.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend of the two tabs' edges. Example: current tab spans 0..100, next spans
            // 100..180, offset 0.25; then left = 0.25*100 + 0.75*0 = 25 and right = 0.25*180 +
            // 0.75*100 = 120.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        // A fixed width recentres the bar on the span. Example: span 25..120 has centre 72.5, and
        // width 40 gives 52.5..92.5.
        if (indicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - indicatorWidth / 2f;
            right = center + indicatorWidth / 2f;
        }
        float bottom = getHeight() - indicatorBottomMargin;
        // The bar rises indicatorHeight from the bottom margin but never above indicatorTopMargin.
        // Example: view height 48, bottom margin 2, height 4, top margin 0 give bottom 46 and top
        // 42.
        float top = Math.max(indicatorTopMargin, bottom - indicatorHeight);
        canvas.drawRect(left, top, right, bottom, indicatorPaint);
    }

    /**
     * Added to the pager by setViewPager; each callback updates the strip first, then forwards to
     * the delegate.
     */
    public class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Redraws so the bar follows the finger; tab styles are left as they are until a page
            // is selected.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Restyles every tab so only the newly selected page looks selected.
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    /**
     * The bar's top is never drawn above this many pixels from the view's top; see onDraw.
     */
    public void setIndictorTopMargin(int topMargin) {
        this.indicatorTopMargin = topMargin;
        invalidate();
    }

    public void setIndictorBottomMargin(int bottomMargin) {
        this.indicatorBottomMargin = bottomMargin;
        invalidate();
    }

    /**
     * Until this is called, the bar uses the Paint's default color.
     */
    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * In pixels.
     */
    public void setTextSize(int textSizePx) {
        // Existing tabs take the new size at once through updateTabStyles.
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    public void setUnSelectedTextColor(int color) {
        this.unSelectedTextColor = color;
        updateTabStyles();
    }

    /**
     * Style for the unselected tabs, handed to TextView.setTypeface together with the style.
     */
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

    /**
     * true gives every tab the same share of the width; takes effect for tabs built after it.
     */
    public void setShouldExpand(boolean shouldExpand) {
        // Nothing is rebuilt here; set it before setViewPager or notifyDataSetChanged so the tabs
        // are built with it.
        this.shouldExpand = shouldExpand;
    }
}
