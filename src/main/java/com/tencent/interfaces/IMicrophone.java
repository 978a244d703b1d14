package com.tencent.interfaces;

/**
 * The microphone of the AV room: its switch, its volume, and a callback whose onCaptured receives
 * an int result.
 */
public abstract interface IMicrophone
{
  public abstract boolean isMicOpen();

  public abstract void enableMic2(boolean isEnable, CaptureCallback captureCallback);

  public abstract long getVolume(long elapsedTime);

  public static abstract interface CaptureCallback
  {
    public abstract void onCaptured(int result);
  }
}
