/*
 * Gallery variant with pages stacked at y = 0, pageHeight and 2 * pageHeight, which starts on the
 * middle page and offers drag, snap and 250 ms animated moves between the three positions.
 */
package com.tencent.now.app.videoroom.switchroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * vertical gallery
 */
public class VerticalVideoGallery extends AbstractVideoGallery {
    public VerticalVideoGallery(Context context) {
        super(context);
    }

    public VerticalVideoGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VerticalVideoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDimensions(int w, int h) {
        super.setDimensions(w, h);
        //vertical
        setOrientation(LinearLayout.VERTICAL);
        setScrollY(pageHeight);
    }

    /**
     * Position is measured from the middle page: offsetY 300 with pageHeight 1920 scrolls to 1620,
     * showing the last 300 px of the top page.
     */
    public void scrollToOffset(int offsetY) {
        scrollTo(getScrollX(), pageHeight - offsetY);
    }

    public void smoothScrollToMiddle() {
        // The deltas move from the current position to x = 0 and y = pageHeight. The top and
        // bottom variants target y = 0 and y = 2 * pageHeight the same way.
        scroller.startScroll(getScrollX(), getScrollY(),
                -getScrollX(), -getScrollY() + pageHeight, 250);
        // Requests a redraw so the scroller's animation can advance.
        invalidate();
    }

    public void snapToMiddle() {
        scrollTo(getScrollX(), pageHeight);
    }

    public void smoothScrollToTop() {
        scroller.startScroll(getScrollX(), getScrollY(),
                -getScrollX(), -getScrollY(), 250);
        invalidate();
    }

    public void smoothScrollToBottom() {
        scroller.startScroll(getScrollX(), getScrollY(),
                -getScrollX(), -getScrollY() + (pageHeight * 2), 250);
        invalidate();
    }
}
