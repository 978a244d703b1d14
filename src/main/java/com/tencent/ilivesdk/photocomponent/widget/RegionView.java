package com.tencent.ilivesdk.photocomponent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame over a PortraitImageView: everything outside its edit region is dimmed (a round
 * window for mask shape 1, a square one otherwise), touches go through to the picture, and
 * getBitmap cuts the region out at the target size.
 */
public class RegionView extends View {
    public PortraitImageView imageView;
    public int targetWidth;
    public int targetHeight;
    public int maskShape;
    public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RegionView(Context context, PortraitImageView imageView, int targetWidth, int targetHeight,
                      int maskShape, int offsetX, int offsetY) {
        super(context);
        this.imageView = imageView;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.maskShape = maskShape;
        if (offsetX != 0 || offsetY != 0) {
            imageView.setEditSize(imageView.editWidth, imageView.editHeight, offsetX, offsetY);
        }
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF region = imageView.getEditRect();
        Path window = new Path();
        if (maskShape == 1) {
            window.addOval(region, Path.Direction.CW);
        } else {
            window.addRect(region, Path.Direction.CW);
        }
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addPath(window);
        canvas.drawPath(mask, maskPaint);
        canvas.drawPath(window, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * The part of the picture under the region, scaled to targetWidth x targetHeight; null before
     * a picture is set.
     */
    public Bitmap getBitmap() {
        Bitmap source = imageView.getBitmap();
        if (source == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        imageView.imageMatrix.invert(inverse);
        RectF region = imageView.getEditRect();
        inverse.mapRect(region);
        Rect from = new Rect();
        region.round(from);
        Bitmap target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        new Canvas(target).drawBitmap(source, from, new Rect(0, 0, targetWidth, targetHeight),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return target;
    }
}
