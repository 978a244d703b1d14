package com.tencent.shortvideoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The area over the like button of the video operator bar (layout_video_operator) where the like
 * animation plays.
 */
public class LikeAniView extends FrameLayout {
    public LikeAniView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
