/*
 * Result callback: received bytes, or an error code, message and readiness flag.
 */
package com.tencent.falco.base.libapi.channel;

public interface ChannelCallback {
    void onRecv(byte[] data);
    void onError(boolean isReady, int errCode, String errMsg);
}
