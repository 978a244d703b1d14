/*
 * Micro protobuf message for a room activity push: an operation type, the activity id, a data
 * string and the room id, laid out by the static field map.
 */
package com.tencent.actpush;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the room activity push.
 */
public final class pbroomactpush {
    private pbroomactpush() {
    }

    /**
     * Push: an operating activity of a room was added, changed or removed.
     */
    public static final class PushRoomActData extends MessageMicro<PushRoomActData> {
        public static final int OP_TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field op_type = PBField.initUInt32(0);
        public static final int ACT_ID_FIELD_NUMBER = 2;
        public final PBUInt32Field act_id = PBField.initUInt32(0);
        public static final int DATA_FIELD_NUMBER = 3;
        public final PBStringField data = PBField.initString("");
        public static final int ROOMID_FIELD_NUMBER = 4;
        public final PBUInt64Field roomid = PBField.initUInt64(0L);
        /**
         * 26 is field 3 as a length-delimited string (3 << 3 | 2), and 8, 16 and 32 are varints.
         * The last default is 0L because roomid is uint64.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32}, new String[]{"op_type", "act_id", "data", "roomid"}, new Object[]{0, 0, "", 0L}, PushRoomActData.class);
    }
}
