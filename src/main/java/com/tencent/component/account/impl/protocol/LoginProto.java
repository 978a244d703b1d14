/*
 * Declares the request and response bodies of the biz server login as MessageMicro subclasses. The
 * micro protobuf library reads and writes their public PB fields through each class's static
 * __fieldMap__, whose wire keys, names and defaults line up with the declared fields in order.
 */
package com.tencent.component.account.impl.protocol;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of the biz server login (command 12544): login (sub 3) and logout (sub 2).
 */
public final class LoginProto {

    public static final class SLoginReq extends MessageMicro<SLoginReq> {
        public final PBBytesField bizdata = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBStringField machinecode = PBField.initString("");
        public final PBUInt32Field loginmode = PBField.initUInt32(0);
        public final PBStringField channel_id = PBField.initString("");
        public final PBStringField adid = PBField.initString("");
        /**
         * Each wire key is the field number shifted left three bits plus the wire type. For
         * example, 10 is field 1 length-delimited (bytes), 24 is field 3 varint (uint32), and 42
         * is field 5 length-delimited (string).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 34, 42}, new String[]{"bizdata", "machinecode", "loginmode", "channel_id", "adid"}, new Object[]{ByteStringMicro.EMPTY, "", 0, "", ""}, SLoginReq.class);
    }

    public static final class SLoginRsp extends MessageMicro<SLoginRsp> {
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBStringField errMsg = PBField.initString("");
        public final PBBytesField bizdata = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Key 8 makes result field 1 as a varint. Keys 18 and 26 are fields 2 and 3, both
         * length-delimited.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"result", "errMsg", "bizdata"}, new Object[]{0, "", ByteStringMicro.EMPTY}, SLoginRsp.class);
    }

    public static final class LogoutReq extends MessageMicro<LogoutReq> {
        /**
         * The map is empty, so a logout request carries no fields and encodes to zero bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, LogoutReq.class);
    }
}
