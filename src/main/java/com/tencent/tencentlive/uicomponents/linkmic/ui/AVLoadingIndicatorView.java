/*
 * A ProgressBar that always runs indeterminate, so it spins without progress values; show and hide
 * switch it between visible and gone.
 */
package com.tencent.tencentlive.uicomponents.linkmic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The spinning indicator of the link-mic connecting dialog.
 */
public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE instead of INVISIBLE, so the hidden indicator takes no layout space.
        setVisibility(View.GONE);
    }
}
