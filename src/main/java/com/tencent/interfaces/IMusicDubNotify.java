/*
 * Declares a callback that takes int codes and returns an int, plus current and total progress
 * values.
 */
package com.tencent.interfaces;

public abstract interface IMusicDubNotify
{
  public abstract int handleCode(int code);

  public abstract void onProgress(long current, long total);
}
