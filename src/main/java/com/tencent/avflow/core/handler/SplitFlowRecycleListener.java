/*
 * Recycle listener for handlers behind a split valve. It sends each recycled buffer to the valve's
 * fallbackHandler, tagged with the originating handler's tag in a pooled StringParams. valve, its
 * fallbackHandler and handler must all be set.
 */
package com.tencent.avflow.core.handler;

import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.data.RecycleMap;

public class SplitFlowRecycleListener implements IHandler.IRecycleBufferListener {

    public SplitFlowHandlerValve valve;
    public IHandler handler;

    @Override
    public int onRecycleBuffer(AVBuffer tBuffer, int resultcode, IParams params) {//实例回收
        valve.fallbackHandler.onRecycleBuffer(tBuffer, resultcode, RecycleMap.obtain(StringParams.class).setText(handler.getTag()));
        return 0;
    }
}
