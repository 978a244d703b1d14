/*
 * Defines the gift panel messages. A request by room id returns PersonGiftListNewRsp, whose tabs
 * (TabAndGiftInfo) each hold a list of GiftInfoRsp, along with a separate list of hidden gifts. A
 * request by gift id returns a single GiftInfoRsp wrapped in PersonGetGiftRsp. GiftInfoRsp is the
 * shared gift record, carrying price, icons, display settings and a repeated list of GiftNewEffect
 * entries. Each class keeps its typed PBField members and a static field map of wire tags, names
 * and defaults in the same order, so a new field has to be added to all three arrays at the same
 * position.
 */
package com.tencent.pbgiftinfo;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of the gift list.
 */
public final class pbgiftinfo {
    private pbgiftinfo() {
    }

    /**
     * An effect a gift plays from a number of gifts on.
     */
    public static final class GiftNewEffect extends MessageMicro<GiftNewEffect> {
        public static final int EFFECT_NUM_FIELD_NUMBER = 1;
        public final PBUInt32Field effect_num = PBField.initUInt32(0);
        public static final int EFFECT_ID_FIELD_NUMBER = 2;
        /**
         * This is a bytes field, not a string: the value is held as raw bytes, and any text
         * decoding is left to whoever reads it.
         */
        public final PBBytesField effect_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int EFFECT_TYPE_FIELD_NUMBER = 3;
        public final PBUInt32Field effect_type = PBField.initUInt32(0);
        public static final int EFFECT_WORD_FIELD_NUMBER = 4;
        public final PBBytesField effect_word = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Tags follow (field number << 3) | wire type: 8 and 24 are varints for fields 1 and 3,
         * and 18 and 34 are length-delimited for the byte fields 2 and 4.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 34}, new String[]{"effect_num", "effect_id", "effect_type", "effect_word"}, new Object[]{0, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY}, GiftNewEffect.class);
    }

    /**
     * One gift: price, icons and effects.
     */
    public static final class GiftInfoRsp extends MessageMicro<GiftInfoRsp> {
        public static final int GIFT_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field gift_id = PBField.initUInt32(0);
        public static final int GIFT_NAME_FIELD_NUMBER = 2;
        /**
         * The name is held as bytes, while gift_comment (field 20) uses a string field, so the two
         * are read through different field types.
         */
        public final PBBytesField gift_name = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int PRICE_FIELD_NUMBER = 3;
        public final PBUInt32Field price = PBField.initUInt32(0);
        public static final int DEFAULT_NUM_FIELD_NUMBER = 4;
        public final PBUInt32Field default_num = PBField.initUInt32(0);
        public static final int PRIORITY_FIELD_NUMBER = 5;
        public final PBUInt32Field priority = PBField.initUInt32(0);
        public static final int TIMESTAMP_FIELD_NUMBER = 6;
        public final PBUInt32Field timestamp = PBField.initUInt32(0);
        public static final int SMALL_ICON_FIELD_NUMBER = 7;
        public final PBBytesField small_icon = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int MIDDLE_ICON_FIELD_NUMBER = 8;
        public final PBBytesField middle_icon = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int BIG_ICON_FIELD_NUMBER = 9;
        public final PBBytesField big_icon = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int GIFT_TYPE_FIELD_NUMBER = 10;
        public final PBUInt32Field gift_type = PBField.initUInt32(0);
        public static final int APNG_URL_FIELD_NUMBER = 11;
        public final PBBytesField apng_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int EFFECT_ID_FIELD_NUMBER = 12;
        public final PBBytesField effect_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int COMMENT_FIELD_NUMBER = 13;
        public final PBBytesField comment = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int STYLE_FIELD_NUMBER = 14;
        public final PBUInt32Field style = PBField.initUInt32(0);
        public static final int SPEED_FIELD_NUMBER = 15;
        public final PBUInt32Field speed = PBField.initUInt32(0);
        /**
         * From field 16 on, tags reach 128 and above, which protobuf writes as two-byte varints;
         * they still follow the rule of field number times eight plus wire type.
         */
        public static final int NOBEL_TYPE_FIELD_NUMBER = 16;
        public final PBUInt32Field nobel_type = PBField.initUInt32(0);
        public static final int EFFECT_TYPE_FIELD_NUMBER = 17;
        public final PBUInt32Field effect_type = PBField.initUInt32(0);
        public static final int GIFT_SCENE_FIELD_NUMBER = 18;
        public final PBUInt32Field gift_scene = PBField.initUInt32(0);
        public static final int ACTIVE_ICON_FIELD_NUMBER = 19;
        public final PBBytesField active_icon = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int GIFT_COMMENT_FIELD_NUMBER = 20;
        public final PBStringField gift_comment = PBField.initString("");
        public static final int HIDE_GIFT_TYPE_FIELD_NUMBER = 21;
        public final PBUInt32Field hide_gift_type = PBField.initUInt32(0);
        public static final int NEW_EFFECT_LIST_FIELD_NUMBER = 22;
        /**
         * A repeated message at field 22, so its tag is 22 * 8 + 2 = 178; it starts empty.
         */
        public final PBRepeatMessageField<GiftNewEffect> new_effect_list = PBField.initRepeatMessage(GiftNewEffect.class);
        /**
         * The three arrays have 22 entries each and match field by field. For example, position 10
         * is gift_type with tag 80 (10 * 8 + 0) and default 0, and position 20 is gift_comment
         * with tag 162 (20 * 8 + 2) and default "". Byte fields default to ByteStringMicro.EMPTY,
         * and the repeated list defaults to null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 40, 48, 58, 66, 74, 80, 90, 98, 106, 112, 120, 128, 136, 144, 154, 162, 168, 178}, new String[]{"gift_id", "gift_name", "price", "default_num", "priority", "timestamp", "small_icon", "middle_icon", "big_icon", "gift_type", "apng_url", "effect_id", "comment", "style", "speed", "nobel_type", "effect_type", "gift_scene", "active_icon", "gift_comment", "hide_gift_type", "new_effect_list"}, new Object[]{0, ByteStringMicro.EMPTY, 0, 0, 0, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, 0, 0, 0, 0, ByteStringMicro.EMPTY, "", 0, null}, GiftInfoRsp.class);
    }

    /**
     * A tab of the gift panel and its gifts.
     */
    public static final class TabAndGiftInfo extends MessageMicro<TabAndGiftInfo> {
        public static final int TAB_NAME_FIELD_NUMBER = 1;
        public final PBStringField tab_name = PBField.initString("");
        public static final int TAB_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field tab_type = PBField.initUInt32(0);
        public static final int GIFT_INFO_LIST_FIELD_NUMBER = 3;
        /**
         * Each tab carries the full GiftInfoRsp record for every gift it lists, not just an id.
         */
        public final PBRepeatMessageField<GiftInfoRsp> gift_info_list = PBField.initRepeatMessage(GiftInfoRsp.class);
        /**
         * tab_type sits between the two length-delimited fields, so it takes the varint tag 16
         * while tab_name and gift_info_list take 10 and 26.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26}, new String[]{"tab_name", "tab_type", "gift_info_list"}, new Object[]{"", 0, null}, TabAndGiftInfo.class);
    }

    /**
     * Asks for the gift panel of a room.
     */
    public static final class PersonGiftListNewReq extends MessageMicro<PersonGiftListNewReq> {
        public static final int ROOM_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        /**
         * A single varint at field 1, with tag 8 and default 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"room_id"}, new Object[]{0}, PersonGiftListNewReq.class);
    }

    /**
     * The gift panel's tabs and the hidden gifts; retsult 0 is success.
     */
    public static final class PersonGiftListNewRsp extends MessageMicro<PersonGiftListNewRsp> {
        public static final int RETSULT_FIELD_NUMBER = 1;
        /**
         * A signed int32 result code at field 1; the field map spells the name the same way as the
         * field.
         */
        public final PBInt32Field retsult = PBField.initInt32(0);
        public static final int GIFT_INFO_LIST_FIELD_NUMBER = 2;
        public final PBRepeatMessageField<TabAndGiftInfo> gift_info_list = PBField.initRepeatMessage(TabAndGiftInfo.class);
        public static final int HIDE_GIFT_INFO_LIST_FIELD_NUMBER = 3;
        /**
         * Hidden gifts use the same GiftInfoRsp type as the tabbed list but live in their own
         * field 3, outside any tab.
         */
        public final PBRepeatMessageField<GiftInfoRsp> hide_gift_info_list = PBField.initRepeatMessage(GiftInfoRsp.class);
        /**
         * retsult is a varint at tag 8, and the two repeated lists are length-delimited at tags 18
         * and 26 with null defaults.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"retsult", "gift_info_list", "hide_gift_info_list"}, new Object[]{0, null, null}, PersonGiftListNewRsp.class);
    }

    /**
     * Asks for one gift.
     */
    public static final class PersonGetGiftReq extends MessageMicro<PersonGetGiftReq> {
        public static final int GIFT_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field gift_id = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"gift_id"}, new Object[]{0}, PersonGetGiftReq.class);
    }

    /**
     * One gift.
     */
    public static final class PersonGetGiftRsp extends MessageMicro<PersonGetGiftRsp> {
        public static final int GIFT_INFO_FIELD_NUMBER = 1;
        /**
         * A non-final nested message created empty, so it is never null before parsing.
         */
        public GiftInfoRsp gift_info = new GiftInfoRsp();
        /**
         * Tag 10 is field 1, length-delimited; the default is null, as for every message field.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"gift_info"}, new Object[]{null}, PersonGetGiftRsp.class);
    }
}
