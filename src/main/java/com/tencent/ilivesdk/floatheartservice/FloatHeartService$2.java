package com.tencent.ilivesdk.floatheartservice;

import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.floatheartservice_interface.FloatHeartServiceInterface;

/**
 * Channel callback for a heart send. Success makes the next heartCount pushed entries be skipped
 * in onPush.
 */
public class FloatHeartService$2 implements ChannelCallback {
    public FloatHeartService service;

    public FloatHeartServiceInterface.FloatHeartSenderListener senderListener;

    @Override
    public void onRecv(byte[] data) {
        service.skipCount += service.heartCount;
        if (service.adapter != null && service.adapter.getLogger() != null) {
            service.adapter.getLogger().d("FloatHeartService", "sync heart, count=" + service.heartCount);
        }
    }

    @Override
    public void onError(boolean isSDKError, int errorCode, String message) {
        if (senderListener != null) {
            senderListener.onError(isSDKError, errorCode, message);
        }
    }

}
