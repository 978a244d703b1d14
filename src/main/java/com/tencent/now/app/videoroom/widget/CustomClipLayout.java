package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that stacks its children and cuts them to its own bounds, so that animating its width
 * uncovers or hides them.
 */
public class CustomClipLayout extends FrameLayout {

    public CustomClipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(true);
    }
}
