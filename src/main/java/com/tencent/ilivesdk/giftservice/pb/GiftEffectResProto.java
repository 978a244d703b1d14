package com.tencent.ilivesdk.giftservice.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the gift effect resources (the H264 files of luxury gifts). The tree
 * holds no message for them: these messages, their field numbers and the sub-command GiftService
 * sends them with are invented, in the form of the gift server's other messages (pbgiftinfo).
 */
public final class GiftEffectResProto {
    private GiftEffectResProto() {
    }

    /**
     * The H264 effect file of one gift.
     */
    public static final class GiftEffectRes extends MessageMicro<GiftEffectRes> {
        public static final int GIFT_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field gift_id = PBField.initUInt32(0);
        public static final int H264_URL_FIELD_NUMBER = 2;
        public final PBStringField h264_url = PBField.initString("");
        public static final int H264_MD5_FIELD_NUMBER = 3;
        public final PBStringField h264_md5 = PBField.initString("");
        public static final int WIDTH_FIELD_NUMBER = 4;
        public final PBUInt32Field width = PBField.initUInt32(0);
        public static final int HEIGHT_FIELD_NUMBER = 5;
        public final PBUInt32Field height = PBField.initUInt32(0);
        public static final int SIZE_FIELD_NUMBER = 6;
        public final PBUInt64Field size = PBField.initUInt64(0L);
        public static final int DURATION_FIELD_NUMBER = 7;
        public final PBUInt64Field duration = PBField.initUInt64(0L);
        public static final int VERSION_FIELD_NUMBER = 8;
        public final PBUInt32Field version = PBField.initUInt32(0);
        public static final int TYPE_FIELD_NUMBER = 9;
        public final PBUInt32Field type = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 40, 48, 56, 64, 72}, new String[]{"gift_id", "h264_url", "h264_md5", "width", "height", "size", "duration", "version", "type"}, new Object[]{0, "", "", 0, 0, 0L, 0L, 0, 0}, GiftEffectRes.class);
    }

    /**
     * Asks for the effect files of the given gifts.
     */
    public static final class GetGiftEffectResReq extends MessageMicro<GetGiftEffectResReq> {
        public static final int GIFT_IDS_FIELD_NUMBER = 1;
        public final PBRepeatField<String> gift_ids = PBField.initRepeat(PBStringField.__repeatHelper__);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"gift_ids"}, new Object[]{""}, GetGiftEffectResReq.class);
    }

    /**
     * The effect files of the gifts that have one.
     */
    public static final class GetGiftEffectResRsp extends MessageMicro<GetGiftEffectResRsp> {
        public static final int RES_LIST_FIELD_NUMBER = 1;
        public final PBRepeatMessageField<GiftEffectRes> res_list = PBField.initRepeatMessage(GiftEffectRes.class);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"res_list"}, new Object[]{null}, GetGiftEffectResRsp.class);
    }
}
