/*
 * Contract for pooled objects: reset clears state before RecycleMap stores them.
 */
package com.tencent.avflow.data;

public interface IRecycle
{
  void reset();
}
