/*
 * Draws the sprite as an outlined circle or ellipse around its centre point, using the sprite's
 * own alpha and the RGB of color.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class CircleSprite extends Sprite {
    /** 圆形边框颜色 */
    public int color;
    /** 圆轮廓粗细 */
    public float strokeWidth;

    public RectF bounds;

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(strokeWidth);
        // Only the RGB channels of color are used, so a translucent color still draws at the
        // sprite's alpha.
        paint.setARGB(alpha, Color.red(color), Color.green(color), Color.blue(color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        if(width == height) {
            canvas.drawCircle(centerX, centerY, width / 2, paint);
        } else
        {
            bounds.left = centerX - width / 2;
            bounds.top = centerY - height / 2;
            bounds.right = centerX + width / 2;
            bounds.bottom = centerY + height / 2;
            canvas.drawOval(bounds, paint);
        }
    }
}
