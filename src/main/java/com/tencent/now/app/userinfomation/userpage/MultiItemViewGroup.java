/*
 * A FrameLayout that places its visible children left to right in a single row, with itemSpacing
 * between them, inside a width taken from the screen rather than from the parent. onMeasure and
 * onLayout walk the children in the same order with the same fit rule, and each stops at the child
 * that ends the row. rowCount is scratch state that each pass resets.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.misc.utils.DeviceManager;

/**
 * 每个item之间相隔6dp，根据屏幕宽计算一行可以放入多少个item。
 * 第一个item放在左侧，最多显示一行，放不下的item不显示。
 */

public class MultiItemViewGroup extends FrameLayout {
  private int itemSpacing;

  //两侧各留出42的边
  private int maxRowWidth;
  private int screenWidth;
  private int rowCount;

  public MultiItemViewGroup(Context context) {
    this(context, null);
  }

  public MultiItemViewGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    rowCount = 1;
    itemSpacing = DeviceManager.dip2px(context, 6);
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(dm);
    screenWidth = dm.widthPixels;
    // Computed once from the display width: for example, if 84dp converts to 252px on a
    // 1080px-wide screen, maxRowWidth is 828.
    maxRowWidth = screenWidth - DeviceManager.dip2px(context, 42 * 2);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (getChildCount() == 0) {
      return;
    }
    int maxWidth = maxRowWidth;
    int height = 0;
    int lineWidth = 0;
    // A child that overflows or fills the row ends the loop. rowCount is then clamped to 1, so the
    // height is always the first visible child's measured height. The width is always
    // maxRowWidth, whatever the measure spec says.
    rowCount = 1;
    View firstVisible = null;

    for (int i = 0, count = getChildCount(); i < count; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == View.GONE) {
        continue;
      }
      if (firstVisible == null) {
        firstVisible = child;
      }
      lineWidth += child.getMeasuredWidth(); //设置每增加一个Child时，宽度的增加
      // Example with maxRowWidth 828, spacing 18 and children 400 wide: the first child brings
      // lineWidth to 400, which fits, then 418. The second brings it to 818, which fits, then 836,
      // which reaches the limit, so the loop ends after two children.
      boolean changeLine = lineWidth > maxWidth;

      if (changeLine) {
        --i;
        lineWidth = 0;
        ++rowCount;
      } else {
        lineWidth += itemSpacing; //放了一个元素，则行宽度修改一个spacing
        changeLine = lineWidth >= maxWidth; //刚好放进去，则换行
      }
      if (changeLine) {
        lineWidth = 0;
        ++rowCount;
        if (rowCount > 1) {
          break;
        }
      }
    }
    rowCount = rowCount > 1 ? 1 : rowCount;
    height = firstVisible == null ? 0
        : rowCount * firstVisible.getMeasuredHeight() + (rowCount - 1) * itemSpacing;
    setMeasuredDimension(maxWidth, height);
    return;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int top = 0;
    int left = 0;

    int y = top;
    int x = left;
    rowCount = 1;
    for (int i = 0, count = getChildCount(); i < count; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == View.GONE) {
        continue;
      }

      int childWidth = child.getMeasuredWidth();
      int childHeight = child.getMeasuredHeight();

      if (x + childWidth <= getMeasuredWidth()) { // 如果在当前行放得下，则放置到当前行
        child.layout(x, y, x + childWidth, y + childHeight);
      }

      // Same example in layout: the first child gets 0..400 and the second 418..818, then x
      // becomes 836, which is at least the measured width of 828, so the loop breaks and the third
      // child gets no layout call in this pass.
      x += childWidth + itemSpacing;
      if (x >= getMeasuredWidth()) { // 如果换行，则重设x，y，并放置到下面一行
        x = left;
        y += childHeight + itemSpacing;
        ++rowCount;
        if (rowCount > 1) {
          break;
        }
        if (x + childWidth <= getMeasuredWidth()) {
          child.layout(x, y, x + childWidth, y + childHeight);
        }
        x += childWidth + itemSpacing;
      }
    }
  }

}
