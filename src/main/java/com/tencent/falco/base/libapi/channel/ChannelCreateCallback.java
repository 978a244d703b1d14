/*
 * Called when channel creation succeeds; it declares no failure method.
 */
package com.tencent.falco.base.libapi.channel;

public interface ChannelCreateCallback {
    void onSucceed();
}
