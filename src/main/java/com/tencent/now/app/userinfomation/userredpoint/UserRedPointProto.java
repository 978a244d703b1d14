/*
 * Plain holders that the micro protobuf library fills and writes. Each class lists its fields and
 * a static field map that gives every field's wire tag, name and default, in the same order. The
 * two requests carry uid plus either req_type or reddot_id; the get answer carries a list of
 * RedDotInfo, and the cancel answer a single result.
 */
package com.tencent.now.app.userinfomation.userredpoint;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the own page's red dots (cmd 9505): reading the user's red dots
 * (sub cmd 1) and clearing one the user has seen (sub cmd 2).
 */
public final class UserRedPointProto {
    private UserRedPointProto() {
    }

    public static final class RedDotInfo extends MessageMicro<RedDotInfo> {
        public final PBUInt64Field reddot_id = PBField.initUInt64(0L);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt32Field tab_id = PBField.initUInt32(0);
        public final PBUInt64Field start_time = PBField.initUInt64(0L);
        public final PBUInt64Field end_time = PBField.initUInt64(0L);
        public final PBStringField string_content = PBField.initString("");
        public final PBUInt32Field uint32_content = PBField.initUInt32(0);
        public final PBUInt32Field goal = PBField.initUInt32(0);
        public final PBUInt32Field status = PBField.initUInt32(0);
        public final PBUInt64Field update_time = PBField.initUInt64(0L);
        /**
         * Each tag is the field number times 8 plus the wire type: 8 is field 1 as a varint, and
         * 50 is field 6 (6 × 8 + 2) as a length-delimited string. The defaults match the initial
         * field values: 0 or 0L by width, and an empty string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 32, 40, 50, 56, 64, 72, 80},
                new String[]{"reddot_id", "type", "tab_id", "start_time", "end_time", "string_content",
                        "uint32_content", "goal", "status", "update_time"},
                new Object[]{0L, 0, 0, 0L, 0L, "", 0, 0, 0, 0L}, RedDotInfo.class);
    }

    public static final class GetUserRedDotInfoReq extends MessageMicro<GetUserRedDotInfoReq> {
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt32Field req_type = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
                new String[]{"uid", "req_type"}, new Object[]{0L, 0}, GetUserRedDotInfoReq.class);
    }

    public static final class GetUserRedDotInfoRsp extends MessageMicro<GetUserRedDotInfoRsp> {
        public final PBRepeatMessageField<RedDotInfo> reddots = PBField.initRepeatMessage(RedDotInfo.class);
        /**
         * Tag 18 is field 2, length-delimited (2 × 8 + 2) as every embedded message is; no field 1
         * is declared here. A repeated field has no single default, hence null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{18},
                new String[]{"reddots"}, new Object[]{null}, GetUserRedDotInfoRsp.class);
    }

    public static final class CancelUserRedDotReq extends MessageMicro<CancelUserRedDotReq> {
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt64Field reddot_id = PBField.initUInt64(0L);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
                new String[]{"uid", "reddot_id"}, new Object[]{0L, 0L}, CancelUserRedDotReq.class);
    }

    public static final class CancelUserRedDotRsp extends MessageMicro<CancelUserRedDotRsp> {
        /**
         * Signed, unlike the other fields: an int32 written as a varint under tag 8.
         */
        public final PBInt32Field result = PBField.initInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                new String[]{"result"}, new Object[]{0}, CancelUserRedDotRsp.class);
    }
}
