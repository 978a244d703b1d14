/*
 * Callback that receives the result code and the paid amount of a token payment request.
 */
package com.tencent.litelive.module.payment;

public abstract interface PayByTokenCallback
{
  public abstract void onPayByToken(int paramInt, float paramFloat);
}
