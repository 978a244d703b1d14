/*
 * Declares the request, reply and item messages of the red point service for the MessageMicro
 * protobuf runtime. A ReqBody carries a user id, a command type and the red point kinds to act on.
 * The RspBody answers with a result code, an error text and a list of RedPoint entries. Each
 * message pairs its public PB field objects with a static field map whose tag, name and default
 * arrays are matched by position.
 */
package com.tencent.pbredpoint;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the red points.
 */
public final class RedPointProtocol {
    /**
     * Only holds the nested message classes, so it is never instantiated.
     */
    private RedPointProtocol() {
    }

    /**
     * A red point of one kind and its count.
     */
    public static final class RedPoint extends MessageMicro<RedPoint> {
        public static final int UINT32_TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field uint32_type = PBField.initUInt32(0);
        public static final int UINT32_COUNT_FIELD_NUMBER = 2;
        public final PBUInt32Field uint32_count = PBField.initUInt32(0);
        /**
         * Tags 8 and 16 are the field number shifted left by three with wire type 0, the varint
         * encoding of fields 1 and 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint32_type", "uint32_count"}, new Object[]{0, 0}, RedPoint.class);
    }

    /**
     * Asks for (or clears) the red points of the listed kinds.
     */
    public static final class ReqBody extends MessageMicro<ReqBody> {
        public static final int UINT64_UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uint64_uid = PBField.initUInt64(0L);
        public static final int UINT32_CMD_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field uint32_cmd_type = PBField.initUInt32(0);
        public static final int RPT_RED_POINT_TYPE_FIELD_NUMBER = 3;
        public final PBRepeatField<Integer> rpt_red_point_type = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
        /**
         * Tag 24 is field 3 as a varint, so each kind in rpt_red_point_type is written as its own
         * tag and value; the 0 default applies per element.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"uint64_uid", "uint32_cmd_type", "rpt_red_point_type"}, new Object[]{0L, 0, 0}, ReqBody.class);
    }

    /**
     * The red points; uint32_result 0 is success.
     */
    public static final class RspBody extends MessageMicro<RspBody> {
        public static final int UINT32_RESULT_FIELD_NUMBER = 1;
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public static final int STRING_ERRMSG_FIELD_NUMBER = 2;
        public final PBStringField string_errmsg = PBField.initString("");
        public static final int RPT_RED_POINT_FIELD_NUMBER = 3;
        public final PBRepeatMessageField<RedPoint> rpt_red_point = PBField.initRepeatMessage(RedPoint.class);
        /**
         * Tags 18 and 26 use wire type 2, length-delimited, for the string and for each RedPoint
         * message; the message list takes null in the defaults array where the scalars take their
         * zero values.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"uint32_result", "string_errmsg", "rpt_red_point"}, new Object[]{0, "", null}, RspBody.class);
    }
}
