/*
 * Process-wide object pool keyed by class hash code. recycle resets an object and appends it to
 * the vector for its class. obtain removes the first pooled instance, or creates a new one through
 * the no-arg constructor.
 */
package com.tencent.avflow.data;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class RecycleMap
{
  public static ConcurrentHashMap<Integer, Vector<IRecycle>> pools = new ConcurrentHashMap();

  public static void recycle(IRecycle recycle)
  {
    recycle.reset();
    Integer key = recycle.getClass().hashCode();
    Vector values = pools.get(key);
    if (values == null)
    {
      values = new Vector();
      values.add(recycle);
      pools.put(key, values);
    }
    else
    {
      values.add(recycle);
    }
  }

  public static <T> T createInstance(final Class<T> classt)
  {
    Object recycle = null;
    try
    {
      recycle = classt.newInstance();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Null if instantiation threw; the stack trace is only printed.
    return (T) recycle;
  }

  public static <T> T obtain(final Class<T> classt)
  {
    Object item = null;
    Integer key = classt.hashCode();
    Vector<IRecycle> values = pools.get(key);
    int size = 0;
    if (values != null)
    {
      // Locking the vector keeps the size check and the removal together when threads share it.
      synchronized (values)
      {
        size = values.size();
        if (size > 0)
        {
          item = values.remove(0);
        }
      }
    }
    if (size == 0)
    {
      item = createInstance(classt);
    }
    return (T) item;
  }
}
