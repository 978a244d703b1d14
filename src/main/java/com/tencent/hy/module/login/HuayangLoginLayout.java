/*
 * LinearLayout that infers whether the soft keyboard is shown from height changes between measure
 * passes, reporting them to an optional listener.
 */
package com.tencent.hy.module.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class HuayangLoginLayout extends LinearLayout {
    private OnSoftKeyboardListener onSoftKeyboardListener;

    public HuayangLoginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HuayangLoginLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The old measured height is compared with the new spec size before super.onMeasure
        // replaces it. A shrink reports shown and a growth reports hidden, for example 1800 to
        // 1100 calls onKeyboardShown. The first pass (old height 0) or an unchanged height reports
        // nothing.
        if (null != onSoftKeyboardListener) {
            final int newHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            int oldHeight = getMeasuredHeight();
            if (0 != oldHeight && oldHeight != newHeight) {
                if (oldHeight > newHeight) {
                    onSoftKeyboardListener.onKeyboardShown();
                } else {
                    onSoftKeyboardListener.onKeyboardHidden();
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        onSoftKeyboardListener = listener;
    }

    public interface OnSoftKeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
