/*
 * Clips an ImageView's drawing to a rounded rectangle that covers the whole view. The radius is
 * read once at construction from the radius attribute of round_rect_corner_image.
 */
package com.tencent.now.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.misc.R;

/**
 * The round-corner image
 */
public class RoundRectCornerImageView extends ImageView {

    /**
     * 18 px applies only when the view is built without an AttributeSet. With one, a missing
     * radius attribute reads as 0 and gives square corners.
     */
    private float cornerRadius = 18;

    private RectF bounds;
    private Path cornerPath;

    public RoundRectCornerImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        cornerPath = new Path();
        
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.round_rect_corner_image);
            if (array != null) {
                cornerRadius = array.getDimensionPixelSize(R.styleable.round_rect_corner_image_radius, 0);

                array.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are rebuilt on each draw, so a size change is picked up without any other hook.
        bounds = new RectF(0, 0, getWidth(), getHeight());

        cornerPath.reset();
        cornerPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip must be set before super.onDraw, because it only limits drawing done after it.
        canvas.clipPath(cornerPath);

        super.onDraw(canvas);
    }
}
