/*
 * Implements ICoreMessageChannelInterface without sending anything. start and each send method
 * return false, and the callback is never called.
 */
package com.tencent.ilive.opensdk.callbacks;

import com.tencent.ilive.opensdk.coreinterface.ICoreMessageChannelInterface;
import com.tencent.ilive.opensdk.params.RtcStartParam;

public class RtcCoreMessageChannel implements ICoreMessageChannelInterface {
    @Override
    public boolean start(RtcStartParam rtcStartParam) {
        return false;
    }

    /**
     * Returns 0 on every call; no sequence is kept or advanced.
     */
    @Override
    public long getSequence() {
        return 0;
    }

    /**
     * None of the send variants hands the bytes on or calls the callback, so callers waiting on it
     * get no response.
     */
    @Override
    public boolean sendCommand(int i, byte[] bytes, RtcCsCmdCallback callback) {
        return false;
    }

    @Override
    public boolean sendCommandTo(String s, byte[] bytes, RtcCsCmdCallback callback) {
        return false;
    }

    @Override
    public boolean sendTypedCommand(byte[] bytes, int i, RtcCsCmdCallback callback) {
        return false;
    }

    @Override
    public boolean sendRawCommand(byte[] bytes, RtcCsCmdCallback callback) {
        return false;
    }

    @Override
    public boolean sendReliableCommand(byte[] bytes, RtcCsCmdCallback callback) {
        return false;
    }
}
