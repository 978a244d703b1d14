package com.tencent.ilivesdk.avmediaservice.logic.roomsig;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf message of the room signature reply: ret 0 with the sig and its timeout, or an
 * error code with its message.
 */
public final class pbenterroom {
    private pbenterroom() {
    }

    public static final class GetSigRsp extends MessageMicro<GetSigRsp> {
        public final PBUInt32Field ret = PBField.initUInt32(0);
        public final PBStringField err = PBField.initString("");
        public final PBBytesField sig = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field timeout = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 26, 32}, new String[]{"ret", "err", "sig", "timeout"},
                new Object[]{0, "", ByteStringMicro.EMPTY, 0}, GetSigRsp.class);
    }
}
