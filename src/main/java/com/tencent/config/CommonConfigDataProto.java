/*
 * Declares the protobuf messages for asking for a user's config values. UserConfigDataReq carries
 * the user, business id, client type, version, device type and the wanted keys as repeated
 * CommonKV entries. UserConfigDataRsp returns a result code and the matching CommonKV pairs. Each
 * message declares its fields with their defaults, plus a __fieldMap__ that gives the MessageMicro
 * runtime each field's tag, name and default for encoding.
 */
package com.tencent.config;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Asking the config (switch) service for a user's values: the keys wanted go in, the key-value
 * pairs come back.
 */
public final class CommonConfigDataProto {
    private CommonConfigDataProto() {
    }

    public static final class CommonKV extends MessageMicro<CommonKV> {
        public final PBUInt32Field indexId = PBField.initUInt32(0);
        public final PBStringField value = PBField.initString("");

        /**
         * Each tag is the field number shifted left three bits, plus the wire type. 8 is field 1
         * as a varint (1<<3|0), and 18 is field 2 as length-delimited text (2<<3|2).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"indexId", "value"}, new Object[]{0, ""}, CommonKV.class);
    }

    public static final class UserConfigDataReq extends MessageMicro<UserConfigDataReq> {
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt64Field buzId = PBField.initUInt64(0L);
        public final PBUInt32Field clientType = PBField.initUInt32(0);
        public final PBUInt32Field version = PBField.initUInt32(0);
        public final PBStringField deviceType = PBField.initString("");
        public final PBRepeatMessageField<CommonKV> keys = PBField.initRepeatMessage(CommonKV.class);

        /**
         * Tags 42 and 50 are fields 5 and 6 with wire type 2 (5<<3|2 and 6<<3|2). The repeated
         * keys field has null as its default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 50}, new String[]{"uid", "buzId", "clientType", "version", "deviceType", "keys"}, new Object[]{0L, 0L, 0, 0, "", null}, UserConfigDataReq.class);
    }

    public static final class UserConfigDataRsp extends MessageMicro<UserConfigDataRsp> {
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt64Field buzId = PBField.initUInt64(0L);
        public final PBRepeatMessageField<CommonKV> datas = PBField.initRepeatMessage(CommonKV.class);

        /**
         * Tag 34 is field 4 (4<<3|2), the repeated datas entries; tags 8, 16 and 24 are varint
         * fields 1 to 3.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"result", "uid", "buzId", "datas"}, new Object[]{0, 0L, 0L, null}, UserConfigDataRsp.class);
    }
}
