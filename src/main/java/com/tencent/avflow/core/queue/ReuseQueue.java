/*
 * Adds a first-in first-out pool of reset buffers to QueueBase. recycle resets an idle buffer and
 * appends it. obtain takes the oldest pooled buffer, or creates one when the pool is empty. clear
 * and release free every pooled buffer's resources.
 */
package com.tencent.avflow.core.queue;

import com.tencent.avflow.core.dataitem.AVBuffer;

import java.util.Vector;

public class ReuseQueue<T extends AVBuffer> extends QueueBase<T>
{

  public Vector<T> reusePool = new Vector();

  @Override
  public void recycle(T buffer, String p)
  {
    if (buffer.isInUse())
      return;
    if (blackBox != null && blackBox.isEnabled())
      blackBox.trace(Integer.valueOf(2), Integer.valueOf(buffer.getBufferNo()), p);
    buffer.reset();
    reusePool.add(buffer);
  }

  @Override
  public void clear()
  {
    super.clear();
    if (reusePool != null)
    {
      for (T buffer : reusePool)
      {
        if (blackBox != null && blackBox.isEnabled())
          blackBox.trace(Integer.valueOf(3), Integer.valueOf(buffer.getBufferNo()), extra);
        buffer.release();
      }
      reusePool.clear();
    }
  }

  @Override
  public void release()
  {
    super.release();
    try
    {
      if (reusePool != null)
      {
        for (T buffer : reusePool)
        {
          if (blackBox != null && blackBox.isEnabled())
            blackBox.trace(Integer.valueOf(3), Integer.valueOf(buffer.getBufferNo()), extra);
          buffer.release();
        }
        reusePool.clear();
        // With the pool nulled, later clear calls skip the pooled-buffer step.
        reusePool = null;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public T obtain()
  {
    T buffer;
    if (reusePool.size() > 0)
    {
      // Index 0 holds the buffer that was recycled earliest.
      buffer = reusePool.get(0);
      reusePool.remove(0);
    }
    else
    {
      buffer = newBuffer();
    }
    if (buffer != null)
    {
      // Runs on reused and newly created buffers alike, after recycle's reset.
      buffer.prepareForUse();
    }
    if (blackBox != null && blackBox.isEnabled())
    {
      blackBox.trace(Integer.valueOf(1), Integer.valueOf(buffer.getBufferNo()), extra);
    }
    return buffer;
  }
}
