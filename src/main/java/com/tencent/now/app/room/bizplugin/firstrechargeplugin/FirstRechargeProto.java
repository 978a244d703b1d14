/*
 * Protobuf message classes built on MessageMicro. They cover a config request and response
 * carrying ConfigInfo entries, a charge-result request and response, a MidasAysncNotify request
 * and response, and a package award holding medal and gift lists. Each class declares its field
 * objects, a constant per field number, and a static __fieldMap__ whose tag, name and default
 * arrays follow field order. When a field is added or reordered, all three arrays and the
 * constants must change together.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Only a holder: every message is a nested static class.
 */
public final class FirstRechargeProto
{

    private FirstRechargeProto()
    {
        // 通过 private 的构造函数来避免类被实例化
    }

    /**
     * One configuration entry; the enum type defaults to 1 and every string defaults to empty.
     */
    public static final class ConfigInfo extends MessageMicro<ConfigInfo>
    {

        public final PBEnumField type = PBField.initEnum(1);
        public final PBStringField str_window_photo = PBField.initString("");
        /**
         * Repeated string field, so several rule lines can arrive in one entry.
         */
        public final PBRepeatField<String> str_rule_word = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBStringField str_bubble_word = PBField.initString("");
        /**
         * Unlike the other fields it is not final, so the nested award message can be replaced.
         */
        public FirstRechargeProto.PackageAward msg_package_award = new FirstRechargeProto.PackageAward();
        public final PBUInt32Field u32_coin_num = PBField.initUInt32(0);
        public final PBStringField str_product_id = PBField.initString("");
        public final PBStringField str_button_photo = PBField.initString("");
        public final PBStringField str_window_word = PBField.initString("");
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int STR_WINDOW_PHOTO_FIELD_NUMBER = 2;
        public static final int STR_RULE_WORD_FIELD_NUMBER = 3;
        public static final int STR_BUBBLE_WORD_FIELD_NUMBER = 4;
        public static final int MSG_PACKAGE_AWARD_FIELD_NUMBER = 5;
        public static final int U32_COIN_NUM_FIELD_NUMBER = 6;
        public static final int STR_PRODUCT_ID_FIELD_NUMBER = 7;
        public static final int STR_BUTTON_PHOTO_FIELD_NUMBER = 8;
        public static final int STR_WINDOW_WORD_FIELD_NUMBER = 9;
        /**
         * Each tag is the field number shifted left by 3, ORed with the wire type: 8 = 1<<3|0 is
         * the varint type, 18 = 2<<3|2 is a length-delimited string, and 48 = 6<<3|0 is
         * u32_coin_num. The nested message gets a null default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 18, 26, 34, 42, 48, 58, 66, 74}, new String[] {"type", "str_window_photo", "str_rule_word", "str_bubble_word", "msg_package_award", "u32_coin_num", "str_product_id", "str_button_photo", "str_window_word"}, new Object[] {Integer.valueOf(1), "", "", "", null, Integer.valueOf(0), "", "", ""}, FirstRechargeProto.ConfigInfo.class);
    }

    public static final class GetConfigInfoReq extends MessageMicro<GetConfigInfoReq>
    {

        public final PBEnumField config_type = PBField.initEnum(1);
        public static final int CONFIG_TYPE_FIELD_NUMBER = 1;
        /**
         * A single enum field with tag 8 and default 1.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8}, new String[] {"config_type"}, new Object[] {Integer.valueOf(1)}, FirstRechargeProto.GetConfigInfoReq.class);
    }

    public static final class GetConfigInfoRsp extends MessageMicro<GetConfigInfoRsp>
    {

        public final PBUInt32Field u32_result = PBField.initUInt32(0);
        /**
         * Repeated ConfigInfo messages; tag 18 marks them length-delimited.
         */
        public final PBRepeatMessageField<FirstRechargeProto.ConfigInfo> rpt_config_info = PBField.initRepeatMessage(FirstRechargeProto.ConfigInfo.class);
        public static final int U32_RESULT_FIELD_NUMBER = 1;
        public static final int RPT_CONFIG_INFO_FIELD_NUMBER = 2;
        /**
         * Varint result at tag 8 defaulting to 0; the repeated message gets a null default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 18}, new String[] {"u32_result", "rpt_config_info"}, new Object[] {Integer.valueOf(0), null}, FirstRechargeProto.GetConfigInfoRsp.class);
    }

    public static final class GetChargeResultReq extends MessageMicro<GetChargeResultReq>
    {

        /**
         * The uid is an unsigned 64-bit varint at tag 8, and the enum type uses tag 16 = 2<<3|0.
         */
        public final PBUInt64Field u64_uid = PBField.initUInt64(0L);
        public final PBEnumField type = PBField.initEnum(1);
        public static final int U64_UID_FIELD_NUMBER = 1;
        public static final int TYPE_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 16}, new String[] {"u64_uid", "type"}, new Object[] {Long.valueOf(0L), Integer.valueOf(1)}, FirstRechargeProto.GetChargeResultReq.class);
    }

    public static final class GetChargeResultRsp extends MessageMicro<GetChargeResultRsp>
    {

        public final PBUInt32Field u32_result = PBField.initUInt32(0);
        /**
         * Second varint field, tag 16 with default 0.
         */
        public final PBUInt32Field u32_retry_span = PBField.initUInt32(0);
        public static final int U32_RESULT_FIELD_NUMBER = 1;
        public static final int U32_RETRY_SPAN_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 16}, new String[] {"u32_result", "u32_retry_span"}, new Object[] {Integer.valueOf(0), Integer.valueOf(0)}, FirstRechargeProto.GetChargeResultRsp.class);
    }

    /**
     * Same layout as GetChargeResultReq: uid at tag 8, and enum type at tag 16 defaulting to 1.
     */
    public static final class MidasAysncNotifyReq extends MessageMicro<MidasAysncNotifyReq>
    {

        public final PBUInt64Field u64_uid = PBField.initUInt64(0L);
        public final PBEnumField type = PBField.initEnum(1);
        public static final int U64_UID_FIELD_NUMBER = 1;
        public static final int TYPE_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 16}, new String[] {"u64_uid", "type"}, new Object[] {Long.valueOf(0L), Integer.valueOf(1)}, FirstRechargeProto.MidasAysncNotifyReq.class);
    }

    public static final class MidasAysncNotifyRsp extends MessageMicro<MidasAysncNotifyRsp>
    {

        public final PBUInt32Field u32_result = PBField.initUInt32(0);
        public static final int U32_RESULT_FIELD_NUMBER = 1;
        /**
         * A single varint result at tag 8 with default 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8}, new String[] {"u32_result"}, new Object[] {Integer.valueOf(0)}, FirstRechargeProto.MidasAysncNotifyRsp.class);
    }

    public static final class PackageAward extends MessageMicro<PackageAward>
    {

        /**
         * Varint at tag 8; the two repeated messages use tags 18 and 26 = 3<<3|2.
         */
        public final PBUInt64Field u64_buy_time = PBField.initUInt64(0L);
        public final PBRepeatMessageField<FirstRechargeProto.MedalAward> rpt_medal_award = PBField.initRepeatMessage(FirstRechargeProto.MedalAward.class);
        public final PBRepeatMessageField<FirstRechargeProto.GiftAward> rpt_gift_award = PBField.initRepeatMessage(FirstRechargeProto.GiftAward.class);
        public static final int U64_BUY_TIME_FIELD_NUMBER = 1;
        public static final int RPT_MEDAL_AWARD_FIELD_NUMBER = 2;
        public static final int RPT_GIFT_AWARD_FIELD_NUMBER = 3;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 18, 26}, new String[] {"u64_buy_time", "rpt_medal_award", "rpt_gift_award"}, new Object[] {Long.valueOf(0L), null, null}, FirstRechargeProto.PackageAward.class);
    }

    public static final class MedalAward extends MessageMicro<MedalAward>
    {

        public final PBUInt32Field u32_medal_id = PBField.initUInt32(0);
        public final PBUInt64Field u64_medal_valid = PBField.initUInt64(0L);
        public static final int U32_MEDAL_ID_FIELD_NUMBER = 1;
        public static final int U64_MEDAL_VALID_FIELD_NUMBER = 2;
        /**
         * Both fields are varints, at tags 8 and 16, with 32-bit and 64-bit defaults of 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 16}, new String[] {"u32_medal_id", "u64_medal_valid"}, new Object[] {Integer.valueOf(0), Long.valueOf(0L)}, FirstRechargeProto.MedalAward.class);
    }

    public static final class GiftAward extends MessageMicro<GiftAward>
    {

        public final PBUInt32Field u32_gift_id = PBField.initUInt32(0);
        public final PBUInt32Field u32_gift_num = PBField.initUInt32(0);
        public final PBUInt64Field u64_gift_valid = PBField.initUInt64(0L);
        public final PBStringField str_gift_name = PBField.initString("");
        public static final int U32_GIFT_ID_FIELD_NUMBER = 1;
        public static final int U32_GIFT_NUM_FIELD_NUMBER = 2;
        public static final int U64_GIFT_VALID_FIELD_NUMBER = 3;
        public static final int STR_GIFT_NAME_FIELD_NUMBER = 4;
        /**
         * Tags 8, 16 and 24 are varints, and 34 = 4<<3|2 carries the name string; the defaults 0,
         * 0, 0L and "" follow the same order.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 16, 24, 34}, new String[] {"u32_gift_id", "u32_gift_num", "u64_gift_valid", "str_gift_name"}, new Object[] {Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), ""}, FirstRechargeProto.GiftAward.class);
    }
}
