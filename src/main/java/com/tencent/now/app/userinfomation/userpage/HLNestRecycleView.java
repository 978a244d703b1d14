package com.tencent.now.app.userinfomation.userpage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A horizontal list inside the vertically scrolling user page: while the finger moves more
 * sideways than up or down, the page is kept from taking the touch.
 */
public class HLNestRecycleView extends RecyclerView {
  private float downX;
  private float downY;

  public HLNestRecycleView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
      case MotionEvent.ACTION_MOVE:
        boolean sideways = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
        getParent().requestDisallowInterceptTouchEvent(sideways);
        break;
      default:
        getParent().requestDisallowInterceptTouchEvent(false);
        break;
    }
    return super.dispatchTouchEvent(ev);
  }
}
