/*
 * Builds a protobuf request naming a room, its sub room and optional extra bytes, sends it as a
 * CsTask, and sends whichever outcome the task reports (reply, channel error or timeout) to the
 * one ISigCallback. A reply is parsed in onSigRsp, which passes a refusal on with the server's own
 * code and message, or packs the sig and its expiry time into a RoomSigInfo with result 0. The
 * class keeps no state between requests, so concurrent requests do not interfere.
 */
package com.tencent.now.app.roomsig;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * Asks the room server for the signature of a room; the reply carries the sig and the server time
 * (seconds) until which it holds.
 */
public class RoomSigMgr {
    private static final String TAG = "RoomSigMgr";

    /** Room signature request: the room, its sub room and the caller's extra data. */
    public static final class GetRoomSigReq extends MessageMicro<GetRoomSigReq> {
        public final PBUInt64Field roomid = PBField.initUInt64(0L);
        public final PBUInt64Field subroomid = PBField.initUInt64(0L);
        public final PBBytesField ext = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * The tags follow the protobuf key rule (field number shifted left three, plus wire type):
         * 8 and 16 are fields 1 and 2 as varints, 26 is field 3 as length-delimited bytes; the
         * names and defaults must stay in the same order as these tags.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26},
                new String[]{"roomid", "subroomid", "ext"}, new Object[]{0L, 0L, ByteStringMicro.EMPTY}, GetRoomSigReq.class);
    }

    /**
     * Timeouts answer -100, channel errors and unreadable replies -101, a refusal its own ret.
     */
    public static void requestSig(long roomId, long subRoomId, byte[] ext, final ISigCallback<RoomSigInfo> callback) {
        GetRoomSigReq req = new GetRoomSigReq();
        req.roomid.set(roomId);
        req.subroomid.set(subRoomId);
        // A null ext leaves the field at its empty default, so the request is still sent.
        if (ext != null) {
            req.ext.set(ByteStringMicro.copyFrom(ext));
        }
        new CsTask().setCmd(0x4027).setSubCmd(8)
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        onSigRsp(data, callback);
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        // The channel's own code only survives in the message text; the result is
                        // -101, the same as an unreadable reply, so callers telling these apart
                        // must read msg.
                        callback.onEvent(-101, "code:" + code + ",msg:" + msg, null);
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        callback.onEvent(-100, "timeout", null);
                    }
                })
                .send(req.toByteArray());
    }

    private static void onSigRsp(byte[] data, ISigCallback<RoomSigInfo> callback) {
        com.tencent.ilivesdk.avmediaservice.logic.roomsig.pbenterroom.GetSigRsp rsp =
                new com.tencent.ilivesdk.avmediaservice.logic.roomsig.pbenterroom.GetSigRsp();
        try {
            // The reply is read as GetSigRsp, a message type other than the request's own class;
            // its ret, err, sig and timeout fields drive the steps below.
            rsp.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.printStackTrace(e);
            callback.onEvent(-101, "exception", null);
            return;
        }
        // Any nonzero ret is a refusal: for example ret 3 with err "busy" reaches the callback as
        // onEvent(3, "busy", null), with no sig built.
        if (rsp.ret.get() != 0) {
            LogUtil.info(TAG, "room sig refused, ret " + rsp.ret.get());
            callback.onEvent(rsp.ret.get(), rsp.err.get(), null);
            return;
        }
        RoomSigInfo info = new RoomSigInfo();
        info.sig = rsp.sig.get().toByteArray();
        // The reply's timeout field becomes sigTime, the server time in seconds until which the
        // sig holds.
        info.sigTime = rsp.timeout.get();
        callback.onEvent(0, "success", info);
    }
}
