package com.tencent.interfaces;

/**
 * The speaker of the AV room: its switch and the volume heard from one user.
 */
public abstract interface ISpeaker
{
  public abstract long getDynamicVolume(long identifier);

  public abstract void scheduleSpeaker(boolean enable);
}
