/*
 * Map-iteration callback that empties each pooled vector it visits and returns 1 per entry.
 */
package com.tencent.avflow.data;

import com.tencent.avflow.utils.MapUtils;

import java.util.Vector;

public final class RecycleMap$1
  implements MapUtils.IMapToDo<Integer, Vector<IRecycle>, Object>
{
  @Override
  public int onEach(Integer key, Vector<IRecycle> v, Object object)
  {
    v.clear();
    return 1;
  }
}
