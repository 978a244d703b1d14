package com.tencent.ilivesdk.avmediaservice.logic;

import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.avmediaservice.nano.GetIMSigRsp;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;

/**
 * Callback for fetching the IM sig. adapter must be set, and callback must be non-null because
 * every path calls it.
 */
public final class MediaDataServer$3 implements ChannelCallback {
    public AVMediaServiceAdapter adapter;
    public MediaDataServer.RequestSigCallback callback;

    @Override
    public void onError(boolean isTimeout, int errCode, String errMsg) {
        adapter.getLogger().i("MediaDataServerForOpensdk", "get userSig onError:isTimeout" + isTimeout + ";code=" + errCode + ";msg=" + errMsg);
        callback.onFail(errCode);
    }

    @Override
    public void onRecv(byte[] data) {
        adapter.getLogger().i("MediaDataServerForOpensdk", "get userSig onRecv, get sig cost ");
        try {
            GetIMSigRsp rsp = GetIMSigRsp.parseFrom(data);

            int errCode = rsp.err;
            adapter.getLogger().i("MediaDataServerForOpensdk", "get userSig success, get sig cost errCode=" + errCode);
            if (errCode == 0) {
                // The sig bytes are decoded with the platform default charset. Only the resulting
                // length is logged, never the sig itself.
                String userSig = new String(rsp.sig);
                adapter.getLogger().i("MediaDataServerForOpensdk", "get userSig success, get sig cost userSig length=" + userSig.length());
                callback.onSuccess(userSig);
            } else {
                callback.onFail(errCode);
            }
        } catch (Exception e) {
            // Any failure while parsing is reported as -1.
            callback.onFail(-1);
        }
    }
}
