/*
 * Draws white text on a translucent black rounded box with a triangular arrow pointing down from
 * the box's bottom centre. The constructor sizes everything in dp times density and adds the arrow
 * height to the bottom padding, so the text stays inside the box. onDraw rebuilds the path on
 * every draw before TextView paints the text over it.
 */
package com.tencent.now.app.start.widget.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text in a speech bubble: a rounded box with a small arrow under it pointing down at what the
 * text is about.
 */
public class BubbleTextVew extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final float arrow;
    private final float radius;

    public BubbleTextVew(Context context) {
        this(context, null);
    }

    public BubbleTextVew(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // For example, at density 2 the arrow is 12px high and the corners have an 8px radius.
        arrow = 6 * density;
        radius = 4 * density;
        paint.setColor(Color.argb(0xcc, 0, 0, 0));
        setTextColor(Color.WHITE);
        // At density 2 the padding is 20px left and right, 12px on top and 24px at the bottom; the
        // extra 12px keeps the text off the strip the arrow occupies.
        int h = (int) (10 * density), v = (int) (6 * density);
        setPadding(h, v, h, v + (int) arrow);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The box stops one arrow height above the bottom; the triangle is 2*arrow wide at its
        // base on the box's bottom edge, and its tip touches the view's bottom.
        box.set(0, 0, getWidth(), getHeight() - arrow);
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        float center = getWidth() / 2f;
        path.moveTo(center - arrow, box.bottom);
        path.lineTo(center, getHeight());
        path.lineTo(center + arrow, box.bottom);
        path.close();
        canvas.drawPath(path, paint);
        // The bubble is drawn first so the text lands on top of it.
        super.onDraw(canvas);
    }
}
