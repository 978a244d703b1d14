/*
 * Adapts a handler to the recycle-listener interface: each recycle callback goes to the handler's
 * onRecycleBuffer, and 0 comes back; handler must be set first.
 */
package com.tencent.avflow.core.handler;

import com.tencent.avflow.core.dataitem.AVBuffer;

public class HandlerRecycleListener implements IHandler.IRecycleBufferListener{
    public IHandler handler;
    @Override
    public int onRecycleBuffer(AVBuffer tBuffer, int resultcode, IParams params) {
        handler.onRecycleBuffer(tBuffer,resultcode,params);
        return 0;
    }
}
