package com.tencent.falco.base.libapi.wns;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * The WNS transport the channel sends its commands over.
 */
public interface WnsInterface extends ServiceBaseInterface {
    void init(Context context, int appId, boolean debug);

    void send(String cmd, byte[] data, int timeoutMs, WnsSendCallback callback);
}
