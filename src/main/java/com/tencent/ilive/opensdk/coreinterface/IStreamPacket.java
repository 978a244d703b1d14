package com.tencent.ilive.opensdk.coreinterface;

/**
 * Receives the frames a source, filter or decoder puts out.
 */
public interface IStreamPacket {
    boolean onDataArrived(ICoreFrame frame);
}
