package com.tencent.now.app.userinfomation.userpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.misc.utils.DeviceManager;

/**
 * A row of the own user page: a title (the layout's android:text), a summary on the right, and a
 * red badge (a count or a word) or a plain red dot for news. Badge and dot start hidden.
 */
public class RedPointListItemView extends LinearLayout {
  public TextView titleView;
  public TextView summaryView;
  public TextView badgeView;
  public View dotView;

  public RedPointListItemView(Context context) {
    this(context, null);
  }

  public RedPointListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    titleView = new TextView(context);
    TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
    titleView.setText(array.getText(0));
    array.recycle();
    addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    summaryView = new TextView(context);
    addView(summaryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    badgeView = new TextView(context);
    badgeView.setGravity(Gravity.CENTER);
    badgeView.setVisibility(GONE);
    addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    int dot = DeviceManager.dip2px(context, 6);
    dotView = new View(context);
    dotView.setBackgroundColor(0xffff4444);
    dotView.setVisibility(GONE);
    addView(dotView, new LayoutParams(dot, dot));
  }
}
