/*
 * Declares two request/response pairs of micro protobuf messages. GetSigReq/GetSigRsp are keyed by
 * room id, a type and an ext string. GetConnRoomSigReq/GetConnRoomSigRsp are keyed by room id and
 * a link_mic_id. Both responses carry a result code and the signature as bytes.
 */
package com.tencent.linkmic;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Asking the upload access service for a room signature: a game room's sig, or the key of the
 * room an anchor links to.
 */
public final class UploadAccessProto {
    private UploadAccessProto() {
    }

    public static final class GetSigReq extends MessageMicro<GetSigReq> {
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBStringField ext = PBField.initString("");

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"roomid", "type", "ext"}, new Object[]{0, 0, ""}, GetSigReq.class);
    }

    public static final class GetSigRsp extends MessageMicro<GetSigRsp> {
        public final PBUInt32Field ret = PBField.initUInt32(0);
        /**
         * The signature is raw bytes, and it defaults to ByteStringMicro.EMPTY here and in the
         * field map.
         */
        public final PBBytesField sig = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field timeout = PBField.initUInt32(0);

        /**
         * ret and timeout are varints, fields 1 and 3 (8, 24), and sig is length-delimited field 2
         * (18).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"ret", "sig", "timeout"}, new Object[]{0, ByteStringMicro.EMPTY, 0}, GetSigRsp.class);
    }

    public static final class GetConnRoomSigReq extends MessageMicro<GetConnRoomSigReq> {
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBStringField link_mic_id = PBField.initString("");

        /**
         * roomid is a varint at field 1 (8), and link_mic_id is a string at field 2 (18).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"roomid", "link_mic_id"}, new Object[]{0, ""}, GetConnRoomSigReq.class);
    }

    public static final class GetConnRoomSigRsp extends MessageMicro<GetConnRoomSigRsp> {
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBBytesField sig = PBField.initBytes(ByteStringMicro.EMPTY);

        /**
         * Same layout as GetSigRsp without timeout: result at tag 8 and sig at tag 18.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "sig"}, new Object[]{0, ByteStringMicro.EMPTY}, GetConnRoomSigRsp.class);
    }
}
