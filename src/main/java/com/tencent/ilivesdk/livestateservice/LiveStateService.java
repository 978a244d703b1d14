/*
 * setLiveState and shutLive each build a nano request, log it, serialise it and hand the bytes to
 * send. send posts them over the adapter's channel under the service id and command, then turns
 * the reply into a listener call. Both commands' replies are parsed with the ShutLiveRsp layout.
 * init must run first: every path reads the adapter for its logger or channel, and a null adapter
 * throws NullPointerException. A null listener is accepted: the request still goes out, and
 * transport and parse failures are still logged.
 */
package com.tencent.ilivesdk.livestateservice;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.livestateservice.pb.SetLiveStateReq;
import com.tencent.ilivesdk.livestateservice.pb.ShutLiveReq;
import com.tencent.ilivesdk.livestateservice_interface.LiveStateServiceAdapter;
import com.tencent.ilivesdk.livestateservice_interface.LiveStateServiceInterface;
import com.tencent.ilivesdk.livestateservice_interface.model.ShutLiveInfo;
import com.tencent.protobuf.avmediaservice.iliveRoomPlay.nano.ShutLiveRsp;

/**
 * Tells the room play server (0x5001) the state of a program and ends programs. Both answers
 * carry ret and msg: ret 0 is success, anything else goes to onFailure unchanged.
 */
public class LiveStateService implements LiveStateServiceInterface {

    public static final int SERVICE_ID = 0x5001;
    public static final int CMD_SET_STATE = 0x15;
    public static final int CMD_SHUT_LIVE = 0x16;

    public LiveStateServiceAdapter adapter;

    @Override
    public void init(LiveStateServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setLiveState(String programId, int state, SetLiveStateListener listener) {
        SetLiveStateReq req = new SetLiveStateReq();
        // Null becomes the empty string because writeTo calls programId.equals. An empty id is
        // then left out of the bytes altogether.
        req.programId = programId == null ? "" : programId;
        req.state = state;
        adapter.getLogger().i("LiveStateService", "set live state " + programId + " " + state);
        send(CMD_SET_STATE, MessageNano.toByteArray(req), listener);
    }

    /**
     * liveType 0 sends the share settings of liveMediaInfo, type 1 the anchor of pushMediaInfo.
     */
    @Override
    public void shutLive(ShutLiveInfo shutLiveInfo, SetLiveStateListener listener) {
        ShutLiveReq req = new ShutLiveReq();
        req.liveType = shutLiveInfo.liveType;
        req.programId = shutLiveInfo.programId == null ? "" : shutLiveInfo.programId;
        // Any other liveType, or a missing info object for the given type, leaves those request
        // fields at their defaults.
        if (shutLiveInfo.liveType == 0 && shutLiveInfo.liveMediaInfo != null) {
            req.shareType = shutLiveInfo.liveMediaInfo.shareType;
            req.shareToMedia = shutLiveInfo.liveMediaInfo.shareToMedia;
            req.clientType = shutLiveInfo.liveMediaInfo.clientType;
        } else if (shutLiveInfo.liveType == 1 && shutLiveInfo.pushMediaInfo != null) {
            req.clientType = shutLiveInfo.pushMediaInfo.clientType;
            req.masterUin = shutLiveInfo.pushMediaInfo.masterUin;
        }
        adapter.getLogger().i("LiveStateService", "shut live " + req.programId + " type " + req.liveType);
        send(CMD_SHUT_LIVE, MessageNano.toByteArray(req), listener);
    }

    /**
     * cmd is used only in log lines. The reply is decoded the same way whatever the command.
     */
    public final void send(final int cmd, byte[] body, final SetLiveStateListener listener) {
        adapter.getChannel().sendRequest(SERVICE_ID, cmd, body, new ChannelCallback() {
            @Override
            public void onRecv(byte[] data) {
                ShutLiveRsp rsp;
                try {
                    // Parsing happens before the null-listener check, so a malformed reply is
                    // logged even when nobody listens.
                    rsp = ShutLiveRsp.parseFrom(data);
                } catch (InvalidProtocolBufferNanoException e) {
                    adapter.getLogger().e("LiveStateService", "cmd " + cmd + " reply parse failed");
                    if (listener != null) {
                        // -1 is the code used for a local parse failure, as opposed to a code from
                        // the server.
                        listener.onFailure(-1, "数据解析错误");
                    }
                    return;
                }
                if (listener == null) {
                    return;
                }
                if (rsp.ret == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(rsp.ret, rsp.msg);
                }
            }

            @Override
            public void onError(boolean isTimeOut, int errCode, String errMsg) {
                adapter.getLogger().e("LiveStateService", "cmd " + cmd + " error " + errCode + " " + errMsg);
                if (listener != null) {
                    listener.onFailure(errCode, errMsg);
                }
            }
        });
    }

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void onDestroy() {
    }
}
