/*
 * Text view for one topic item that centres its text and sets its horizontal padding when
 * constructed.
 */
package com.tencent.now.app.start;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

public class TopicViewItem extends AppCompatTextView
{
  public TopicViewItem(Context context)
  {
    super(context);
    initView(context);
  }

  public TopicViewItem(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }

  public TopicViewItem(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context)
  {
    // 8dp horizontal padding and none vertically.
    int padding = dipToPx(8);
    setPadding(padding, 0, padding, 0);
    setGravity(Gravity.CENTER);
  }

  public int dipToPx(float dpValue) {
    float scale = getResources().getDisplayMetrics().density;
    // Rounds to the nearest pixel. At density 1.33, 8 dp is 10.64, plus 0.5 gives 11.14, which is
    // truncated to 11.
    return (int)(dpValue * scale + 0.5F);
  }
}
