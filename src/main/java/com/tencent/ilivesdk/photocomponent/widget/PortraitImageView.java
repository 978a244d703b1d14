/*
 * A crop view whose picture is placed by imageMatrix relative to an edit region. setEditSize fixes
 * the region's size and offset, and fitting reads it, so fitting uses whatever edit size was set
 * before the bitmap or the layout arrives. The picture is fitted when a bitmap is set and when the
 * layout changes. Drags translate the matrix and pinches scale it through the
 * ScaleGestureDetector, and after each change keepRegionCovered grows and shifts the picture back
 * so the region is covered again.
 */
package com.tencent.ilivesdk.photocomponent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture being cropped: it always covers the edit region (editWidth x editHeight, centered in
 * the view and moved by the given offset), can be dragged and pinch-zoomed but never leaves a gap
 * in that region.
 */
public class PortraitImageView extends ImageView {
    public int editWidth;
    public int editHeight;
    public int editOffsetX;
    public int editOffsetY;
    public Matrix imageMatrix = new Matrix();
    public float lastX;
    public float lastY;
    public ScaleGestureDetector scaleDetector;

    public PortraitImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepRegionCovered();
                return true;
            }
        });
    }

    public void setEditSize(int editWidth, int editHeight, int offsetX, int offsetY) {
        this.editWidth = editWidth;
        this.editHeight = editHeight;
        this.editOffsetX = offsetX;
        this.editOffsetY = offsetY;
    }

    /**
     * The edit region in view coordinates.
     */
    public RectF getEditRect() {
        // Centres the region in the view, then shifts it: a 1080x1920 view with a 600x600 region
        // and zero offset gives left 240 and top 660.
        float left = (getWidth() - editWidth) / 2f + editOffsetX;
        float top = (getHeight() - editHeight) / 2f + editOffsetY;
        return new RectF(left, top, left + editWidth, top + editHeight);
    }

    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        return (drawable instanceof BitmapDrawable) ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            fitToRegion();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitToRegion();
    }

    /**
     * Scales the picture so its shorter side just covers the region, centered on it.
     */
    public final void fitToRegion() {
        Bitmap bitmap = getBitmap();
        // Before layout the view has no size to centre the region in, so fitting waits for
        // onLayout.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF region = getEditRect();
        // The larger ratio makes both sides cover the region: a 1200x800 bitmap in a 600x600
        // region uses max(0.5, 0.75) = 0.75 and becomes 900x600, then moves so its centre meets
        // the region's centre.
        float scale = Math.max(region.width() / bitmap.getWidth(), region.height() / bitmap.getHeight());
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(region.centerX() - bitmap.getWidth() * scale / 2f,
                region.centerY() - bitmap.getHeight() * scale / 2f);
        setImageMatrix(imageMatrix);
    }

    /**
     * Zooms back up and slides the picture so the region is covered again.
     */
    public final void keepRegionCovered() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return;
        }
        RectF region = getEditRect();
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Maps the bitmap's bounds through the current matrix to find where the picture sits on
        // screen.
        imageMatrix.mapRect(image);
        float grow = Math.max(region.width() / image.width(), region.height() / image.height());
        // A grow above 1 means a pinch shrank the picture below the region on some side; scaling
        // about the region's centre restores cover, and the bounds are mapped again for the shift
        // that follows.
        if (grow > 1f) {
            imageMatrix.postScale(grow, grow, region.centerX(), region.centerY());
            image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            imageMatrix.mapRect(image);
        }
        float dx = 0;
        float dy = 0;
        // After the scale the picture is at least as large as the region, so at most one edge per
        // axis can show a gap, and moving that edge back to the region's edge closes it.
        if (image.left > region.left) {
            dx = region.left - image.left;
        } else if (image.right < region.right) {
            dx = region.right - image.right;
        }
        if (image.top > region.top) {
            dy = region.top - image.top;
        } else if (image.bottom < region.bottom) {
            dy = region.bottom - image.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first so it can track pinches across all
        // pointers.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is ignored during a pinch or with more than one finger down, but the
                // last point is still updated so the next drag step does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepRegionCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the last point moves to the finger that stays:
                // index 1 if the lifted one was 0, otherwise 0. A drag that continues with it then
                // starts from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }
}
