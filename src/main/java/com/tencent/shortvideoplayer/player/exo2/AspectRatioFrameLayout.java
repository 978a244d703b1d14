/*
 * Measures like a FrameLayout, then, once a positive video aspect ratio is set, measures again at
 * an exact size derived from the first measurement and the resize mode. The setters request a new
 * layout only when their value changes. Mode 3 and any unknown mode keep the first measurement.
 */
package com.tencent.shortvideoplayer.player.exo2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that sizes itself to a video's aspect ratio. Resize modes: 0 fit, 1 fixed width,
 * 2 fixed height, 3 fill, 4 zoom (covers the given area, cropping the overflow).
 */
public class AspectRatioFrameLayout extends FrameLayout {

    private static final int RESIZE_MODE_FIT = 0;
    private static final int RESIZE_MODE_FIXED_WIDTH = 1;
    private static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    private static final int RESIZE_MODE_ZOOM = 4;

    private float videoAspectRatio;
    private int resizeMode = RESIZE_MODE_FIT;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ratio is width over height; zero or below turns the resizing off.
     */
    public void setAspectRatio(float widthHeightRatio) {
        if (videoAspectRatio != widthHeightRatio) {
            videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // No ratio yet: the normal FrameLayout measurement stands.
        if (videoAspectRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A zero side would make the view ratio zero or infinite, so nothing is derived.
        if (width == 0 || height == 0) {
            return;
        }
        float viewAspectRatio = (float) width / height;
        // Exact float equality; any other difference, however small, leads to a resize.
        if (viewAspectRatio == videoAspectRatio) {
            return;
        }
        // True when the video is wider than the view. Example: view 1080x1920 (0.5625) with a 16:9
        // video (1.778) is wider.
        boolean wider = videoAspectRatio > viewAspectRatio;
        switch (resizeMode) {
            case RESIZE_MODE_FIXED_WIDTH:
                // The example gives height 1080 / 1.778 = 607, so the view becomes 1080x607.
                height = (int) (width / videoAspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                // The example gives width 1920 * 1.778 = 3413, so the view becomes 3413x1920.
                width = (int) (height * videoAspectRatio);
                break;
            case RESIZE_MODE_ZOOM:
                if (wider) {
                    // Zoom keeps the longer side over the given area: the example becomes
                    // 3413x1920 and overflows horizontally.
                    width = (int) (height * videoAspectRatio);
                } else {
                    height = (int) (width / videoAspectRatio);
                }
                break;
            case RESIZE_MODE_FIT:
                if (wider) {
                    // Fit shrinks the side that overflows: the example becomes 1080x607, inside
                    // the given area.
                    height = (int) (width / videoAspectRatio);
                } else {
                    width = (int) (height * videoAspectRatio);
                }
                break;
            default:
                // Mode 3 (fill) and unknown modes keep the first measurement.
                return;
        }
        // Measuring again with exact specs sizes the children to the derived box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
