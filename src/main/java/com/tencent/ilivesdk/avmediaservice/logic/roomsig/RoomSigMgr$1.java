package com.tencent.ilivesdk.avmediaservice.logic.roomsig;

import android.util.Log;

import com.tencent.falco.base.libapi.channel.ChannelCallback;

/**
 * callback must be set before any event, because it is used without a null check.
 */
public final class RoomSigMgr$1 implements ChannelCallback {
    public ISigCallback callback;

    @Override
    public void onError(boolean timeout, int errorCode, String errorMsg) {
        // A timeout maps to -100; other errors map to -101 with text such as "code:5,msg:busy".
        if (timeout) {
            Log.i("RoomSigMgr", "getGameSig: onTimeout");
            this.callback.onEvent(-100, "timeout", null);
            return;
        }
        Log.e("RoomSigMgr", "onError: code is " + errorCode + ", msg is " + errorMsg);
        ISigCallback iSigCallback = this.callback;
        StringBuilder sb = new StringBuilder();
        sb.append("code:");
        sb.append(errorCode);
        sb.append(",msg:");
        sb.append(errorMsg);
        iSigCallback.onEvent(-101, sb.toString(), null);
    }

    @Override
    public void onRecv(byte[] data) {
        // Parse failures also come back as -101.
        RoomSigMgr.dispatchSigRsp(data, this.callback);
    }
}
