/*
 * Draws a bitmap scaled into a box centred on the sprite's centre. setBitmapAndBounds places the
 * sprite, and onDraw rebuilds the box on every frame.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 图片精灵对象。
 */
public class ImageSprite extends Sprite {
    public Rect bounds = new Rect();
    public Bitmap bitmap;

    /**
     * 设置 {@link Bitmap} 资源
     * @param bitmap
     * @param centerX
     * @param centerY
     * @param w
     * @param h
     */
    public void setBitmapAndBounds(Bitmap bitmap, int centerX, int centerY, int w, int h) {
        this.centerX = centerX;
        // The pivot is set to the centre, so the first rotation turns the image about its middle.
        this.pivotX = this.centerX;
        this.centerY = centerY;
        this.pivotY = this.centerY;
        this.width = w;
        this.height = h;
        this.bitmap = bitmap;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        // Integer halving drops a pixel on odd sizes: centre 100 and width 51 give left 75 and
        // right 125.
        bounds.left = centerX - width / 2;
        bounds.top = centerY - height / 2;
        bounds.right = centerX + width / 2;
        bounds.bottom = centerY + height / 2;
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }
}
