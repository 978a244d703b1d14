package com.tencent.shortvideoplayer.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that scales its picture to the view's width and keeps its aspect, centred
 * vertically, as the video frame it stands in for is laid out.
 */
public class FitXImageView extends ImageView {

    public FitXImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public FitXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            float scale = (float) (r - l) / drawable.getIntrinsicWidth();
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(0, ((b - t) - drawable.getIntrinsicHeight() * scale) / 2);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }
}
