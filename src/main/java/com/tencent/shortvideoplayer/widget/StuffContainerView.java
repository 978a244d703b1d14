package com.tencent.shortvideoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the story player page the video player draws into (id video_player).
 */
public class StuffContainerView extends FrameLayout {
    public StuffContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
