package com.tencent.now.app.room.bizplugin.linkmicplugin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view that draws only the lower part of its drawable, from progressTop down to the bottom
 * edge.
 */
public class ClipImageView extends AppCompatImageView
{
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();
    private float progressTop = 0;
    private boolean progressSet = false;
    private float progress = 0;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) return;
        clipPath.reset();
        // Before any setProgress call, a top near zero is moved to the full height. That gives an
        // empty clip, so the image stays hidden.
        if (progressTop < 0.01f && !progressSet) progressTop = height;
        if (progressSet) progressTop = height - height * progress;
        clipRect.set(0, progressTop, width, height);
        clipPath.addRect(clipRect, Path.Direction.CW);
        // A top of 1px or less shows the whole image, so the normal draw is used.
        if (progressTop > 1.0f) {
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    public void setProgress(float progress) {
        this.progressSet = true;
        this.progress = progress;
        // Progress 0 gives top = height, showing nothing, and 1 gives top 0, showing everything.
        // With a height of 200, 0.25 gives top 150 and shows the bottom 50px. Called before
        // layout, height is 0, so top is 0 until onDraw recomputes it from the stored progress.
        this.progressTop = getHeight() - getHeight() * progress;
        invalidate();
    }
}
