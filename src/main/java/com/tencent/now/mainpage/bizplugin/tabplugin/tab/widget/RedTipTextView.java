/*
 * Draws a small filled red circle near the top-right of a TextView, after the text itself is
 * drawn. showTip starts true and nothing here changes it, so every onDraw adds the dot.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class RedTipTextView extends TextView {

    private Paint paint;
    private boolean showTip = true;
    private Context context;

    public RedTipTextView(Context context) {
        this(context, null);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedTipTextView(Context context, AttributeSet attrs,
                          int defStyles) {
        super(context, attrs, defStyles);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
    }

    /**
     * 绘制未读消息气泡
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showTip) {
            int r = dipToPx(3);// 提示的半径
            int x = getWidth() - dipToPx(20);// 圆心横坐标
            // At density 2, r is (int)(3*2+0.5)=6 px, x is the width minus 40 px, and y is 40/2=20
            // px, so a 200 px wide view gets the dot at (160, 20).
            int y = dipToPx(20) / 2;// 圆心纵坐标

            canvas.drawCircle(x, y, r, paint);
        }
    }

    private final int dipToPx(float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel, so 3 dip at
        // density 1.5 gives (int)5.0 = 5.
        return (int) (dip * scale + 0.5f);
    }
}
