package com.tencent.ilivesdk.avmediaservice.logic;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.protobuf.avmediaservice.iliveRoomPlay.nano.ShutLiveRsp;

/**
 * Callback for the shut-live request. adapter must be set before any callback runs, and callback
 * may be null.
 */
public final class MediaDataServer$2 implements ChannelCallback {
    public AVMediaServiceAdapter adapter;
    public MediaDataServer.RequestCallback callback;

    @Override
    public void onError(boolean isTimeout, int errCode, String errMsg) {
        adapter.getLogger().e("MediaDataServerForOpensdk", "ShutLive|onError->msg=" + errMsg + " ,code=" + errCode);

        if (callback != null) {
            callback.onFail(errCode, errMsg);
        }
    }

    @Override
    public void onRecv(byte[] data) {
        try {
            ShutLiveRsp shutLiveRsp = ShutLiveRsp.parseFrom(data);
            // The whole parsed response is written to the debug log.
            adapter.getLogger().d("MediaDataServerForOpensdk", "shutLiveRsp=" + shutLiveRsp);

            if (shutLiveRsp.ret == 0) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {

                if (callback != null) {
                    // The server's ret and msg are forwarded unchanged.
                    callback.onFail(shutLiveRsp.ret, shutLiveRsp.msg);
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            adapter.getLogger().e("MediaDataServerForOpensdk", "ShutLive->数据解析错误");
            if (callback != null) {
                callback.onFail(-1, "数据解析错误");
            }
        }
    }
}
