package com.tencent.falco.base.libapi.wns;

public interface WnsSendCallback {
    /**
     * wnsCode is the transport result, bizCode the server's, data the reply body.
     */
    void onResult(int wnsCode, int bizCode, byte[] data);
}
