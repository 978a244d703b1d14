/*
 * Builds a protobuf-nano UserId2TinyIdReq and sends it over the adapter's channel. The request
 * carries the given ids as targetUid, the app id, and auth info from the login service. The parsed
 * UserId2TinyIdRsp is reported back through a RequestTinyId2UserIdCallback. Each channel outcome
 * ends in one callback call: onFail for a channel error, an unparsable reply or a nonzero result,
 * and onTinyIdsResolved otherwise.
 */
package com.tencent.ilivesdk.opensdkplayerservice;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerServiceAdapter;
import com.tencent.ilivesdk.opensdkplayerservice.nano.AuthMsgInfo;
import com.tencent.ilivesdk.opensdkplayerservice.nano.UserId2TinyIdReq;
import com.tencent.ilivesdk.opensdkplayerservice.nano.UserId2TinyIdRsp;

public class DataService {
    public static void requestUserId2TinyId(final AVPlayerServiceAdapter adapter, long[] tinyIds, final RequestTinyId2UserIdCallback callback) {
        UserId2TinyIdReq req = new UserId2TinyIdReq();
        req.targetUid = tinyIds;
        try {
            // If the app id lookup throws, the error is only logged, and the request is still sent
            // without sdkappid being assigned here.
            req.sdkappid = adapter.getAppInfo().getSdkAppId();
        } catch (Exception e) {
            adapter.getLogger().e("OpenSdkPlayerService", "ERROR APPID");
        }
        req.authInfo = new AuthMsgInfo();
        req.authInfo.authKey = adapter.getLoginService().getLoginInfo().authKey;
        req.authInfo.authTinyid = adapter.getLoginService().getLoginInfo().tinyId;
        req.authInfo.authType = 35;
        byte[] rawReq = MessageNano.toByteArray(req);
        adapter.getChannel().sendRequest(29464, 5, rawReq, new ChannelCallback() {
            @Override
            public void onError(boolean b, int errCode, String errMsg) {
                adapter.getLogger().i("OpenSdkPlayerService", "requestUserId2TinyId onError:isTimeout" + b + ";code=" + errCode + ";msg=" + errMsg);
                callback.onFail(errCode);
            }

            @Override
            public void onRecv(byte[] rsp) {
                UserId2TinyIdRsp tinyIdRsp;
                try {
                    // A reply that cannot be parsed is reported with the fixed code -1, and the
                    // result is never read.
                    tinyIdRsp = UserId2TinyIdRsp.parseFrom(rsp);
                } catch (Exception e) {
                    callback.onFail(-1);
                    return;
                }
                int errCode = tinyIdRsp.result;
                adapter.getLogger().i("OpenSdkPlayerService", "requestUserId2TinyId success,  errCode=" + errCode);
                // Only a result of 0 counts as success, and the reply's userid and tinyid arrays
                // are passed on as received.
                if (errCode == 0) {
                    callback.onTinyIdsResolved(tinyIdRsp.userid, tinyIdRsp.tinyid);
                } else {
                    callback.onFail(errCode);
                }
            }
        });
    }
}
