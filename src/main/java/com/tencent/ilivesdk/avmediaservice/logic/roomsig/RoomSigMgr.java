/*
 * Turns a room signature reply into a RoomSigInfo or an error, reporting through one ISigCallback.
 * GameSigCallback adapts channel events: received bytes go through dispatchSigRsp into
 * parseSigRsp, a timeout becomes -100, and any other channel error becomes -101 with its code and
 * message joined into the text. Its callback field must be set before the channel calls back,
 * since onError calls it directly.
 */
package com.tencent.ilivesdk.avmediaservice.logic.roomsig;

import android.util.Log;

import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.pb.PBUInt32Field;

public class RoomSigMgr {

    /**
     * Passes the raw signature response on to the parser
     */
    public static void dispatchSigRsp(byte[] byteData, ISigCallback callback) {
        RoomSigMgr.parseSigRsp(byteData, callback);
    }

    /**
     * Parse the room signature response
     */
    public static void parseSigRsp(byte[] byteData, ISigCallback<RoomSigInfo> callback) {
        Log.e("RoomSigMgr", "getSigRsp into--------");
        pbenterroom.GetSigRsp stResponse = new pbenterroom.GetSigRsp();
        try {
            stResponse.mergeFrom(byteData);

            // A ret of 0 is success; any other ret is passed to the callback with the err text and
            // null data.
            if (isFieldRetValid(stResponse.ret)) {
                RoomSigInfo info = new RoomSigInfo();
                info.sig = stResponse.sig.get().toByteArray();
                info.timeout = stResponse.timeout.get();
                Log.e("RoomSigMgr", "getSigRsp: success, mTimeout is " + info.timeout);

                if (callback != null) {
                    callback.onEvent(0, "success", info);
                }
            } else {
                //Error request
                Log.e("RoomSigMgr", "getSigRsp: fail");
                if (callback != null) {
                    callback.onEvent(stResponse.ret.get(), stResponse.err.get(), null);
                }
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            if (callback != null) {
                // Bytes that fail to parse report -101, the same code as the channel error path,
                // so callers cannot tell the two apart by code alone.
                callback.onEvent(-101, "exception", null);
            }
        }
    }

    /**
     * Verify that the response status code is valid
     */
    public static boolean isFieldRetValid(PBUInt32Field retCode) {
        // An absent ret field counts as failure.
        if (retCode == null) {
            return false;
        }
        return isRetCodeValid(retCode.get());
    }

    /**
     * Verify that the response status code is valid
     */
    public static boolean isRetCodeValid(int retCode) {
        Log.e("RoomSigMgr", "isRetCodeValid: retcode:" + retCode);
        return retCode == 0;
    }

    public static final class GameSigCallback implements ChannelCallback {
        public ISigCallback callback;

        @Override
        public void onError(boolean timeout, int errorCode, String errorMsg) {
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
            // For example errorCode 5 and errorMsg busy give the text code:5,msg:busy.
            iSigCallback.onEvent(-101, sb.toString(), null);
        }

        @Override
        public void onRecv(byte[] data) {
            RoomSigMgr.dispatchSigRsp(data, this.callback);
        }
    }
}
