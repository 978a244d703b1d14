package com.tencent.now;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of the report (jubao) service: a user reports another user, a room or a
 * feed for a reason.
 */
public final class ReportSrvProto {
    private ReportSrvProto() {
    }

    /** report_type tells what is reported (6: a user); report_id is its id, text the reason. */
    public static final class DoReportReq extends MessageMicro<DoReportReq> {
        public final PBUInt32Field report_type = PBField.initUInt32(0);
        public final PBStringField report_id = PBField.initString("");
        public final PBStringField text = PBField.initString("");
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26},
                new String[]{"report_type", "report_id", "text"}, new Object[]{0, "", ""}, DoReportReq.class);
    }

    /** result 0 is success. */
    public static final class DoReportRsp extends MessageMicro<DoReportRsp> {
        public final PBInt32Field result = PBField.initInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                new String[]{"result"}, new Object[]{0}, DoReportRsp.class);
    }
}
