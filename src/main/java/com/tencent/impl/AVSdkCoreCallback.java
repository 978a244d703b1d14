/*
 * One-method callback taking an integer result and error text.
 */
package com.tencent.impl;

public abstract interface AVSdkCoreCallback
{
  public abstract void onComplete(int result, String errInfo);
}
