/*
 * Paints a frame from two rectangles: one filling the whole view and a second inset by 4 dp on
 * every side. They are blue and red until setColor replaces both colours.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.misc.utils.DeviceManager;

public class BackgroundView extends View {

    private Paint backgroundPaint = new Paint();
    private Paint insetPaint = new Paint();
    private int insetSize;

    public BackgroundView(Context context) {
        this(context, null);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    // init some parameters
    private void initPaints() {
        backgroundPaint.setColor(Color.BLUE);
        insetPaint.setColor(Color.RED);
        // The inset is fixed at construction; 4 dp is 4 px at density 1 and 12 px at density 3.
        insetSize = DeviceManager.dip2px(getContext(), 4);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the new
     * colours show on the next draw.
     */
    public void setColor( String backgroundColor, String insetColor ) {
        backgroundPaint.setColor(Color.parseColor(backgroundColor));
        insetPaint.setColor(Color.parseColor(insetColor));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn first so the inset rectangle covers its centre; on a 100 x 60 px
        // view with an 8 px inset, the inner rectangle spans 8,8 to 92,52.
        super.onDraw(canvas);
        // draw background
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        // draw inset
        canvas.drawRect(insetSize, insetSize, getWidth()-insetSize, getHeight()-insetSize, insetPaint);
    }
}
