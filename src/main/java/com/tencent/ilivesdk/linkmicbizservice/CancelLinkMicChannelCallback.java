/*
 * Forwards the outcome of a cancel-link-mic channel request to the caller's CancelLinkMicCallback
 * after logging through the owning LinkMicBizService; callback and service must both be assigned
 * before the channel replies, since both are used unchecked.
 */
package com.tencent.ilivesdk.linkmicbizservice;

import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.linkmicbizserviceinterface.CancelLinkMicCallback;

public class CancelLinkMicChannelCallback implements ChannelCallback {
    public CancelLinkMicCallback callback;
    public LinkMicBizService service;

    @Override
    public void onError(boolean isTimeout, int errCode, String msg) {
        service.logger.debug(service.tag, "onCancelLinkMicError");
        callback.onFail(errCode, msg);
    }

    @Override
    public void onRecv(byte[] data) {
        service.logger.debug(service.tag, "onCancelLinkMicSuccess");
        callback.onSuccess();
    }
}
