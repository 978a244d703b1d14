/*
 * Keeps one checked flag that performClick and setChecked change and onDraw reads; setChecked
 * redraws only on a real change. It draws a full-size rounded track with a white knob at the right
 * end when checked and at the left end when not.
 */
package com.tencent.tencentlive.uicomponents.linkmic.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch that asks before switching off: a tap on an off switch turns it on and tells
 * the change listener; a tap on an on switch only asks the confirm listener, whose dialog then
 * decides. setChecked from code tells no listener.
 */
public class SwitchButton extends View {
    public boolean checked;
    public OnCheckedChangeListener onCheckedChangeListener;
    public OnShowConfirmDialogListener onShowConfirmDialogListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so taps reach performClick, where the switch logic lives.
        setClickable(true);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public interface OnShowConfirmDialogListener {
        void onShowConfirmDialog();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public void setOnShowConfirmDialogListener(OnShowConfirmDialogListener listener) {
        this.onShowConfirmDialogListener = listener;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public boolean performClick() {
        // The base call runs any OnClickListener and accessibility click handling first, and its
        // result is what this method returns.
        boolean handled = super.performClick();
        // An on switch is left on here; only a later setChecked(false) can turn it off.
        if (checked) {
            if (onShowConfirmDialogListener != null) {
                onShowConfirmDialogListener.onShowConfirmDialog();
            }
        } else {
            setChecked(true);
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, true);
            }
        }
        return handled;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The radius is half the height, which gives round ends. Example: 100 by 40 gives radius
        // 20, with the knob centred at x 80 when checked or 20 when not, and a knob radius of 18
        // leaves a 2-pixel rim of track around it.
        float radius = height / 2f;
        track.set(0, 0, width, height);
        paint.setColor(checked ? 0xFF07C160 : 0xFFDDDDDD);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float cx = checked ? width - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2f, paint);
    }
}
