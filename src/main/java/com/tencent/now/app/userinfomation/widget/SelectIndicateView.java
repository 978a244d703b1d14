package com.tencent.now.app.userinfomation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.misc.utils.DeviceManager;

/**
 * A row of page dots: the dot of the shown page has the selected drawable, the others the
 * unselected one.
 */
public class SelectIndicateView extends LinearLayout {
  private int selectedRes;
  private int unselectRes;

  public SelectIndicateView(Context context) {
    super(context);
  }

  public SelectIndicateView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** count dots spaced by spaceDp, the first one selected. */
  public void init(int count, int spaceDp, int selectedRes, int unselectRes) {
    this.selectedRes = selectedRes;
    this.unselectRes = unselectRes;
    setOrientation(HORIZONTAL);
    removeAllViews();
    int space = DeviceManager.dip2px(getContext(), spaceDp);
    for (int i = 0; i < count; ++i) {
      LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      if (i > 0) {
        params.leftMargin = space;
      }
      addView(new View(getContext()), params);
    }
    setSelectIdx(0);
  }

  public void setSelectIdx(int idx) {
    for (int i = 0; i < getChildCount(); ++i) {
      getChildAt(i).setBackgroundResource(i == idx ? selectedRes : unselectRes);
    }
  }
}
