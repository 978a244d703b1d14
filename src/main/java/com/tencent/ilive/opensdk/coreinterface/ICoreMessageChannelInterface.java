/*
 * Message channel that is started with an RtcStartParam and then sends byte payloads by command
 * number, by target, by type, raw or reliably. Each send takes an RtcCsCmdCallback and returns a
 * boolean.
 */
package com.tencent.ilive.opensdk.coreinterface;

import com.tencent.ilive.opensdk.callbacks.RtcCsCmdCallback;
import com.tencent.ilive.opensdk.params.RtcStartParam;

public interface ICoreMessageChannelInterface {
    boolean start(RtcStartParam param);

    long getSequence();

    boolean sendCommand(int cmd, byte[] data, RtcCsCmdCallback callback);

    boolean sendCommandTo(String to, byte[] data, RtcCsCmdCallback callback);

    boolean sendTypedCommand(byte[] data, int type, RtcCsCmdCallback callback);

    boolean sendRawCommand(byte[] data, RtcCsCmdCallback callback);

    boolean sendReliableCommand(byte[] data, RtcCsCmdCallback callback);
}
