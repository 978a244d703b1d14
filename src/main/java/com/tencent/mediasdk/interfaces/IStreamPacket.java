package com.tencent.mediasdk.interfaces;

/**
 * Listener that gets each frame a receiver, capture or render produces.
 */
public interface IStreamPacket {
    boolean onDataArrived(IAVFrame frame);
}
