/*
 * Request builder whose setters return the task, so timeout, retry, callback and payload chain
 * together.
 */
package com.tencent.falco.base.libapi.channel.helper;

import com.tencent.falco.base.libapi.channel.ChannelCallback;

public interface CsTask {

    CsTask setTimeout(int timeout);
    CsTask setRetry(int retry, int timeout);
    CsTask setCallback(ChannelCallback callback);
    CsTask setPayload(byte[] payload);
}
