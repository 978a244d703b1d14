/*
 * Defines the messages for giving paid gifts and for the room pushes that follow. GivePayGiftReq
 * sends one gift giving with its combo sequence and count, screen points and session data, and
 * GivePayGiftRsp answers with a result and a balance. GivePayOverReq and GivePayOverRsp do the
 * same for closing a combo. BroadcastPersonGift and BroadcastOverGift carry user and anchor uins
 * and names along with the combo fields. ILiveGiftSite, a signed x and y pair, is shared by the
 * giving request and the giving push. Every class lists its fields in a static map of tags, names
 * and defaults kept in field order.
 */
package com.tencent.pbpaygiftsvr;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the paid gift server.
 */
public final class pbpaygiftsvr {
    private pbpaygiftsvr() {
    }

    /**
     * A point of a gift drawn on the screen.
     */
    public static final class ILiveGiftSite extends MessageMicro<ILiveGiftSite> {
        public static final int X_FIELD_NUMBER = 1;
        /**
         * This is a signed int32, so by protobuf rules a negative coordinate takes ten bytes on
         * the wire; tag 8 is still field 1 as a varint.
         */
        public final PBInt32Field x = PBField.initInt32(0);
        public static final int Y_FIELD_NUMBER = 2;
        public final PBInt32Field y = PBField.initInt32(0);
        /**
         * Both coordinates are varints, with tags 8 and 16 and defaults of 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"x", "y"}, new Object[]{0, 0}, ILiveGiftSite.class);
    }

    /**
     * Gives a paid gift to the anchor.
     */
    public static final class GivePayGiftReq extends MessageMicro<GivePayGiftReq> {
        public static final int UIN_FIELD_NUMBER = 1;
        /**
         * uin is 64-bit while the room and subroom ids are 32-bit, which matches the 0L and 0
         * defaults in the field map.
         */
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public static final int ROOM_ID_FIELD_NUMBER = 2;
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public static final int SUB_ROOM_ID_FIELD_NUMBER = 3;
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        public static final int TYPE_FIELD_NUMBER = 4;
        public final PBUInt32Field type = PBField.initUInt32(0);
        public static final int GIFT_ID_FIELD_NUMBER = 5;
        public final PBUInt32Field gift_id = PBField.initUInt32(0);
        public static final int GIFT_NUM_FIELD_NUMBER = 6;
        public final PBUInt32Field gift_num = PBField.initUInt32(0);
        public static final int COMBO_SEQ_FIELD_NUMBER = 7;
        /**
         * combo_seq and combo_count also appear in GivePayOverReq and in both pushes, with the
         * same names but different field numbers in each message (7 and 8 here, 5 and 6 there, 17
         * and 18 in BroadcastPersonGift), so field numbers cannot be copied between messages.
         */
        public final PBUInt32Field combo_seq = PBField.initUInt32(0);
        public static final int COMBO_COUNT_FIELD_NUMBER = 8;
        public final PBUInt32Field combo_count = PBField.initUInt32(0);
        public static final int ILIVEGIFTSITES_FIELD_NUMBER = 9;
        /**
         * Repeated ILiveGiftSite points at field 9, with tag 74 (9 * 8 + 2); the list starts
         * empty.
         */
        public final PBRepeatMessageField<ILiveGiftSite> iLiveGiftSites = PBField.initRepeatMessage(ILiveGiftSite.class);
        public static final int IMEI_FIELD_NUMBER = 10;
        public final PBBytesField imei = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int SESSION_TYPE_FIELD_NUMBER = 11;
        public final PBUInt32Field session_type = PBField.initUInt32(0);
        public static final int SESSION_KEY_FIELD_NUMBER = 12;
        public final PBBytesField session_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int HEAD_KEY_FIELD_NUMBER = 13;
        public final PBBytesField head_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int SOURCE_FIELD_NUMBER = 14;
        public final PBUInt32Field source = PBField.initUInt32(0);
        public static final int MSG_TRANSPARENT_FIELD_NUMBER = 15;
        /**
         * msg_transparent also appears in GivePayOverReq and in both pushes, each time as a bytes
         * field with an EMPTY default.
         */
        public final PBBytesField msg_transparent = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int FROM_TYPE_FIELD_NUMBER = 16;
        /**
         * from_type is field 16, the first field in this message whose tag (128) takes two bytes
         * as a varint.
         */
        public final PBUInt32Field from_type = PBField.initUInt32(0);
        public static final int FROM_WHERE_FIELD_NUMBER = 17;
        public final PBUInt32Field from_where = PBField.initUInt32(0);
        public static final int ANCHOR_NAME_FIELD_NUMBER = 18;
        public final PBBytesField anchor_name = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int REFERER_ID_FIELD_NUMBER = 19;
        /**
         * The only string field in this message, at field 19 with tag 154 (19 * 8 + 2) and default
         * "".
         */
        public final PBStringField referer_id = PBField.initString("");
        /**
         * Each array has nineteen entries, one per field. Each tag is the field number times
         * eight, plus 0 for varints or 2 for bytes, string and repeated fields; for example, imei
         * is 10 * 8 + 2 = 82 and session_type is 11 * 8 + 0 = 88.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64, 74, 82, 88, 98, 106, 112, 122, 128, 136, 146, 154}, new String[]{"uin", "room_id", "sub_room_id", "type", "gift_id", "gift_num", "combo_seq", "combo_count", "iLiveGiftSites", "imei", "session_type", "session_key", "head_key", "source", "msg_transparent", "from_type", "from_where", "anchor_name", "referer_id"}, new Object[]{0L, 0, 0, 0, 0, 0, 0, 0, null, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, 0, 0, ByteStringMicro.EMPTY, ""}, GivePayGiftReq.class);
    }

    /**
     * result 0 is success; balance is what is left.
     */
    public static final class GivePayGiftRsp extends MessageMicro<GivePayGiftRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        /**
         * A signed result at field 1; the other fields in this reply are unsigned.
         */
        public final PBInt32Field result = PBField.initInt32(0);
        public static final int UIN_FIELD_NUMBER = 2;
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public static final int ROOM_ID_FIELD_NUMBER = 3;
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public static final int SUB_ROOM_ID_FIELD_NUMBER = 4;
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        public static final int BALANCE_FIELD_NUMBER = 5;
        /**
         * An unsigned 32-bit value at field 5; as a varint its tag is 40.
         */
        public final PBUInt32Field balance = PBField.initUInt32(0);
        /**
         * All five fields are varints, so each tag is the field number times eight, running from 8
         * to 40.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40}, new String[]{"result", "uin", "room_id", "sub_room_id", "balance"}, new Object[]{0, 0L, 0, 0, 0}, GivePayGiftRsp.class);
    }

    /**
     * Ends a gift combo.
     */
    public static final class GivePayOverReq extends MessageMicro<GivePayOverReq> {
        public static final int UIN_FIELD_NUMBER = 1;
        /**
         * The uin, room and subroom fields sit at fields 1 to 3 as in GivePayGiftReq, but gift_id
         * moves to field 4, and there is no type, gift count or site list.
         */
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public static final int ROOM_ID_FIELD_NUMBER = 2;
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public static final int SUB_ROOM_ID_FIELD_NUMBER = 3;
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        public static final int GIFT_ID_FIELD_NUMBER = 4;
        public final PBUInt32Field gift_id = PBField.initUInt32(0);
        public static final int COMBO_SEQ_FIELD_NUMBER = 5;
        public final PBUInt32Field combo_seq = PBField.initUInt32(0);
        public static final int COMBO_COUNT_FIELD_NUMBER = 6;
        public final PBUInt32Field combo_count = PBField.initUInt32(0);
        public static final int IMEI_FIELD_NUMBER = 7;
        public final PBBytesField imei = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int SESSION_TYPE_FIELD_NUMBER = 8;
        public final PBUInt32Field session_type = PBField.initUInt32(0);
        public static final int SESSION_KEY_FIELD_NUMBER = 9;
        public final PBBytesField session_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int HEAD_KEY_FIELD_NUMBER = 10;
        public final PBBytesField head_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int SOURCE_FIELD_NUMBER = 11;
        public final PBUInt32Field source = PBField.initUInt32(0);
        public static final int MSG_TRANSPARENT_FIELD_NUMBER = 12;
        public final PBBytesField msg_transparent = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int FROM_TYPE_FIELD_NUMBER = 13;
        public final PBUInt32Field from_type = PBField.initUInt32(0);
        /**
         * Thirteen entries: imei at field 7 gives tag 58 (7 * 8 + 2), and from_type at field 13
         * gives 104 (13 * 8 + 0).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 58, 64, 74, 82, 88, 98, 104}, new String[]{"uin", "room_id", "sub_room_id", "gift_id", "combo_seq", "combo_count", "imei", "session_type", "session_key", "head_key", "source", "msg_transparent", "from_type"}, new Object[]{0L, 0, 0, 0, 0, 0, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, 0}, GivePayOverReq.class);
    }

    /**
     * result 0 is success.
     */
    public static final class GivePayOverRsp extends MessageMicro<GivePayOverRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBInt32Field result = PBField.initInt32(0);
        public static final int UIN_FIELD_NUMBER = 2;
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public static final int BALANCE_FIELD_NUMBER = 3;
        /**
         * balance is field 3 here but field 5 in GivePayGiftRsp, because this reply has no room
         * fields.
         */
        public final PBUInt32Field balance = PBField.initUInt32(0);
        /**
         * All three fields are varints, so the tags are 8, 16 and 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"result", "uin", "balance"}, new Object[]{0, 0L, 0}, GivePayOverRsp.class);
    }

    /**
     * Push: a gift was given in the room.
     */
    public static final class BroadcastPersonGift extends MessageMicro<BroadcastPersonGift> {
        public static final int GIFT_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field gift_id = PBField.initUInt32(0);
        public static final int GIFT_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field gift_type = PBField.initUInt32(0);
        public static final int GIFT_NUM_FIELD_NUMBER = 3;
        public final PBUInt32Field gift_num = PBField.initUInt32(0);
        public static final int DWUSERUIN_FIELD_NUMBER = 4;
        /**
         * A 64-bit user uin at field 4, with tag 32; the anchor's uin is the separate field
         * dwAnchorUin at 9.
         */
        public final PBUInt64Field dwUserUin = PBField.initUInt64(0L);
        public static final int USERQTNAME_FIELD_NUMBER = 5;
        public final PBBytesField userQtName = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int HEAD_KEY_FIELD_NUMBER = 6;
        public final PBBytesField head_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int LOGO_FULL_URL_FIELD_NUMBER = 7;
        public final PBBytesField logo_full_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int LOGO_TIMESTAMP_FIELD_NUMBER = 8;
        public final PBUInt32Field logo_timestamp = PBField.initUInt32(0);
        public static final int DWANCHORUIN_FIELD_NUMBER = 9;
        public final PBUInt64Field dwAnchorUin = PBField.initUInt64(0L);
        public static final int ANCHORQTNAME_FIELD_NUMBER = 10;
        public final PBBytesField anchorQtName = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int ROOM_ID_FIELD_NUMBER = 11;
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public static final int SUB_ROOM_ID_FIELD_NUMBER = 12;
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        public static final int CHARM_FIELD_NUMBER = 13;
        /**
         * charm is a 64-bit varint at field 13, with tag 104 and default 0L.
         */
        public final PBUInt64Field charm = PBField.initUInt64(0L);
        public static final int FROM_TYPE_FIELD_NUMBER = 14;
        public final PBUInt32Field from_type = PBField.initUInt32(0);
        public static final int MSG_TRANSPARENT_FIELD_NUMBER = 15;
        public final PBBytesField msg_transparent = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int ILIVEGIFTSITES_FIELD_NUMBER = 16;
        /**
         * The same ILiveGiftSite type as in GivePayGiftReq, but at field 16, so its tag is 130 (16
         * * 8 + 2) and is written as a two-byte varint.
         */
        public final PBRepeatMessageField<ILiveGiftSite> iLiveGiftSites = PBField.initRepeatMessage(ILiveGiftSite.class);
        public static final int COMBO_SEQ_FIELD_NUMBER = 17;
        public final PBUInt32Field combo_seq = PBField.initUInt32(0);
        public static final int COMBO_COUNT_FIELD_NUMBER = 18;
        public final PBUInt32Field combo_count = PBField.initUInt32(0);
        /**
         * Each array has eighteen entries. The length-delimited fields (userQtName 42, head_key
         * 50, logo_full_url 58, anchorQtName 82, msg_transparent 122, iLiveGiftSites 130) end in
         * wire type 2, and the rest end in 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 50, 58, 64, 72, 82, 88, 96, 104, 112, 122, 130, 136, 144}, new String[]{"gift_id", "gift_type", "gift_num", "dwUserUin", "userQtName", "head_key", "logo_full_url", "logo_timestamp", "dwAnchorUin", "anchorQtName", "room_id", "sub_room_id", "charm", "from_type", "msg_transparent", "iLiveGiftSites", "combo_seq", "combo_count"}, new Object[]{0, 0, 0, 0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, 0L, ByteStringMicro.EMPTY, 0, 0, 0L, 0, ByteStringMicro.EMPTY, null, 0, 0}, BroadcastPersonGift.class);
    }

    /**
     * Push: a gift combo ended.
     */
    public static final class BroadcastOverGift extends MessageMicro<BroadcastOverGift> {
        public static final int GIFT_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field gift_id = PBField.initUInt32(0);
        public static final int GIFT_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field gift_type = PBField.initUInt32(0);
        public static final int COMBO_COUNT_FIELD_NUMBER = 3;
        /**
         * Here combo_count is field 3 and combo_seq is field 4, the reverse of their order in the
         * other messages in this file.
         */
        public final PBUInt32Field combo_count = PBField.initUInt32(0);
        public static final int COMBO_SEQ_FIELD_NUMBER = 4;
        public final PBUInt32Field combo_seq = PBField.initUInt32(0);
        public static final int DWUSERUIN_FIELD_NUMBER = 5;
        public final PBUInt64Field dwUserUin = PBField.initUInt64(0L);
        public static final int USERQTNAME_FIELD_NUMBER = 6;
        public final PBBytesField userQtName = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int MSG_TRANSPARENT_FIELD_NUMBER = 7;
        public final PBBytesField msg_transparent = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Tags 8 to 40 are varints for fields 1 to 5; userQtName and msg_transparent are bytes
         * fields, hence tags 50 and 58.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 50, 58}, new String[]{"gift_id", "gift_type", "combo_count", "combo_seq", "dwUserUin", "userQtName", "msg_transparent"}, new Object[]{0, 0, 0, 0, 0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, BroadcastOverGift.class);
    }
}
