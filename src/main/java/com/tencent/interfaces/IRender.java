/*
 * Declares an empty interface that holds only an empty nested listener interface.
 */
package com.tencent.interfaces;

public abstract interface IRender
{
  public static abstract interface IRenderLifeListener
  {
  }
}
