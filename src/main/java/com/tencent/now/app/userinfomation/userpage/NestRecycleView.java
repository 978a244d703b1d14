/*
 * A RecyclerView that can report whether its list sits at the very top, and that releases the
 * activity link of every attached holder when the view leaves the window.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.now.app.userinfomation.holder.BaseHolder;

public class NestRecycleView extends RecyclerView {
  public NestRecycleView(final Context context) {
    this(context, null);
  }

  public NestRecycleView(final Context context, @Nullable final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NestRecycleView(final Context context, @Nullable final AttributeSet attrs, final int
      defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Requires a LinearLayoutManager. Returns true only when adapter position 0 is the first visible
   * item and its top edge is at 0, so an empty list, where the position is NO_POSITION, gives
   * false.
   */
  public boolean isScrolledToTop() {
    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
    View firstChild = getChildAt(0);
    return (firstChild == null || firstChild.getTop() == 0) && firstPosition == 0;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    LayoutManager layoutManager = getLayoutManager();
    // Every attached child's holder must be a BaseHolder; only views currently attached are
    // released, not holders waiting in the recycle pool.
    for (int i = 0; i < layoutManager.getChildCount(); i++) {
      View child = layoutManager.getChildAt(i);
      BaseHolder baseHolder = (BaseHolder) getChildViewHolder(child);
      baseHolder.releaseActivity();
    }
  }
}
