/*
 * Mutable holder of a single value, which stays null until setValue.
 */
package com.tencent.avflow.data;

public class ObjectRef<T>
{
  public T value;

  public ObjectRef()
  {
  }

  public void setValue(T value)
  {
    this.value = value;
  }

  public T getValue()
  {
    return value;
  }
}
