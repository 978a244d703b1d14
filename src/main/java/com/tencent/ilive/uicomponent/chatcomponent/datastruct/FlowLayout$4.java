package com.tencent.ilive.uicomponent.chatcomponent.datastruct;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout$4
    implements Runnable
{
  public int lineCount;
  public FlowLayout layout;

  @Override
  public void run()
  {
    // Keeps only the children on the first lineCount lines, as counted by the last onLayout. A
    // larger lineCount keeps every line.
    int lines = this.lineCount;
    if (lines > this.layout.lineCounts.size()) {
      lines = this.layout.lineCounts.size();
    }
    int validCount = 0;
    for (int k = 0; k < lines; k++)
    {
      validCount += this.layout.lineCounts.get(k).intValue();
    }
    List<View> validViews = new ArrayList<View>();
    for (int k = 0; k < validCount; k++)
    {
      validViews.add(this.layout.getChildAt(k));
    }
    this.layout.removeAllViews();
    for (View child : validViews) {
      this.layout.addView(child);
    }
  }
}
