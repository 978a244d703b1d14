/*
 * Registers PushCallbacks per int type, returning itself for chaining, and offers release.
 */
package com.tencent.falco.base.libapi.channel.helper;

import com.tencent.falco.base.libapi.channel.PushCallback;

public interface PushReceiver {
    PushReceiver registerCallback(int type, PushCallback callback);
    void release();
}
