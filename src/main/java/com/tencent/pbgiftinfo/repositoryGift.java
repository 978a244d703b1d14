/*
 * Defines the messages for reading the gifts a user owns. GetUserItemReq sends a room id and
 * cur_confirm_id. GetUserItemRsp returns a result code, a repeated list of PackageInfo (each
 * pairing a GiftInfoRsp from pbgiftinfo with a count), a repeated list of ActiveInfo text-and-link
 * pairs, and need_red_id. Each class keeps a static field map of tags, names and defaults in field
 * order.
 */
package com.tencent.pbgiftinfo;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the gift package (gifts the user owns).
 */
public final class repositoryGift {
    private repositoryGift() {
    }

    /**
     * A wording shown on the package tab, with its link.
     */
    public static final class ActiveInfo extends MessageMicro<ActiveInfo> {
        public static final int TEXT_FIELD_NUMBER = 1;
        public final PBBytesField text = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int JUMP_URL_FIELD_NUMBER = 2;
        public final PBBytesField jump_url = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Both fields are bytes at fields 1 and 2, hence the length-delimited tags 10 and 18 and
         * the ByteStringMicro.EMPTY defaults.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"text", "jump_url"}, new Object[]{ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, ActiveInfo.class);
    }

    /**
     * A gift the user owns, and how many.
     */
    public static final class PackageInfo extends MessageMicro<PackageInfo> {
        public static final int GIFT_INFO_FIELD_NUMBER = 1;
        /**
         * This reuses the gift record from pbgiftinfo by its fully qualified name, so gift data
         * here parses exactly as it does in the gift list; it is a non-final nested message
         * created empty.
         */
        public com.tencent.pbgiftinfo.pbgiftinfo.GiftInfoRsp gift_info = new com.tencent.pbgiftinfo.pbgiftinfo.GiftInfoRsp();
        public static final int GIFT_NUM_FIELD_NUMBER = 2;
        public final PBUInt32Field gift_num = PBField.initUInt32(0);
        /**
         * Tag 10 is for the nested message (field 1, wire type 2), and tag 16 is for the varint
         * count (field 2, wire type 0).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"gift_info", "gift_num"}, new Object[]{null, 0}, PackageInfo.class);
    }

    /**
     * Asks for the gifts the user owns.
     */
    public static final class GetUserItemReq extends MessageMicro<GetUserItemReq> {
        public static final int ROOM_ID_FIELD_NUMBER = 1;
        /**
         * This room_id is a 64-bit unsigned value, unlike the 32-bit room_id in the gift list
         * request in pbgiftinfo; both use field 1 with tag 8.
         */
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        public static final int CUR_CONFIRM_ID_FIELD_NUMBER = 2;
        public final PBUInt64Field cur_confirm_id = PBField.initUInt64(0L);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"room_id", "cur_confirm_id"}, new Object[]{0L, 0L}, GetUserItemReq.class);
    }

    /**
     * The gifts the user owns; result 0 is success.
     */
    public static final class GetUserItemRsp extends MessageMicro<GetUserItemRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        /**
         * A signed result code at field 1, tag 8.
         */
        public final PBInt32Field result = PBField.initInt32(0);
        public static final int GIFT_LIST_FIELD_NUMBER = 2;
        public final PBRepeatMessageField<PackageInfo> gift_list = PBField.initRepeatMessage(PackageInfo.class);
        public static final int ACTIVE_TEXT_FIELD_NUMBER = 3;
        public final PBRepeatMessageField<ActiveInfo> active_text = PBField.initRepeatMessage(ActiveInfo.class);
        public static final int NEED_RED_ID_FIELD_NUMBER = 4;
        public final PBUInt64Field need_red_id = PBField.initUInt64(0L);
        /**
         * The repeated messages at fields 2 and 3 take the length-delimited tags 18 and 26 and
         * null defaults; need_red_id at field 4 is a varint with tag 32 and default 0L.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32}, new String[]{"result", "gift_list", "active_text", "need_red_id"}, new Object[]{0, null, null, 0L}, GetUserItemRsp.class);
    }
}
