/*
 * Defines the content-report messages. A ReportReq carries a list of ReportMsg entries, each
 * naming the reporting uid, platform, client version, target type, source key and reason. The
 * server answers with a single ReportRsp holding a result. Each class ties its fields to a
 * __fieldMap__ of tags, names and defaults in matching order.
 */
package com.tencent.shortvideo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of reporting a short video, a picture or a person (cmd 0x5500, sub 0x1).
 */
public final class ShortVideoReport {
    /**
     * Holder class only; the private constructor blocks instances.
     */
    private ShortVideoReport() {
    }

    /**
     * One report: who reports what (type and source key) and why.
     */
    public static final class ReportMsg extends MessageMicro<ReportMsg> {
        public static final int PLATFORM_FIELD_NUMBER = 1;
        public final PBUInt32Field platform = PBField.initUInt32(0);
        public static final int VERSION_FIELD_NUMBER = 2;
        /**
         * version, source_key and report_reason are strings, unlike the raffle messages' byte
         * fields, so they decode straight into Java text.
         */
        public final PBStringField version = PBField.initString("");
        public static final int INFORMER_FIELD_NUMBER = 3;
        public final PBUInt64Field informer = PBField.initUInt64(0L);
        public static final int TYPE_FIELD_NUMBER = 4;
        public final PBUInt32Field type = PBField.initUInt32(0);
        public static final int SOURCE_KEY_FIELD_NUMBER = 5;
        public final PBStringField source_key = PBField.initString("");
        public static final int REPORT_REASON_FIELD_NUMBER = 6;
        public final PBStringField report_reason = PBField.initString("");
        /**
         * Tags follow (number << 3) | wire type: 18, 42 and 50 are the length-delimited strings of
         * fields 2, 5 and 6, and 8, 24 and 32 are varints. Defaults line up: "" for strings and 0L
         * for the uint64 informer.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 42, 50}, new String[]{"platform", "version", "informer", "type", "source_key", "report_reason"}, new Object[]{0, "", 0L, 0, "", ""}, ReportMsg.class);
    }

    public static final class ReportReq extends MessageMicro<ReportReq> {
        public static final int REPORT_MSG_FIELD_NUMBER = 1;
        /**
         * Repeated, so several reports can go out in one request; the encoding also allows an
         * empty list.
         */
        public final PBRepeatMessageField<ReportMsg> report_msg = PBField.initRepeatMessage(ReportMsg.class);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"report_msg"}, new Object[]{null}, ReportReq.class);
    }

    public static final class ReportRsp extends MessageMicro<ReportRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBUInt32Field result = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, ReportRsp.class);
    }
}
