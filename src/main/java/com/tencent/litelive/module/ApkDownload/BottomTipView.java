package com.tencent.litelive.module.ApkDownload;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The tip over the bottom bar pointing at the download button: placed above the button's
 * on-screen bounds.
 */
public class BottomTipView extends TextView {
    private Rect rcTag = new Rect();

    public BottomTipView(Context context) {
        super(context);
    }

    public void setRcTag(Rect rect) {
        rcTag = rect;
    }

    /** Bottom-left of the container, its left at the button's left, above the button's height. */
    public FrameLayout.LayoutParams getTipLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.leftMargin = rcTag.left;
        params.bottomMargin = rcTag.height();
        return params;
    }
}
