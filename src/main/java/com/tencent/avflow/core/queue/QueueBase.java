/*
 * Creates, numbers and moves AVBuffer subclasses between threads. newBuffer builds a buffer by
 * reflection from the element class that GenericUtil resolves, and obtain wraps that call with a
 * trace. enqueue and take pass buffers through an unbounded LinkedBlockingQueue. While the shared
 * BlackBox is enabled, creation, hand-out and recycling are traced. This base never pools: recycle
 * only resets idle buffers, and subclasses override obtain and recycle to reuse them.
 */
package com.tencent.avflow.core.queue;

import android.util.Log;

import com.tencent.avflow.blackBox.BlackBox;
import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.utils.GenericUtil;

import java.util.concurrent.LinkedBlockingQueue;

public class QueueBase<T extends AVBuffer>
{
  public LinkedBlockingQueue<T> queue;
  public Class mTClazz;
  /**
   * Running total of buffers created; the first one gets index 1.
   */
  public int count = 0;
  public String tag = "AVPE|BlackBox|" + getClass().getSimpleName();
  public String extra = "";
  public String description = "";
  public BlackBox blackBox = BlackBox.getInstance();

  public QueueBase()
  {
    tag = "AVPE|BlackBox|" + GenericUtil.getTagClass(this).getSimpleName();
    mTClazz = GenericUtil.getGenericClass(this);
    Log.e(tag, "mTClazz=" + mTClazz);
    queue = new LinkedBlockingQueue();
  }

  public void enqueue(T t)
  {
    try
    {
      queue.put(t);
    }
    catch (InterruptedException e)
    {
    }
  }

  /**
   * Returns null if the class cannot be instantiated, for example when it has no public no-arg
   * constructor; count rises only on success.
   */
  public T newBuffer()
  {
    T t = null;
    try
    {
      t = (T) mTClazz.newInstance();
      t.sendToQueue = true;
      count += 1;
      t.setBufferIndex(count);
      if (blackBox != null && blackBox.isEnabled())
      {
        blackBox.trace(Integer.valueOf(0), Integer.valueOf(t.getBufferNo()), extra);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return t;
  }

  public T take()
  {
    T t = null;
    try
    {
      // Blocks until a buffer arrives; an interrupt makes this return null.
      t = queue.take();
    }
    catch (InterruptedException e)
    {
    }
    return t;
  }

  public void clear()
  {
    if (queue != null)
      queue.clear();
  }

  public void release()
  {
    cancel();
    if (queue != null)
    {
      queue.clear();
      queue = null;
    }
  }

  public void cancel()
  {
    if (blackBox != null && blackBox.isEnabled())
      blackBox.setStatus(2);
    // Sets the caller's interrupt flag, so that thread's next blocking take returns null at once.
    Thread.currentThread().interrupt();
  }

  public synchronized T obtain()
  {
    T o = newBuffer();
    if (blackBox != null && blackBox.isEnabled())
    {
      blackBox.trace(Integer.valueOf(1), Integer.valueOf(o.getBufferNo()), extra);
    }
    return o;
  }

  public void recycle(T buffer, String p)
  {
    if (buffer.isInUse())
      return;
    if (blackBox != null && blackBox.isEnabled())
      blackBox.trace(Integer.valueOf(2), Integer.valueOf(buffer.getBufferNo()), p);
    buffer.reset();
  }
}
