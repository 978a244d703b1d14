package com.tencent.ilive.focuscomponent;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.ilive.focuscomponent_interface.FocusComponent;
import com.tencent.ilive.uicomponent.UIBaseComponent;

/**
 * A tap on the focus view, while focus is enabled, asks the listener to focus on a square
 * around the tap point.
 */
public class FocusComponentImpl extends UIBaseComponent implements FocusComponent {
    /**
     * Half the side of the focus square, in dp.
     */
    public static final int FOCUS_RADIUS_DP = 40;

    public boolean focusEnabled = true;
    public OnRequestFocusListener listener;

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    return focusEnabled;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && focusEnabled && listener != null) {
                    listener.onRequestFocus(focusArea(v, (int) event.getX(), (int) event.getY()));
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The square around (x, y), kept inside the view.
     */
    public final Rect focusArea(View view, int x, int y) {
        int radius = (int) (FOCUS_RADIUS_DP * view.getResources().getDisplayMetrics().density);
        Rect area = new Rect(x - radius, y - radius, x + radius, y + radius);
        area.intersect(0, 0, view.getWidth(), view.getHeight());
        return area;
    }

    @Override
    public void setFocusEnabled(boolean enabled) {
        focusEnabled = enabled;
    }

    @Override
    public void setOnRequestFocusListener(OnRequestFocusListener listener) {
        this.listener = listener;
    }
}
