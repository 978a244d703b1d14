/*
 * Fills the whole view with black at fullingAlpha. When a target is set and overlay is off, it
 * then erases the target shape to transparent. onLayout positions hint children that carry this
 * class's LayoutParams relative to the target, turning its screen coordinates into the view's own
 * by subtracting the view's screen location. Other children keep ordinary FrameLayout placement.
 */
package com.tencent.now.app.videoroom.widget.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide layer: it dims the screen except a target area (a rectangle, or with style 1 a round
 * rectangle) and places its hint views beside that area.
 */
public class MaskHintView extends FrameLayout {

    /** Where a hint view sits: targetGravity 1 above the target, 2 below it, offsets in pixels. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * Added to the target's left edge.
         */
        public int offsetX;
        /**
         * Moves the hint further from the target: downward when it sits below, upward when it sits
         * above.
         */
        public int offsetY;
        /**
         * Any value other than 2 places the hint above the target.
         */
        public int targetGravity;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int fullingAlpha = 0x80;
    private int targetStyle;
    private boolean overlayTarget = true;
    private Rect targetRect;

    public MaskHintView(Context context) {
        super(context);
        // Without this, a FrameLayout skips onDraw.
        setWillNotDraw(false);
        // Drawing in software lets the CLEAR paint in onDraw erase the dimming to transparent
        // pixels instead of leaving black behind.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /** The rectangle of a view on screen, grown by the given margins. */
    public static Rect getViewRect(View view, int marginX, int marginY) {
        // Example: a 50x40 view at screen (100, 200) with margins 10 and 5 gives (90, 195, 160,
        // 245).
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new Rect(loc[0] - marginX, loc[1] - marginY,
                loc[0] + view.getWidth() + marginX, loc[1] + view.getHeight() + marginY);
    }

    public void setFullingAlpha(int alpha) {
        fullingAlpha = alpha;
        invalidate();
    }

    public void setHighTargetGraphStyle(int style) {
        targetStyle = style;
        invalidate();
    }

    /** false leaves the target area clear of the dimming. */
    public void setOverlayTarget(boolean overlay) {
        overlayTarget = overlay;
        invalidate();
    }

    public void setTargetRect(Rect rect) {
        targetRect = rect;
        // Hint positions depend on the target, so a relayout is needed, not just a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (targetRect == null) {
            return;
        }
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (!(lp instanceof LayoutParams)) {
                continue;
            }
            LayoutParams p = (LayoutParams) lp;
            int x = targetRect.left - loc[0] + p.offsetX;
            // Example: the target top is 300 on screen, this view is at screen y 50, the hint is
            // 40 tall, offsetY is 10 and gravity is 1, so y = 300 - 50 - 40 - 10 = 200.
            int y = p.targetGravity == 2
                    ? targetRect.bottom - loc[1] + p.offsetY
                    : targetRect.top - loc[1] - child.getMeasuredHeight() - p.offsetY;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.argb(fullingAlpha, 0, 0, 0));
        if (targetRect != null && !overlayTarget) {
            int[] loc = new int[2];
            getLocationOnScreen(loc);
            RectF r = new RectF(targetRect);
            r.offset(-loc[0], -loc[1]);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (targetStyle == 1) {
                // The corner radius is a quarter of the shorter side: an 80x40 target gets 10.
                float radius = Math.min(r.width(), r.height()) / 4;
                canvas.drawRoundRect(r, radius, radius, paint);
            } else {
                canvas.drawRect(r, paint);
            }
            // Reset so that later draws with this paint don't erase.
            paint.setXfermode(null);
        }
    }
}
