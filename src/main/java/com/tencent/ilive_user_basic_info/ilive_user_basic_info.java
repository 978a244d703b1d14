/*
 * Declares medal and fans-medal messages as MessageMicro subclasses. MedalInfo describes one medal
 * with ids, appearance values, time bounds, byte-encoded text and URLs, and a user nick.
 * UserExtraInfo and MedalExtraInfo wrap repeated MedalInfo lists. The fans-medal reply pairs a
 * list of the user's medals with a single nested MedalInfo for the anchor's medal.
 * GetUserFansMedalInfoInRoomReq names the user, anchor and room that the reply is for. The outer
 * class has no state.
 */
package com.tencent.ilive_user_basic_info;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the user basic info.
 */
public final class ilive_user_basic_info {
    /**
     * Private, because the class is only a namespace for the nested messages.
     */
    private ilive_user_basic_info() {
    }

    /**
     * A medal a user wears.
     */
    public static final class MedalInfo extends MessageMicro<MedalInfo> {
        public static final int MEDAL_ID_FIELD_NUMBER = 1;
        /**
         * medal_id, medal_type and medal_version reappear in MedalExtraInfo as its first three
         * fields, with the same numbers.
         */
        public final PBUInt32Field medal_id = PBField.initUInt32(0);
        public static final int MEDAL_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field medal_type = PBField.initUInt32(0);
        public static final int MEDAL_VERSION_FIELD_NUMBER = 3;
        public final PBUInt32Field medal_version = PBField.initUInt32(0);
        public static final int MEDAL_NAME_FIELD_NUMBER = 4;
        /**
         * The name bytes are kept undecoded. medal_face_bigger, medal_desc and medal_url below are
         * bytes too, while logo_full_url and user_nick are strings.
         */
        public final PBBytesField medal_name = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int MEDAL_BG_FIELD_NUMBER = 5;
        public final PBUInt32Field medal_bg = PBField.initUInt32(0);
        public static final int MEDAL_FRAME_FIELD_NUMBER = 6;
        public final PBUInt32Field medal_frame = PBField.initUInt32(0);
        public static final int MEDAL_LEVEL_FIELD_NUMBER = 7;
        public final PBUInt32Field medal_level = PBField.initUInt32(0);
        public static final int MEDAL_FACE_BIGGER_FIELD_NUMBER = 8;
        public final PBBytesField medal_face_bigger = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int MEDAL_START_TIME_FIELD_NUMBER = 9;
        /**
         * The start and end times are unsigned 32-bit values, and this message fixes no unit for
         * them.
         */
        public final PBUInt32Field medal_start_time = PBField.initUInt32(0);
        public static final int MEDAL_END_TIME_FIELD_NUMBER = 10;
        public final PBUInt32Field medal_end_time = PBField.initUInt32(0);
        public static final int MEDAL_PRIORITY_LEVEL_FIELD_NUMBER = 11;
        public final PBUInt32Field medal_priority_level = PBField.initUInt32(0);
        public static final int MEDAL_DESC_FIELD_NUMBER = 12;
        public final PBBytesField medal_desc = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int MEDAL_URL_FIELD_NUMBER = 13;
        public final PBBytesField medal_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int LOGO_FULL_URL_FIELD_NUMBER = 14;
        public final PBStringField logo_full_url = PBField.initString("");
        public static final int USER_NICK_FIELD_NUMBER = 15;
        public final PBStringField user_nick = PBField.initString("");
        public static final int MEDAL_UID_FIELD_NUMBER = 16;
        /**
         * The only 64-bit field in MedalInfo, at field 16.
         */
        public final PBUInt64Field medal_uid = PBField.initUInt64(0L);
        /**
         * Sixteen parallel entries in field order. String and bytes fields use wire type 2, so
         * medal_name is 4<<3|2 = 34, and field 16 needs a two-byte tag because 16<<3 = 128.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40, 48, 56, 66, 72, 80, 88, 98, 106, 114, 122, 128}, new String[]{"medal_id", "medal_type", "medal_version", "medal_name", "medal_bg", "medal_frame", "medal_level", "medal_face_bigger", "medal_start_time", "medal_end_time", "medal_priority_level", "medal_desc", "medal_url", "logo_full_url", "user_nick", "medal_uid"}, new Object[]{0, 0, 0, ByteStringMicro.EMPTY, 0, 0, 0, ByteStringMicro.EMPTY, 0, 0, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, "", "", 0L}, MedalInfo.class);
    }

    /**
     * The medals a user wears.
     */
    public static final class UserExtraInfo extends MessageMicro<UserExtraInfo> {
        public static final int MEDAL_INFO_LIST_FIELD_NUMBER = 1;
        /**
         * Repeated MedalInfo under tag 10. Its map default is null, as for every repeated field in
         * this file.
         */
        public final PBRepeatMessageField<MedalInfo> medal_info_list = PBField.initRepeatMessage(MedalInfo.class);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"medal_info_list"}, new Object[]{null}, UserExtraInfo.class);
    }

    /**
     * The medal sent along with a gift.
     */
    public static final class MedalExtraInfo extends MessageMicro<MedalExtraInfo> {
        public static final int MEDAL_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field medal_id = PBField.initUInt32(0);
        public static final int MEDAL_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field medal_type = PBField.initUInt32(0);
        public static final int MEDAL_VERSION_FIELD_NUMBER = 3;
        public final PBUInt32Field medal_version = PBField.initUInt32(0);
        public static final int MEDAL_INFO_LIST_FIELD_NUMBER = 4;
        /**
         * Holds full MedalInfo entries beside the three id and version varints above; tag 34 marks
         * it as field 4, length-delimited.
         */
        public final PBRepeatMessageField<MedalInfo> medal_info_list = PBField.initRepeatMessage(MedalInfo.class);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"medal_id", "medal_type", "medal_version", "medal_info_list"}, new Object[]{0, 0, 0, null}, MedalExtraInfo.class);
    }

    /**
     * Asks for the user's fans medals in the anchor's room.
     */
    public static final class GetUserFansMedalInfoInRoomReq extends MessageMicro<GetUserFansMedalInfoInRoomReq> {
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public static final int ANCHOR_ID_FIELD_NUMBER = 2;
        public final PBUInt64Field anchor_id = PBField.initUInt64(0L);
        public static final int ROOM_ID_FIELD_NUMBER = 3;
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        /**
         * uid and anchor_id are uint64 varints under tags 8 and 16, while room_id is a uint32
         * under tag 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"uid", "anchor_id", "room_id"}, new Object[]{0L, 0L, 0}, GetUserFansMedalInfoInRoomReq.class);
    }

    /**
     * The user's fans medals and the medal the anchor opened; has_current_fans_medal 1 means one is worn.
     */
    public static final class GetUserFansMedalInfoInRoomRsp extends MessageMicro<GetUserFansMedalInfoInRoomRsp> {
        public static final int HAS_CURRENT_FANS_MEDAL_FIELD_NUMBER = 1;
        public final PBUInt32Field has_current_fans_medal = PBField.initUInt32(0);
        public static final int FANS_MEDALINFO_LIST_FIELD_NUMBER = 2;
        /**
         * The user's medal list, repeated under tag 18 as field 2, length-delimited.
         */
        public final PBRepeatMessageField<MedalInfo> fans_medalinfo_list = PBField.initRepeatMessage(MedalInfo.class);
        public static final int ANCHOR_OPENED_FANS_MEDALINFO_INFO_FIELD_NUMBER = 3;
        /**
         * A single nested MedalInfo, created eagerly and replaceable. Its map default is null, and
         * tag 26 makes it length-delimited field 3.
         */
        public MedalInfo anchor_opened_fans_medalinfo_info = new MedalInfo();
        /**
         * Field 1 is a varint flag, and fields 2 and 3 both hold MedalInfo, one repeated and one
         * singular.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"has_current_fans_medal", "fans_medalinfo_list", "anchor_opened_fans_medalinfo_info"}, new Object[]{0, null, null}, GetUserFansMedalInfoInRoomRsp.class);
    }
}
