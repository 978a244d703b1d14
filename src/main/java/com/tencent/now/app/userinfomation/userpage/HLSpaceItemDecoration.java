package com.tencent.now.app.userinfomation.userpage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of a horizontal list: a margin before the first item and after the last, and a gap
 * between items.
 */
public class HLSpaceItemDecoration extends RecyclerView.ItemDecoration {
  private final int startSpace;
  private final int endSpace;
  private final int itemSpace;

  public HLSpaceItemDecoration(int startSpace, int endSpace, int itemSpace) {
    this.startSpace = startSpace;
    this.endSpace = endSpace;
    this.itemSpace = itemSpace;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    outRect.left = position == 0 ? startSpace : itemSpace;
    outRect.right = position == state.getItemCount() - 1 ? endSpace : 0;
  }
}
