package com.tencent.ilive.uicomponent.chatcomponent.datastruct;

/**
 * Repacks the layout's children when run.
 */
public class FlowLayout$1
    implements Runnable
{
  public FlowLayout layout;

  @Override
  public void run()
  {
    FlowLayout.doRelayout(this.layout);
  }
}
