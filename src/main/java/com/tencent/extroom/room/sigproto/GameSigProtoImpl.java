/*
 * Fetches an audio/video access sig for a game room and caches it in static fields that every
 * caller shares. getGameSig first asks isSigExpired. A cached sig is handed back at once with
 * change=false; otherwise a GetSigReq goes out through CsTask, and handleSigRsp parses the reply,
 * stores sig and timeout, and reports change=true. Failures reach the callback as -100 for a
 * timeout, -101 for channel errors or an unparsable body, or the server's ret code. clearSig
 * resets the cache so that the next call goes to the server.
 */
package com.tencent.extroom.room.sigproto;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.ksong.service.basicservice.logic.linkmic.logic.protocolimpl.RspHelper;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.linkmic.UploadAccessProto;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * 获取游戏的音视频接入票据
 */

public class GameSigProtoImpl {
    private static final String TAG = "GameAVLogic|GameSigProtoImpl";

    /**
     * Expiry value from the last successful reply, compared after scaling by 1000. It stays 0
     * until the first success and after clearSig, which makes isSigExpired report true.
     */
    private static long timeout;
    /**
     * Cached sig bytes returned to callers while timeout has not passed. Only a successful reply
     * replaces them.
     */
    private static byte[] sig;

    private GameSigProtoImpl() {}

    /**
     * 获取音视频接入sig
     *
     * @param roomId         房间ID
     * @param type           请求类型
     * @param ext            扩展字段
     * @param protoRspCallback 回调处理结果
     */
    public static void getGameSig(long roomId, int type, String ext,
                                  final IProtoRspCallback<Bundle> protoRspCallback) {
        // With a null callback nothing happens at all: there is no cache lookup and no request,
        // because the result would have nowhere to go.
        if (protoRspCallback != null) {
            if (!isSigExpired()) {
                LogUtil.info(TAG, "getGameSig: not expire,return sig directly");
                Bundle bundle = new Bundle();
                bundle.putByteArray("sig", sig);
                // change=false marks the same sig the caller may already hold; a fresh reply from
                // handleSigRsp sets it to true.
                bundle.putBoolean("change", false);
                protoRspCallback.onEvent(0, null, bundle);
            } else {
                final UploadAccessProto.GetSigReq mReq = new UploadAccessProto.GetSigReq();
                mReq.roomid.set((int) roomId);
                mReq.type.set(type);
                mReq.ext.set(ext);
                // 发送请求
                new CsTask()
                        .setCmd(0x4027)
                        .setSubCmd(7)
                        .setOnRecv(new OnCsRecv() {
                            @Override
                            public void onRecv(byte[] rspBody) {
                                handleSigRsp(rspBody, protoRspCallback);
                            }
                        })
                        .setOnError(new OnCsError() {
                            @Override
                            public void onError(int code, String msg) {
                                LogUtil.info(TAG, "onError: code is " + code + ", msg is " + msg);
                                // Channel errors carry no bundle; the code and message are folded
                                // into the message string.
                                protoRspCallback.onEvent(-101, "code:" + code + ",msg:" + msg, null);
                            }
                        })
                        .setOnTimeout(new OnCsTimeout() {
                            @Override
                            public void onTimeout() {
                                LogUtil.info(TAG, "getGameSig: onTimeout");
                                protoRspCallback.onEvent(-100, "timeout", null);
                            }
                        })
                        .setRetryCount(3)
                        .send(mReq.toByteArray());
            }
        }
    }

    private static void handleSigRsp(byte[] rspBody,
                                     final IProtoRspCallback<Bundle> protoRspCallback) {
        LogUtil.info(TAG, "getSigRsp into");
        UploadAccessProto.GetSigRsp rsp = new UploadAccessProto.GetSigRsp();
        try {
            rsp.mergeFrom(rspBody);
            // The cache is written only on success, so a failed or unparsable reply keeps the
            // previous sig and timeout.
            if (RspHelper.isSuccess(rsp.ret)) {
                sig = rsp.sig.get().toByteArray();
                timeout = rsp.timeout.get();
                LogUtil.info(TAG, "getSigRsp: success, mTimeout is " + timeout);

                if (protoRspCallback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("sig", sig);
                    bundle.putBoolean("change", true);
                    protoRspCallback.onEvent(0, null, bundle);
                }
            } else {
                LogUtil.info(TAG, "getSigRsp: fail");
                if (protoRspCallback != null) {
                    protoRspCallback.onEvent(rsp.ret.get(), "can't access sig", null);
                }
            }
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.printStackTrace(TAG, e);
            if (protoRspCallback != null) {
                protoRspCallback.onEvent(-101, "exception", null);
            }
        }
    }

    private static boolean isSigExpired() {
        long currentTime = TimeUtil.getServerCurTime();
        LogUtil.info(TAG, "mTimeout is " + timeout + ", currentTime is " + currentTime);
        // The sig counts as expired from 500 before timeout*1000. Example: timeout 1700 gives a
        // limit of 1,699,500, and a server time of 1,699,600 is past it, so a new request is sent.
        // With timeout 0 the limit is -500, so any non-negative time counts as expired.
        return currentTime > (timeout * 1000 - 500);
    }

    /**
     * After this, the next getGameSig sends a request whenever the server time is non-negative,
     * because timeout 0 gives a limit of -500.
     */
    public static void clearSig() {
        sig = null;
        timeout = 0;
    }
}
