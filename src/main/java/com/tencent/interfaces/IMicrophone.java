package com.tencent.interfaces;

/**
 * Holds only a callback whose onCaptured receives an int result.
 */
public abstract interface IMicrophone
{
  public static abstract interface CaptureCallback
  {
    public abstract void onCaptured(int result);
  }
}
