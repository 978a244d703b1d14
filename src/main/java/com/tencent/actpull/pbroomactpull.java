/*
 * Holds the micro protobuf message for an activity in a room. ActNotification carries its id,
 * payload and meta strings, start and end times, poster type, link and view id, mapped to the wire
 * through the static field map.
 */
package com.tencent.actpull;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of the room activity pull.
 */
public final class pbroomactpull {
    private pbroomactpull() {
    }

    /**
     * An operating activity shown in a room, with its time span and poster.
     */
    public static final class ActNotification extends MessageMicro<ActNotification> {
        public static final int ACT_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field act_id = PBField.initUInt32(0);
        public static final int DATA_FIELD_NUMBER = 2;
        public final PBStringField data = PBField.initString("");
        public static final int STIME_FIELD_NUMBER = 3;
        public final PBUInt32Field stime = PBField.initUInt32(0);
        public static final int ETIME_FIELD_NUMBER = 4;
        public final PBUInt32Field etime = PBField.initUInt32(0);
        public static final int POSTER_TYPE_FIELD_NUMBER = 5;
        public final PBUInt32Field poster_type = PBField.initUInt32(0);
        public static final int META_FIELD_NUMBER = 6;
        public final PBStringField meta = PBField.initString("");
        public static final int ACT_URL_FIELD_NUMBER = 7;
        public final PBStringField act_url = PBField.initString("");
        public static final int VIEW_ID_FIELD_NUMBER = 8;
        public final PBUInt32Field view_id = PBField.initUInt32(0);
        /**
         * String fields use wire type 2, so tags 18, 50 and 58 are fields 2, 6 and 7 (for example,
         * 6 << 3 | 2 = 50). The rest are varints, such as 64 for field 8. Names and defaults must
         * stay aligned with these tags.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 40, 50, 58, 64}, new String[]{"act_id", "data", "stime", "etime", "poster_type", "meta", "act_url", "view_id"}, new Object[]{0, "", 0, 0, 0, "", "", 0}, ActNotification.class);
    }
}
