/*
 * A view that first draws a translucent black background and, once setProgress is called, switches
 * to a shrinking circle centred at the middle of its top edge. setProgress turns on circle drawing
 * and sets the circle's size. resetBackground turns circle drawing off and puts the solid
 * background back.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RoundBackView extends View
{
    private float radius;
    private float offset;
    private Paint paint;
    boolean drawing;
    /**
     * Alpha 77 of 255 gives roughly 30% opaque black, used both as the paint colour and as the
     * restored background.
     */
    private int backgroundColor = Color.argb(77, 0, 0, 0);

    public RoundBackView(Context context) {
        this(context,null);
    }

    public RoundBackView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawing) {
            canvas.save();
            // The centre x uses integer division, so an odd width rounds down; a negative radius
            // from a progress above 1 draws nothing.
            canvas.drawCircle(getWidth() / 2, 0, radius - offset, paint);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    public void setProgress(float progress) {
        if (!drawing) {
            drawing = true;
            setBackgroundColor(Color.TRANSPARENT);
        }
        // The full diagonal makes progress 0 cover the whole view from the top edge. Example: with
        // a width of 300 and a height of 400, the radius is 500, and a progress of 0.2 draws a
        // circle of radius 400. Before layout both sizes are 0, so nothing is drawn.
        radius = (float) Math.sqrt(getWidth()* getWidth() + getHeight() * getHeight() );
        offset = progress * radius;
        invalidate();
    }

    public void resetBackground() {
        drawing = false;
        setBackgroundColor(backgroundColor);
        invalidate();
    }
}
