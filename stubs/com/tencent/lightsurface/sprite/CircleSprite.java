// Stand-in for the lightsurface circle sprite (com.tencent.lightsurface): a filled circle of the
// given color and radius centred in its width x height box at (x, y).
package com.tencent.lightsurface.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleSprite extends Sprite {
    private final float width;
    private final float height;
    private final int color;
    private final float radius;

    public CircleSprite(float x, float y, float width, float height, int color, float radius) {
        super(x, y);
        this.width = width;
        this.height = height;
        this.color = color;
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas, Paint paint) {
        int oldColor = paint.getColor();
        int alpha = paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawCircle(x + width / 2, y + height / 2, radius / 2, paint);
        paint.setColor(oldColor);
        paint.setAlpha(alpha);
    }
}
