package com.tencent.component.account.impl.protocol.shit;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;

/**
 * Micro protobuf message of the red point push: the red point type and its count, both as strings.
 */
public final class RedPoint {

    public static final class Rsp extends MessageMicro<Rsp> {
        public final PBStringField type = PBField.initString("");
        public final PBStringField count = PBField.initString("");
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"type", "count"}, new Object[]{"", ""}, Rsp.class);
    }
}
