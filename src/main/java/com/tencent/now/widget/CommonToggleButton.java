/*
 * Draws a pill-shaped switch for a CompoundButton without image assets. Its background is a
 * StateListDrawable of two CheckDrawable instances, and the checked state picks which one draws.
 * Colors come from the styled attributes and default to a white thumb, 0xff05d380 fill when
 * checked and a light gray outline when unchecked. Checked shows a filled pill with the thumb at
 * the right, and unchecked shows a thumb-colored outlined pill with the thumb at the left.
 */
package com.tencent.now.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.tencent.misc.R;
import com.tencent.misc.utils.DeviceManager;

public class CommonToggleButton extends CompoundButton {

    private int thumbColor;
    private int checkBackground;
    private int uncheckBackground;

    public CommonToggleButton(Context context) {
        this(context, null);
    }

    public CommonToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonToggleButton, defStyle, 0);
        thumbColor = a.getColor(R.styleable.CommonToggleButton_thumb_color, Color.WHITE);
        checkBackground = a.getColor(R.styleable.CommonToggleButton_check_background, 0xff05d380);
        uncheckBackground = a.getColor(R.styleable.CommonToggleButton_uncheck_background, Color.LTGRAY);
        // Recycled once the three colors are read, and the array must not be used after this.
        a.recycle();

        initDrawable();
    }

    private void initDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, new CheckDrawable(true));
        // StateListDrawable uses the first state set that matches, and the empty set matches
        // everything, so it must stay after the checked entry or the checked image would never
        // show.
        drawable.addState(new int[]{}, new CheckDrawable(false));

        setBackgroundDrawable(drawable);
    }

    protected class CheckDrawable extends Drawable {
        private boolean checked = false;
        private int margin = DeviceManager.dip2px(getContext(), 1.5f);

        public CheckDrawable(boolean checked) {
            this.checked = checked;
        }

        @Override
        public void draw(Canvas canvas) {
            if (checked) {
                // Sizes come from the outer button's getWidth and getHeight, not from the
                // drawable's bounds. A 100x40 px button with a 3 px margin gets corner radius 20
                // and a thumb centered at (72, 20) with radius 17.
                RectF rectF = new RectF(0, 0, getWidth(), getHeight());
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

                p.setColor(checkBackground);
                canvas.drawRoundRect(rectF, getHeight() / 2, getHeight() / 2, p);

                p.setColor(thumbColor);
                canvas.drawCircle(getWidth() * 0.75f - margin, getHeight() * 0.5f, getHeight() * 0.5f - margin, p);
            } else {
                RectF rectF = new RectF(0, 0, getWidth(), getHeight());
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

                p.setColor(thumbColor);
                canvas.drawRoundRect(rectF, getHeight() / 2, getHeight() / 2, p);

                Paint borderPaint = new Paint();
                borderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                borderPaint.setAntiAlias(true);
                borderPaint.setColor(uncheckBackground);
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setStrokeWidth(DeviceManager.dip2px(getContext(), 1));
                float borderMargin = DeviceManager.dip2px(getContext(), 0.5f);
                // Half of the 1dp stroke falls outside the path, so insetting by 0.5dp keeps the
                // outline inside the view.
                RectF borderRectf = new RectF(borderMargin, borderMargin, getWidth() - borderMargin, getHeight() - borderMargin);
                canvas.drawRoundRect(borderRectf, getHeight() / 2, getHeight() / 2, borderPaint);

                // The left thumb is filled first and then outlined with the thinner stroke set
                // next, so the outline stays on top of the fill.
                canvas.drawCircle(getWidth() * 0.25f + borderMargin * 4, getHeight() * 0.5f, getHeight() * 0.5f - borderMargin * 2, p);
                borderPaint.setStrokeWidth(DeviceManager.dip2px(getContext(), 0.5f));
                canvas.drawCircle(getWidth() * 0.25f + borderMargin * 4, getHeight() * 0.5f, getHeight() * 0.5f - borderMargin * 2, borderPaint);
            }
        }

        /**
         * Alpha and color filter requests are ignored by this drawable.
         */
        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter cf) {

        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }
}
