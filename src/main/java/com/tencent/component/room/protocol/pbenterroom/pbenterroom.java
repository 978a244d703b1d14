package com.tencent.component.room.protocol.pbenterroom;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** Micro protobuf message carried with the room signature request: how the room was entered. */
public final class pbenterroom {

    public static final class SigData extends MessageMicro<SigData> {
        public final PBUInt32Field enter_type = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"enter_type"}, new Object[]{0}, SigData.class);
    }
}
