/*
 * Gallery variant that lays its pages side by side: after the base class records the page size, it
 * switches to horizontal orientation and scrolls one page width right, so the second page shows
 * first.
 */
package com.tencent.now.app.videoroom.switchroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * horizontal gallery
 */
public class HorizontalVideoGallery extends AbstractVideoGallery {
    public HorizontalVideoGallery(Context context) {
        super(context);
    }

    public HorizontalVideoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalVideoGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setDimensions(int w, int h) {
        super.setDimensions(w, h);
        //horizontal
        setOrientation(LinearLayout.HORIZONTAL);
        setScrollX(pageWidth);
    }
}
