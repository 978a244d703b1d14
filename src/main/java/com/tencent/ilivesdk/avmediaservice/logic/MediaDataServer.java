/*
 * Builds protobuf-nano requests for the live media backend, sends them through the adapter's
 * channel and maps each reply onto small callback interfaces. requestStartOrCloseLive reports an
 * anchor status change with device, resolution and content-type details. requestMediaChannel and
 * requestCmd wrap a caller's command bytes in a RelayCmdReq that carries the app id and login
 * credentials, and requestUserId2TinyId maps a batch of user ids. Each of these reads authKey and
 * tinyId from the adapter's current login at call time, so login info must already exist.
 * ShutLiveCallback and UserSigCallback are ChannelCallback classes whose public fields the caller
 * sets before sending.
 */
package com.tencent.ilivesdk.avmediaservice.logic;

import android.content.Context;
import android.os.Build;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.config.AVConfig;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.utils.AppInfoUtil;
import com.tencent.falco.utils.HexUtil;
import com.tencent.ilivesdk.avmediaservice.nano.AppCmdReqBody;
import com.tencent.ilivesdk.avmediaservice.nano.AppCmdRspBody;
import com.tencent.ilivesdk.avmediaservice.nano.GetIMSigRsp;
import com.tencent.ilivesdk.opensdkplayerservice.nano.AuthMsgInfo;
import com.tencent.ilivesdk.avmediaservice.nano.RelayCmdReq;
import com.tencent.ilivesdk.avmediaservice.nano.RelayCmdRsp;
import com.tencent.ilivesdk.avmediaservice.nano.SdkData;
import com.tencent.ilivesdk.opensdkplayerservice.nano.UserId2TinyIdReq;
import com.tencent.ilivesdk.opensdkplayerservice.nano.UserId2TinyIdRsp;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.ilivesdk.avmediaservice_interface.model.AVMediaRequestInfo;
import com.tencent.protobuf.avmediaservice.iliveRoomPlay.nano.ShutLiveRsp;
import com.tencent.protobuf.mediaLogic4opensdk.nano.ChangeAnchorStatusReq;
import com.tencent.protobuf.mediaLogic4opensdk.nano.ChangeAnchorStatusRsp;
import com.tencent.protobuf.mediaLogic4opensdk.nano.Extinfo;
import com.tencent.protobuf.mediaLogic4opensdk.nano.KvPair;
import com.tencent.protobuf.mediaLogic4opensdk.nano.Resolution;

public class MediaDataServer {

    public interface RequestCallback {
        public void onSuccess();

        /**
         * errMsg may be empty, because requestStartOrCloseLive passes "" both for a nonzero server
         * result and for a parse failure.
         */
        public void onFail(int errCode, String errMsg);
    }

    public interface RequestTinyId2UserIdCallback {
        /**
         * Receives the response's userid and tinyid arrays exactly as requestUserId2TinyId parsed
         * them.
         */
        public void onSuccess3(long[] userid, long[] tinyid);

        public void onFail(int errCode);
    }

    public interface RequestSigCallback {
        public void onSuccess(String sig);

        public void onFail(int errCode);
    }

    public interface RequestMediaChannelCallback {
        /**
         * errCode is always 0 here, since both senders call onSuccess2 only after checking result
         * == 0. Failures go to onFail with the result or with -1.
         */
        public void onSuccess2(int errCode, byte[] response);

        public void onFail(int errCode);
    }

    /**
     * Notifies the server of an anchor status change, with subCms choosing the operation under
     * command 20481 (logged as 0x5001). Only subCms 19 reports back through callback; for other
     * values the reply and any error are just logged. aAdapter and aLiveInfo must be non-null,
     * since both are dereferenced before any check.
     */
    public static void requestStartOrCloseLive(final Context context, final AVMediaServiceAdapter aAdapter, final int subCms, final AVMediaRequestInfo aLiveInfo,
                                    boolean aLandscape, final RequestCallback callback) {
        aAdapter.getLogger().i("MediaDataServerForOpensdk", "requestStartOrCloseLiveForOpenSdk,subCmd:" + subCms + ";mProgramId=" + aLiveInfo.programId + ";roomid=" + aLiveInfo.roomId);

        ChangeAnchorStatusReq stReq = new ChangeAnchorStatusReq();

        // The cast keeps only the low 32 bits of the room id, so ids above Integer.MAX_VALUE
        // change value.
        stReq.roomid = (int) aLiveInfo.roomId;
        stReq.clientType = aAdapter.getAppInfo().getClientType();
        stReq.liveType = 4;

        byte[] userSig = aLiveInfo.userSig;
        // An absent or empty signature leaves usersig at its default; otherwise the bytes are sent
        // as a hex string.
        if (userSig != null && userSig.length > 0) {
            stReq.usersig = (HexUtil.bytesToHexString(userSig));
        }

        stReq.sdkType = 1;

        Extinfo Extinfo = new Extinfo();
        Extinfo.phoneType = Build.MODEL;
        Extinfo.clientVersion = AppInfoUtil.getClientVersion(context);

        // Size follows the configured anchor role; width and height swap when not landscape
        Resolution resolution = new Resolution();
        // Example: role "anchor|1280" with aLandscape false gives width 720 and height 1280. Any
        // role not listed, including null, falls back to 960x540.
        int width = 0;
        int height = 0;
        if ("anchor".equalsIgnoreCase(AVConfig.getRole())) {
            width = 640;
            height = 368;
        } else if ("anchor|960".equalsIgnoreCase(AVConfig.getRole())) {
            width = 960;
            height = 540;
        } else if ("anchor|1280".equalsIgnoreCase(AVConfig.getRole())) {
            width = 1280;
            height = 720;
        } else {
            width = 960;
            height = 540;
        }
        if (aLandscape) {
            resolution.height = height;
            resolution.width = width;
        } else {
            resolution.height = width;
            resolution.width = height;
        }
        Extinfo.resolution = resolution;

        aAdapter.getLogger().v("MediaDataServerForOpensdk", "adapter.getContentType() = " + aAdapter.getContentType());
        Extinfo.contentType = aAdapter.getContentType();

        // For sdk type 1, a single pair with key "shield" and the bytes of "1" is attached; other
        // sdk types send no kvList.
        if (aAdapter.getSdkType() == 1) {
            KvPair shield = new KvPair();
            shield.key = "shield";
            shield.value = "1".getBytes();
            Extinfo.kvList = new KvPair[] { shield };
            aAdapter.getLogger().v("MediaDataServerForOpensdk", "extinfo KvPair[0], key = "+Extinfo.kvList[0].key+", v = "+new String(Extinfo.kvList[0].value));
        }

        stReq.extinfo = (Extinfo);

        stReq.avType = (aLiveInfo.avType);
        stReq.sceneId = (aLiveInfo.programId);
        // The content type is sent twice, inside extinfo and again as roomGameType.
        stReq.roomGameType = (aAdapter.getContentType());
        byte[] bodyBytes = MessageNano.toByteArray(stReq);

        aAdapter.getChannel().sendRequest(20481, subCms, bodyBytes, new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int errCode, String errMsg) {
                aAdapter.getLogger().e("MediaDataServerForOpensdk", "requestStartOrCloseLiveForOpenSdk|onError| errCode=" + errCode + ", msg=" + errMsg + ",subCmd=" + subCms);
                if (subCms == 19) {
                    if (callback != null) {
                        callback.onFail(errCode, errMsg);
                    }
                }
            }

            @Override
            public void onRecv(byte[] data) {
                try {
                    ChangeAnchorStatusRsp spaeakerInfo = ChangeAnchorStatusRsp.parseFrom(data);
                    int ret = spaeakerInfo.result;
                    aAdapter.getLogger().v("MediaDataServerForOpensdk", "0x5001, " + subCms + ", result " + spaeakerInfo.result);
                    // A result of 0 means success; any other value is passed to onFail with an
                    // empty message.
                    if (subCms == 19) {
                        if (ret == 0) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(ret, "");
                            }
                        }
                    }
                    aAdapter.getLogger().i("MediaDataServerForOpensdk", "requestStartOrCloseLiveForOpenSdk|onRecv|  ret=" + ret + ",subCmd=" + subCms);
                } catch (Exception e) {
                    aAdapter.getLogger().e("MediaDataServerForOpensdk", "0x5001, " + subCms + " " + e.getMessage());
                    if (subCms == 19 && callback != null) {
                        callback.onFail(-1, "");
                    }
                }
            }
        });
    }

    /**
     * Relays body unchanged to the named command through command 29464, subcommand 1. It goes
     * inside a RelayCmdReq that also carries the app id and an auth block built from the current
     * login. callback is called without a null check, so it must be non-null.
     */
    public static void requestMediaChannel(final AVMediaServiceAdapter adapter, long tinyid, final String cmdName, byte[] body,
                                           final RequestMediaChannelCallback callback) {
        adapter.getLogger().i("MediaChannelManager", "request cmd: " + cmdName + " appid:" + adapter.getAppInfo().getSdkAppId());

        RelayCmdReq request = new RelayCmdReq();
        request.tinyid = tinyid;
        request.cmdName = cmdName;
        request.request = body;

        // If reading the app id throws, the failure is logged and the request still goes out with
        // sdkappid left at its default.
        try {
            request.sdkappid = adapter.getAppInfo().getSdkAppId();
        } catch (Exception e) {
            adapter.getLogger().e("MediaDataServerForOpensdk", "ERROR APPID");
        }
        AuthMsgInfo authMsgInfo = new AuthMsgInfo();
        authMsgInfo.authKey = adapter.getLogin().getLoginInfo().authKey;
        authMsgInfo.authTinyid = adapter.getLogin().getLoginInfo().tinyId;
        // The same auth type 35 is also used by requestCmd and requestUserId2TinyId.
        authMsgInfo.authType = 35;
        request.authInfo = authMsgInfo;

        final byte[] reqBody = MessageNano.toByteArray(request);
        adapter.getChannel().sendRequest(29464, 1, reqBody, new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int errCode, String errMsg) {
                adapter.getLogger().i("MediaChannelManager", "requestMediaChannel onError:isTimeout" + isTimeout + ";code=" + errCode + ";msg=" + errMsg);
                // Timeouts and other channel errors both reach onFail with only the channel's
                // code; isTimeout and errMsg are just logged.
                callback.onFail(errCode);
            }

            @Override
            public void onRecv(byte[] data) {
                try {
                    RelayCmdRsp rsp = RelayCmdRsp.parseFrom(data);

                    int errCode = rsp.result;
                    adapter.getLogger().i("MediaChannelManager", "requestMediaChannel , cmd=" + cmdName + " errCode=" + errCode);
                    if (errCode == 0) {
                        // rsp.response is passed on undecoded.
                        callback.onSuccess2(errCode, rsp.response);
                    } else {
                        callback.onFail(errCode);
                    }
                } catch (Exception e) {
                    callback.onFail(-1);
                }
            }
        });
    }

    /**
     * Works like requestMediaChannel, but reqbody is first wrapped in an AppCmdReqBody. Its
     * SdkData repeats the app id and uses the login's authKey as the app token. On reply, the
     * payload handed to onSuccess2 is unwrapped from an AppCmdRspBody.
     */
    public static void requestCmd(final AVMediaServiceAdapter adapter, long tinyid, final String cmdName, byte[] reqbody,
                                  final RequestMediaChannelCallback callback) {
        AppCmdReqBody body = new AppCmdReqBody();
        body.reqbody = reqbody;
        body.msgSdkData = new SdkData();
        body.msgSdkData.sdkAppId = adapter.getAppInfo().getSdkAppId();
        body.msgSdkData.sdkAppToken = adapter.getLogin().getLoginInfo().authKey;
        byte[] bodyBytes = MessageNano.toByteArray(body);

        RelayCmdReq request = new RelayCmdReq();
        request.tinyid = tinyid;
        request.cmdName = cmdName;
        request.request = bodyBytes;

        try {
            request.sdkappid = adapter.getAppInfo().getSdkAppId();
        } catch (Exception e) {
            adapter.getLogger().e("MediaDataServerForOpensdk", "ERROR APPID");
        }
        AuthMsgInfo authMsgInfo = new AuthMsgInfo();
        authMsgInfo.authKey = adapter.getLogin().getLoginInfo().authKey;
        authMsgInfo.authTinyid = adapter.getLogin().getLoginInfo().tinyId;
        authMsgInfo.authType = 35;
        request.authInfo = authMsgInfo;

        final byte[] reqBody = MessageNano.toByteArray(request);
        adapter.getChannel().sendRequest(29464, 1, reqBody, new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int errCode, String errMsg) {
                adapter.getLogger().i("MediaChannelManager", "requestCmd onError:isTimeout" + isTimeout + ";code=" + errCode + ";msg=" + errMsg);
                callback.onFail(errCode);
            }

            @Override
            public void onRecv(byte[] data) {
                try {
                    RelayCmdRsp rsp = RelayCmdRsp.parseFrom(data);

                    int errCode = rsp.result;
                    adapter.getLogger().i("MediaChannelManager", "requestCmd , cmd=" + cmdName + " errCode=" + errCode);
                    // The inner body is parsed before result is checked, so an unparseable inner
                    // body yields onFail(-1) even when result is nonzero.
                    AppCmdRspBody rspbody = AppCmdRspBody.parseFrom(rsp.response);


                    if (errCode == 0) {
                        callback.onSuccess2(errCode, rspbody.rspbody);
                    } else {
                        callback.onFail(errCode);
                    }
                } catch (Exception e) {
                    callback.onFail(-1);
                }
            }
        });
    }

    /**
     * Sends the user ids in request as one batch under command 29464, subcommand 5, with the same
     * app id handling and auth block as the relay requests.
     */
    public static void requestUserId2TinyId(final AVMediaServiceAdapter adapter, long[] request, final RequestTinyId2UserIdCallback callback) {
        UserId2TinyIdReq pbRequest = new UserId2TinyIdReq();
        pbRequest.targetUid = request;

        try {
            pbRequest.sdkappid = adapter.getAppInfo().getSdkAppId();
        } catch (Exception e) {
            adapter.getLogger().e("MediaDataServerForOpensdk", "ERROR APPID");
        }
        AuthMsgInfo authMsgInfo = new AuthMsgInfo();
        authMsgInfo.authKey = adapter.getLogin().getLoginInfo().authKey;
        authMsgInfo.authTinyid = adapter.getLogin().getLoginInfo().tinyId;
        authMsgInfo.authType = 35;
        pbRequest.authInfo = authMsgInfo;

        final byte[] reqBody = MessageNano.toByteArray(pbRequest);
        adapter.getChannel().sendRequest(29464, 5, reqBody, new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int errCode, String errMsg) {
                adapter.getLogger().i("MediaDataServerForOpensdk", "requestUserId2TinyId onError:isTimeout" + isTimeout + ";code=" + errCode + ";msg=" + errMsg);
                callback.onFail(errCode);
            }

            @Override
            public void onRecv(byte[] data) {
                UserId2TinyIdRsp rsp;
                // Parsing sits in its own try, so only a malformed reply maps to -1. An exception
                // thrown from the callback itself is not caught here.
                try {
                    rsp = UserId2TinyIdRsp.parseFrom(data);
                } catch (Exception e) {
                    callback.onFail(-1);
                    return;
                }
                int errCode = rsp.result;
                adapter.getLogger().i("MediaDataServerForOpensdk", "requestUserId2TinyId success,  errCode=" + errCode);
                if (errCode == 0) {
                    callback.onSuccess3(rsp.userid, rsp.tinyid);
                } else {
                    callback.onFail(errCode);
                }
            }
        });
    }

    /**
     * The caller assigns these fields before the channel uses this object. adapter must be
     * non-null because every path logs through it, while a null callback just skips notification.
     */
    public static final class ShutLiveCallback implements ChannelCallback {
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
                adapter.getLogger().d("MediaDataServerForOpensdk", "shutLiveRsp=" + shutLiveRsp);

                // A ret of 0 means the live was shut; otherwise the server's ret and msg go to
                // onFail.
                if (shutLiveRsp.ret == 0) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {

                    if (callback != null) {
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

    /**
     * Both fields must be set before use, since adapter and callback are both called without null
     * checks.
     */
    public static final class UserSigCallback implements ChannelCallback {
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

                // An err of 0 means success and any other err is passed to onFail unchanged. An
                // exception during parsing, or from onSuccess itself, turns into onFail(-1).
                int errCode = rsp.err;
                adapter.getLogger().i("MediaDataServerForOpensdk", "get userSig success, get sig cost errCode=" + errCode);
                if (errCode == 0) {
                    // The signature bytes are decoded with the platform default charset before
                    // being handed on.
                    String userSig = new String(rsp.sig);
                    adapter.getLogger().i("MediaDataServerForOpensdk", "get userSig success, get sig cost userSig length=" + userSig.length());
                    callback.onSuccess(userSig);
                } else {
                    callback.onFail(errCode);
                }
            } catch (Exception e) {
                callback.onFail(-1);
            }
        }
    }
}
