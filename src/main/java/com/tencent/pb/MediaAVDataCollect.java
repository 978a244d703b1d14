/*
 * A device describes itself in QueryGrayInfoReq and gets back a list of AlgorithmInfo. Each entry
 * names an algorithm with its hardware success and failure counts and raw detection bytes. Tags in
 * every __fieldMap__ are FIELD_NUMBER times 8 plus the wire type: 0 for varints, 2 for strings,
 * bytes and messages.
 */
package com.tencent.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of the media codec gray release.
 */
public final class MediaAVDataCollect {
    private MediaAVDataCollect() {
    }

    /**
     * How a codec algorithm fared on devices like this one.
     */
    public static final class AlgorithmInfo extends MessageMicro<AlgorithmInfo> {
        public static final int NAME_FIELD_NUMBER = 1;
        public final PBStringField name = PBField.initString("");
        public static final int HW_SUCC_CNT_FIELD_NUMBER = 2;
        public final PBUInt32Field hw_succ_cnt = PBField.initUInt32(0);
        public static final int HW_FAIL_CNT_FIELD_NUMBER = 3;
        public final PBUInt32Field hw_fail_cnt = PBField.initUInt32(0);
        public static final int HW_DETECT_RAW_FIELD_NUMBER = 4;
        public final PBBytesField hw_detect_raw = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Tags 10, 16, 24 and 34 are fields 1 to 4; hw_detect_raw is opaque bytes. A success share
         * is hw_succ_cnt / (hw_succ_cnt + hw_fail_cnt), e.g. 9 and 1 give 0.9. With both at 0, the
         * default, there is nothing to divide.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34}, new String[]{"name", "hw_succ_cnt", "hw_fail_cnt", "hw_detect_raw"}, new Object[]{"", 0, 0, ByteStringMicro.EMPTY}, AlgorithmInfo.class);
    }

    /**
     * Asks which codec algorithms this device may use.
     */
    public static final class QueryGrayInfoReq extends MessageMicro<QueryGrayInfoReq> {
        public static final int OWN_DEVICE_ID_FIELD_NUMBER = 1;
        public final PBStringField own_device_id = PBField.initString("");
        public static final int DEVICE_ID_FIELD_NUMBER = 2;
        public final PBStringField device_id = PBField.initString("");
        public static final int FACTORY_ID_FIELD_NUMBER = 3;
        public final PBStringField factory_id = PBField.initString("");
        public static final int OS_VER_FIELD_NUMBER = 4;
        public final PBStringField os_ver = PBField.initString("");
        public static final int OP_TYPE_FIELD_NUMBER = 5;
        public final PBUInt32Field op_type = PBField.initUInt32(0);
        public static final int SCENES_ID_FIELD_NUMBER = 6;
        public final PBUInt32Field scenes_id = PBField.initUInt32(0);
        /**
         * The four identity strings are fields 1 to 4 (tags 10, 18, 26, 34); op_type and scenes_id
         * are varints 5 and 6 (tags 40 and 48).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 40, 48}, new String[]{"own_device_id", "device_id", "factory_id", "os_ver", "op_type", "scenes_id"}, new Object[]{"", "", "", "", 0, 0}, QueryGrayInfoReq.class);
    }

    /**
     * The algorithms for this device; result 0 is success.
     */
    public static final class QueryGrayInfoRsp extends MessageMicro<QueryGrayInfoRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBInt32Field result = PBField.initInt32(0);
        public static final int INFO_FIELD_NUMBER = 2;
        public final PBRepeatMessageField<AlgorithmInfo> info = PBField.initRepeatMessage(AlgorithmInfo.class);
        /**
         * result is signed field 1 (tag 8). Each AlgorithmInfo in info is its own field-2 record
         * under tag 18, so the list may hold any number of entries, including none.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "info"}, new Object[]{0, null}, QueryGrayInfoRsp.class);
    }
}
