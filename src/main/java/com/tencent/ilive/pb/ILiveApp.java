/*
 * Declares the request and response messages for a report call on the micro protobuf runtime. Each
 * class holds typed field objects and a static field map that ties wire tags to field names and
 * defaults. ReportReq nests a PbReqMsgHead and ReportRsp nests a PbRspMsgHead. A caller fills the
 * head, sets the report fields and serializes the request, then reads ret_code from the response
 * head.
 */
package com.tencent.ilive.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the app's report service (ilive.commproxy.noauth.report).
 */
public final class ILiveApp {
    /**
     * The private constructor stops outside code from creating the holder; it only groups the
     * nested message types.
     */
    private ILiveApp() {
    }

    /**
     * The head of a request: the client's platform and version.
     */
    public static final class PbReqMsgHead extends MessageMicro<PbReqMsgHead> {
        public static final int PLATFORM_FIELD_NUMBER = 1;
        public final PBUInt32Field platform = PBField.initUInt32(0);
        public static final int VERSION_FIELD_NUMBER = 2;
        public final PBUInt32Field version = PBField.initUInt32(0);
        public static final int UINT32_EXT_MASK_FIELD_NUMBER = 3;
        public final PBUInt32Field uint32_ext_mask = PBField.initUInt32(0);
        /**
         * Each tag is the field number shifted left by three, plus the wire type. All three fields
         * here are varints (type 0), so field numbers 1, 2 and 3 give tags 8, 16 and 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"platform", "version", "uint32_ext_mask"}, new Object[]{0, 0, 0}, PbReqMsgHead.class);
    }

    /**
     * The head of a response; ret_code 0 is success.
     */
    public static final class PbRspMsgHead extends MessageMicro<PbRspMsgHead> {
        public static final int RET_CODE_FIELD_NUMBER = 1;
        public final PBUInt32Field ret_code = PBField.initUInt32(0);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBStringField err_msg = PBField.initString("");
        /**
         * ret_code is a varint, so its tag is 1<<3|0 = 8. err_msg is a length-delimited string, so
         * its tag is 2<<3|2 = 18.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"ret_code", "err_msg"}, new Object[]{0, ""}, PbRspMsgHead.class);
    }

    /**
     * A report of a user, with the reason text and where it happened.
     */
    public static final class ReportReq extends MessageMicro<ReportReq> {
        public static final int HEAD_FIELD_NUMBER = 1;
        /**
         * head is a nested message object rather than a PB field, so it is not final, and its
         * default in the field map is null.
         */
        public PbReqMsgHead head = new PbReqMsgHead();
        public static final int REPORTER_UIN_FIELD_NUMBER = 2;
        public final PBUInt64Field reporter_uin = PBField.initUInt64(0L);
        public static final int REPORTEE_UIN_FIELD_NUMBER = 3;
        public final PBUInt64Field reportee_uin = PBField.initUInt64(0L);
        public static final int ROOM_ID_FIELD_NUMBER = 4;
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        public static final int SUB_ROOM_ID_FIELD_NUMBER = 5;
        public final PBUInt64Field sub_room_id = PBField.initUInt64(0L);
        public static final int CLIENT_FIELD_NUMBER = 6;
        public final PBUInt32Field client = PBField.initUInt32(0);
        public static final int TEXT_FIELD_NUMBER = 7;
        public final PBStringField text = PBField.initString("");
        public static final int TYPE_FIELD_NUMBER = 8;
        public final PBUInt32Field type = PBField.initUInt32(0);
        /**
         * The tags follow the same rule. 10 and 58 mark the length-delimited head (field 1) and
         * text (field 7). Every other field is a varint, for example room_id at 4<<3 = 32.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 40, 48, 58, 64}, new String[]{"head", "reporter_uin", "reportee_uin", "room_id", "sub_room_id", "client", "text", "type"}, new Object[]{null, 0L, 0L, 0L, 0L, 0, "", 0}, ReportReq.class);
    }

    /**
     * The answer to a report.
     */
    public static final class ReportRsp extends MessageMicro<ReportRsp> {
        public static final int HEAD_FIELD_NUMBER = 1;
        /**
         * The nested head is the same message type that carries ret_code and err_msg.
         */
        public PbRspMsgHead head = new PbRspMsgHead();
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"head"}, new Object[]{null}, ReportRsp.class);
    }
}
