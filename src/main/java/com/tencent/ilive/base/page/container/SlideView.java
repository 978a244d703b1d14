package com.tencent.ilive.base.page.container;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The view that slides between rooms; while scrolling is forbidden it leaves every touch to the
 * page inside it.
 */
public class SlideView extends FrameLayout {
    public boolean scrollForbidden;

    public SlideView(Context context) {
        super(context);
    }

    public void setScrollForbidden(boolean scrollForbidden) {
        this.scrollForbidden = scrollForbidden;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !scrollForbidden && super.onInterceptTouchEvent(ev);
    }
}
