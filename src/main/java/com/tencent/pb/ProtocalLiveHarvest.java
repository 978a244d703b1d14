/*
 * iLive_Harvest_Req names a room and iLive_Harvest_Rsp returns the anchor's name and logo, the
 * audience and time totals, and a list of RecmdLive entries. Tags in every __fieldMap__ are
 * FIELD_NUMBER times 8 plus the wire type.
 */
package com.tencent.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBFloatField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of a finished live's harvest.
 */
public final class ProtocalLiveHarvest {
    private ProtocalLiveHarvest() {
    }

    /**
     * A live recommended after one ends.
     */
    public static final class RecmdLive extends MessageMicro<RecmdLive> {
        public static final int USER_NUM_FIELD_NUMBER = 1;
        public final PBUInt32Field user_num = PBField.initUInt32(0);
        public static final int ROOM_PIC_FIELD_NUMBER = 2;
        public final PBStringField room_pic = PBField.initString("");
        public static final int JUMP_URL_FIELD_NUMBER = 3;
        public final PBStringField jump_url = PBField.initString("");
        public static final int ANCHOR_TYPE_FIELD_NUMBER = 4;
        public final PBUInt32Field anchor_type = PBField.initUInt32(0);
        /**
         * user_num and anchor_type are varints 1 and 4 (tags 8 and 32); room_pic and jump_url are
         * strings 2 and 3 (tags 18 and 26).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32}, new String[]{"user_num", "room_pic", "jump_url", "anchor_type"}, new Object[]{0, "", "", 0}, RecmdLive.class);
    }

    /**
     * Asks what a finished live harvested.
     */
    public static final class iLive_Harvest_Req extends MessageMicro<iLive_Harvest_Req> {
        public static final int SUBCMD_FIELD_NUMBER = 1;
        public final PBUInt32Field subcmd = PBField.initUInt32(0);
        public static final int ROOMID_FIELD_NUMBER = 2;
        /**
         * roomid is unsigned 32-bit, unlike the 64-bit uid in the response.
         */
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public static final int NEED_ANCHOR_INFO_FIELD_NUMBER = 3;
        public final PBUInt32Field need_anchor_info = PBField.initUInt32(0);
        public static final int IS_ANCHOR_FIELD_NUMBER = 4;
        public final PBUInt32Field is_anchor = PBField.initUInt32(0);
        public static final int LATITUDE_FIELD_NUMBER = 5;
        public final PBFloatField latitude = PBField.initFloat(0f);
        public static final int LONGITUDE_FIELD_NUMBER = 6;
        public final PBFloatField longitude = PBField.initFloat(0f);
        /**
         * The first four fields are varints (tags 8 to 32). latitude and longitude use wire type
         * 5, a fixed 4-byte value, so their tags are 5 times 8 plus 5 = 45 and 6 times 8 plus 5 =
         * 53. Each always takes 4 bytes whatever its value.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 45, 53}, new String[]{"subcmd", "roomid", "need_anchor_info", "is_anchor", "latitude", "longitude"}, new Object[]{0, 0, 0, 0, 0f, 0f}, iLive_Harvest_Req.class);
    }

    /**
     * The harvest of a finished live; retcode 0 is success.
     */
    public static final class iLive_Harvest_Rsp extends MessageMicro<iLive_Harvest_Rsp> {
        public static final int RETCODE_FIELD_NUMBER = 1;
        public final PBInt32Field retcode = PBField.initInt32(0);
        public static final int UID_FIELD_NUMBER = 2;
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public static final int LOGO_FULL_URL_FIELD_NUMBER = 3;
        public final PBStringField logo_full_url = PBField.initString("");
        public static final int NICK_NAME_FIELD_NUMBER = 4;
        public final PBStringField nick_name = PBField.initString("");
        public static final int TOTAL_PEOPLE_FIELD_NUMBER = 5;
        public final PBUInt32Field total_people = PBField.initUInt32(0);
        public static final int TOTAL_TIME_FIELD_NUMBER = 6;
        public final PBUInt32Field total_time = PBField.initUInt32(0);
        public static final int RECMD_LIVE_FIELD_NUMBER = 7;
        public final PBRepeatMessageField<RecmdLive> recmd_live = PBField.initRepeatMessage(RecmdLive.class);
        /**
         * retcode is a signed int32 (tag 8) and uid unsigned 64-bit (tag 16). The names are
         * strings 3 and 4 (tags 26, 34) and the totals varints 5 and 6 (tags 40, 48). Each
         * RecmdLive is its own record under tag 58 = 7 times 8 plus 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 40, 48, 58}, new String[]{"retcode", "uid", "logo_full_url", "nick_name", "total_people", "total_time", "recmd_live"}, new Object[]{0, 0L, "", "", 0, 0, null}, iLive_Harvest_Rsp.class);
    }
}
