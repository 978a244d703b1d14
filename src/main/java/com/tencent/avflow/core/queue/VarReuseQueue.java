/*
 * Pools recycled buffers like ReuseQueue, but hands out the most recently recycled one and ages
 * the rest. Each obtain that takes from the pool calls updateAge on every remaining buffer. At
 * most once per trimIntervalMs it releases buffers from the oldest end, using the test that
 * trimMode selects, and always keeps at least one buffer.
 */
package com.tencent.avflow.core.queue;

import com.tencent.avflow.core.dataitem.AVBuffer;

import java.util.Vector;

public class VarReuseQueue<T extends AVBuffer> extends QueueBase<T>
{
  public Vector<T> pool = new Vector<T>();
  /**
   * A value of 1 trims by getBufferCount against maxAge; any other value trims by getAge.
   */
  public int trimMode;
  public int maxAge;
  public int trimIntervalMs;
  public long lastTrimTime;

  @Override
  public T obtain()
  {
    AVBuffer item;
    int buffersNum = pool.size();
    if (buffersNum > 0)
    {
      // Takes from the end, so the buffer recycled last is reused first.
      item = pool.get(buffersNum - 1);
      this.pool.remove(item);
      buffersNum = this.pool.size();
      if (buffersNum > 0)
      {
        for (T buffer : this.pool)
        {
          buffer.updateAge();
        }
      }
      // Example: trimIntervalMs is 1000, the last trim was 1500 ms ago and 3 buffers remain. The
      // buffer at index 0 is released if it exceeds maxAge, then the next oldest is checked.
      // Trimming stops at the first buffer that is kept, or when only one buffer remains.
      if (buffersNum >= 2 && System.currentTimeMillis() - lastTrimTime > (long) trimIntervalMs)
      {
        boolean released;
        do
        {
          AVBuffer oldest = pool.get(0);
          if (trimMode == 1)
            released = releaseIfStale((T) oldest);
          else
            released = releaseIfExpired((T) oldest);
        } while (released && pool.size() >= 2);
        // The trim time advances even when nothing was released.
        lastTrimTime = System.currentTimeMillis();
      }
    }
    else
    {
      item = newBuffer();
    }
    if (item != null)
    {
      item.prepareForUse();
    }
    if (blackBox != null && blackBox.isEnabled())
    {
      blackBox.trace(Integer.valueOf(1), Integer.valueOf(item.getBufferNo()), extra);
    }
    return (T) item;
  }

  public boolean releaseIfStale(T buffer)
  {
    if (buffer.getBufferCount() > maxAge)
    {
      pool.remove(buffer);
      buffer.release();
      return true;
    }
    return false;
  }

  public boolean releaseIfExpired(T buffer)
  {
    if (buffer.getAge() > maxAge)
    {
      pool.remove(buffer);
      buffer.release();
      return true;
    }
    return false;
  }

  @Override
  public void clear()
  {
    super.clear();
    if (pool != null)
    {
      for (T buffer : pool)
      {
        if (blackBox != null && blackBox.isEnabled())
          blackBox.trace(Integer.valueOf(3), Integer.valueOf(buffer.getBufferNo()), extra);
        buffer.release();
      }
      pool.clear();
    }
  }

  @Override
  public void release()
  {
    super.release();
    if (pool != null)
    {
      for (T buffer : pool)
      {
        if (blackBox != null && blackBox.isEnabled())
          blackBox.trace(Integer.valueOf(3), Integer.valueOf(buffer.getBufferNo()), extra);
        buffer.release();
      }
      pool.clear();
      pool = null;
    }
  }

  @Override
  public void recycle(T buffer, String p)
  {
    if (buffer.isInUse())
      return;
    if (blackBox != null && blackBox.isEnabled())
      blackBox.trace(Integer.valueOf(2), Integer.valueOf(buffer.getBufferNo()), p);
    buffer.reset();
    pool.add(buffer);
  }
}
