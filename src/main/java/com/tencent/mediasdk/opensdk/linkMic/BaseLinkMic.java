package com.tencent.mediasdk.opensdk.linkMic;

import com.tencent.mediasdk.interfaces.RequestLinkMicParam;

/**
 * One link-mic session of the open SDK: set up from its request, told where to send its events,
 * released when the next session replaces it.
 */
public abstract class BaseLinkMic {

    public interface ILinkMicEventCallback {
    }

    protected RequestLinkMicParam param;
    protected ILinkMicEventCallback eventCallback;

    public void init(RequestLinkMicParam param) {
        this.param = param;
    }

    public void setEventCallback(ILinkMicEventCallback callback) {
        this.eventCallback = callback;
    }

    public void release() {
        eventCallback = null;
        param = null;
    }
}
