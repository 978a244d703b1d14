/*
 * Declares a group of protobuf messages on MessageMicro. A push request carries a level, a type,
 * message text, an anchor uid and room and sub-room ids. Its response returns a code, a count, a
 * type and a balance. A query request has no fields, and its response carries a result, a count,
 * an error text, a cut-coin value, a level and repeated effect elements. A record message holds a
 * remaining count, repeated timestamps and three time values. A broadcast message holds an icon
 * url, text, one effect element and a uid. EffectElement is shared: it appears as a repeated field
 * in the query response and as a single field in the broadcast message.
 */
package com.tencent.proto;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class NobilityDanmakuProto {
    private NobilityDanmakuProto() {
    }

    public static final class PushMsgReq extends MessageMicro<PushMsgReq> {
        public static final int NOBLE_LEVEL_FIELD_NUMBER = 1;
        public final PBUInt32Field noble_level = PBField.initUInt32(0);
        public static final int TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field type = PBField.initUInt32(0);
        public static final int MESSAGE_FIELD_NUMBER = 3;
        public final PBStringField message = PBField.initString("");
        public static final int ANCHOR_UID_FIELD_NUMBER = 4;
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public static final int ROOM_ID_FIELD_NUMBER = 5;
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public static final int SUB_ROOM_ID_FIELD_NUMBER = 6;
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);

        /**
         * Only message is length-delimited, at 3<<3|2 = 26, and the other fields are varints. The
         * anchor_uid default is 0L because it is a uint64, while the uint32 fields use the Integer
         * 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40, 48}, new String[]{"noble_level", "type", "message", "anchor_uid", "room_id", "sub_room_id"}, new Object[]{0, 0, "", 0L, 0, 0}, PushMsgReq.class);
    }

    public static final class PushMsgRsp extends MessageMicro<PushMsgRsp> {
        public static final int RET_FIELD_NUMBER = 1;
        public final PBUInt32Field ret = PBField.initUInt32(0);
        public static final int NUM_FIELD_NUMBER = 2;
        public final PBUInt32Field num = PBField.initUInt32(0);
        public static final int TYPE_FIELD_NUMBER = 3;
        public final PBUInt32Field type = PBField.initUInt32(0);
        public static final int BALANCE_FIELD_NUMBER = 4;
        public final PBUInt32Field balance = PBField.initUInt32(0);

        /**
         * The four uint32 fields are all varints, with tags 8 through 32 in steps of 8.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"ret", "num", "type", "balance"}, new Object[]{0, 0, 0, 0}, PushMsgRsp.class);
    }

    public static final class QueryDanmakuNumReq extends MessageMicro<QueryDanmakuNumReq> {
        /**
         * With empty tag, name and default arrays, this message declares no fields and so
         * serializes to zero bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], QueryDanmakuNumReq.class);
    }

    public static final class QueryDanmakuNumRsp extends MessageMicro<QueryDanmakuNumRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBUInt32Field result = PBField.initUInt32(0);
        public static final int NUM_FIELD_NUMBER = 2;
        public final PBUInt32Field num = PBField.initUInt32(0);
        public static final int ERR_MSG_FIELD_NUMBER = 3;
        public final PBStringField err_msg = PBField.initString("");
        public static final int CUT_COIN_FIELD_NUMBER = 4;
        public final PBUInt32Field cut_coin = PBField.initUInt32(0);
        public static final int NOBLE_LEVEL_FIELD_NUMBER = 5;
        public final PBUInt32Field noble_level = PBField.initUInt32(0);
        public static final int ELEMENTS_FIELD_NUMBER = 6;
        /**
         * This field refers to EffectElement, which is declared further down. Java resolves nested
         * classes regardless of their order in the file.
         */
        public final PBRepeatMessageField<EffectElement> elements = PBField.initRepeatMessage(EffectElement.class);

        /**
         * The elements field is 6<<3|2 = 50, a length-delimited entry per element, and its default
         * is listed as null. The err_msg field is at 26.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40, 50}, new String[]{"result", "num", "err_msg", "cut_coin", "noble_level", "elements"}, new Object[]{0, 0, "", 0, 0, null}, QueryDanmakuNumRsp.class);
    }

    public static final class TmemInfo extends MessageMicro<TmemInfo> {
        public static final int LEFT_NUM_FIELD_NUMBER = 1;
        public final PBUInt32Field left_num = PBField.initUInt32(0);
        public static final int CUT_TS_FIELD_NUMBER = 2;
        /**
         * The shared uint32 helper handles encoding for each repeated value. Tag 16 (2<<3|0)
         * declares wire type 0, meaning one varint entry per timestamp.
         */
        public final PBRepeatField<Integer> cut_ts = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
        public static final int NOBLE_LEVEL_FIELD_NUMBER = 3;
        public final PBUInt32Field noble_level = PBField.initUInt32(0);
        public static final int EXPIRE_TIME_FIELD_NUMBER = 4;
        public final PBUInt32Field expire_time = PBField.initUInt32(0);
        public static final int WRITE_TIME_FIELD_NUMBER = 5;
        public final PBUInt32Field write_time = PBField.initUInt32(0);
        public static final int CLEAR_TIME_FIELD_NUMBER = 6;
        public final PBUInt32Field clear_time = PBField.initUInt32(0);

        /**
         * All six fields use varint tags 8 to 48, including the repeated cut_ts, whose default is
         * listed as 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48}, new String[]{"left_num", "cut_ts", "noble_level", "expire_time", "write_time", "clear_time"}, new Object[]{0, 0, 0, 0, 0, 0}, TmemInfo.class);
    }

    public static final class EffectElement extends MessageMicro<EffectElement> {
        public static final int EL_TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field el_type = PBField.initUInt32(0);
        public static final int EL_FG_COLOR_FIELD_NUMBER = 2;
        public final PBUInt32Field el_fg_color = PBField.initUInt32(0);
        public static final int EL_BG_COLOR_FIELD_NUMBER = 3;
        public final PBUInt32Field el_bg_color = PBField.initUInt32(0);
        public static final int EL_FONT_FIELD_NUMBER = 4;
        public final PBStringField el_font = PBField.initString("");
        public static final int EL_COLOR_FIELD_NUMBER = 5;
        public final PBUInt32Field el_color = PBField.initUInt32(0);

        /**
         * The el_font field is the only string here, at 4<<3|2 = 34. The other four fields are
         * varints at 8, 16, 24 and 40.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40}, new String[]{"el_type", "el_fg_color", "el_bg_color", "el_font", "el_color"}, new Object[]{0, 0, 0, "", 0}, EffectElement.class);
    }

    public static final class BroadCastMsg extends MessageMicro<BroadCastMsg> {
        public static final int ICON_URL_FIELD_NUMBER = 1;
        public final PBStringField icon_url = PBField.initString("");
        public static final int MESSAGE_FIELD_NUMBER = 2;
        public final PBStringField message = PBField.initString("");
        public static final int EFFECT_NUM_FIELD_NUMBER = 3;
        /**
         * This holds a single EffectElement in a non-final reference that starts as an empty
         * instance, and it is written length-delimited under tag 26.
         */
        public EffectElement effect_num = new EffectElement();
        public static final int UID_FIELD_NUMBER = 4;
        public final PBUInt64Field uid = PBField.initUInt64(0L);

        /**
         * The two strings are at tags 10 and 18, the nested element at 26 with a null default, and
         * the uint64 uid is a varint at 4<<3|0 = 32.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 32}, new String[]{"icon_url", "message", "effect_num", "uid"}, new Object[]{"", "", null, 0L}, BroadCastMsg.class);
    }
}
