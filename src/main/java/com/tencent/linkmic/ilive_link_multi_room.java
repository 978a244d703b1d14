/*
 * Declares the micro protobuf messages of a cross-room match push: PushInfo holds one MatchAnchor
 * at field 1, and MatchAnchor carries two 32-bit room ids, a 64-bit uin, a 32-bit ts and a
 * link_mic_id string.
 */
package com.tencent.linkmic;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The push telling an anchor which anchor of another room the match paired them with.
 */
public final class ilive_link_multi_room {
    private ilive_link_multi_room() {
    }

    public static final class MatchAnchor extends MessageMicro<MatchAnchor> {
        public final PBUInt32Field my_room_id = PBField.initUInt32(0);
        public final PBUInt32Field to_room_id = PBField.initUInt32(0);
        public final PBUInt64Field to_uin = PBField.initUInt64(0L);
        public final PBUInt32Field ts = PBField.initUInt32(0);
        public final PBStringField link_mic_id = PBField.initString("");

        /**
         * Tags are field number times eight plus wire type: 8, 16, 24 and 32 are varint fields 1
         * to 4, and 42 = 5*8+2 is the length-delimited string at field 5.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42}, new String[]{"my_room_id", "to_room_id", "to_uin", "ts", "link_mic_id"}, new Object[]{0, 0, 0L, 0, ""}, MatchAnchor.class);
    }

    public static final class PushInfo extends MessageMicro<PushInfo> {
        public MatchAnchor match_anchor = new MatchAnchor();

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"match_anchor"}, new Object[]{null}, PushInfo.class);
    }
}
