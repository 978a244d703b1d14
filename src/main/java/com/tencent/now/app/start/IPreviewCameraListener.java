/*
 * Callback the start-live preview uses to report camera failures.
 */
package com.tencent.now.app.start;

public interface IPreviewCameraListener
{
  public void onCameraError(boolean bDameaged);
  
}
