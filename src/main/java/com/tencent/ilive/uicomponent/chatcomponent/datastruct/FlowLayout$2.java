package com.tencent.ilive.uicomponent.chatcomponent.datastruct;

/**
 * Justifies each full line with blank gaps when run.
 */
public class FlowLayout$2
    implements Runnable
{
  public FlowLayout layout;

  @Override
  public void run()
  {
    FlowLayout.doJustify(this.layout);
  }
}
