package com.tencent.shortvideoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of the story player page (qqstory_play_video_activity), holding the page's drag
 * container.
 */
public class DragFrameLayout extends FrameLayout {
    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
