package com.tencent.ilive.uicomponent.chatcomponent.datastruct;

/**
 * Repacks first, then justifies the new order. The justify step drops the old gaps.
 */
public class FlowLayout$3
    implements Runnable
{
  public FlowLayout layout;

  @Override
  public void run()
  {
    FlowLayout.doRelayout(this.layout);
    FlowLayout.doJustify(this.layout);
  }
}
