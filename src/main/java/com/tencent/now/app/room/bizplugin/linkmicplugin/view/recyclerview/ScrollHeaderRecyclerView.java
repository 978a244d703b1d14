/*
 * A swipe-menu RecyclerView that records whether a touch is in progress and forwards scroll
 * changes to an outer listener. On each scroll change the listener gets the layout manager's own
 * vertical scroll offset instead of the raw t value. Any failure while forwarding, such as a
 * missing or wrong-type layout manager, is caught and printed, so scrolling itself is never
 * interrupted.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ScrollHeaderRecyclerView extends SwipeMenuRecyclerView
{
    private boolean touching = false;
    private OnScrollOuterListener outerListener;

    public ScrollHeaderRecyclerView(Context context) {
        super(context);
    }

    public ScrollHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollHeaderRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // DOWN and MOVE mark a touch as active and UP and CANCEL clear it; other actions
                // leave the flag unchanged, and every event still reaches super.
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (outerListener != null) {
            try {
                // The layout manager must be a LinearLayoutManagerWrapper; otherwise the
                // ClassCastException is caught below and the listener is skipped for this change.
                // Only t is replaced, while l, oldl and oldt pass through as received.
                outerListener.onScrollOuter(l, ((LinearLayoutManagerWrapper) getLayoutManager()).getVerticalScrollOffset(), oldl, oldt);
            } catch (Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
            }
        }

    }


    public void setOnScrollOuterListener(OnScrollOuterListener outerListener) {
        this.outerListener = outerListener;
    }

    public interface OnScrollOuterListener {
        void onScrollOuter(int l, int t, int oldl, int oldt);
    }
}
