/*
 * Draws one bitmap held by a processor into a box centred on the sprite, applying rotation through
 * the processor rather than the canvas matrix. Both draw and drawRotated go through applyRotation
 * and then onDraw, and nothing resets rotation or pivot afterwards.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 统一管理精灵处理。
 */
public class UnifiedMovementSprite extends Sprite {
    public Rect bounds;
    public UnifiedMovementProcessor processor;

    /**
     * 实际的处理器
     */
    public static class UnifiedMovementProcessor {
        public Paint paint;
        public Bitmap bitmap, rotatedBitmap;
        public Canvas canvas;
        public float rotation;

        /** 外部设置的参数。设置旋转角度 */
        public void applyRotation(float rotation, Paint paint) {
            // Skips redrawing when the angle is unchanged. Because rotation starts at 0, a first
            // request for 0 draws nothing.
            if (this.rotation == rotation) {
                return;
            }
            this.rotation = rotation;
            Matrix matrix = new Matrix();
            int px = bitmap.getWidth() / 2;
            int py = bitmap.getHeight() / 2;
            // Fills the processor's canvas with its own paint, then draws rotatedBitmap turned
            // about the centre of bitmap.
            canvas.drawPaint(this.paint);
            matrix.setRotate(rotation, px, py);
            canvas.drawBitmap(this.rotatedBitmap, matrix, paint);
        }
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        bounds.left = centerX - width / 2;
        bounds.top = centerY - height / 2;
        bounds.right = centerX + width / 2;
        bounds.bottom = centerY + height / 2;
        Bitmap bitmap = processor.bitmap;
        if(bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }

    @Override
    public void drawRotated(Canvas canvas, Paint paint) {
        paint.setAlpha(alpha);
        processor.applyRotation(rotation, paint);
        onDraw(canvas, paint);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        drawRotated(canvas, paint);
    }


}
