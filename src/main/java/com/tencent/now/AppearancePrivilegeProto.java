/*
 * Declares the request and reply messages for the master-status, master-config read and
 * master-config write calls as micro protobuf classes. Each class pairs its public field objects
 * with a static field map whose tag, name and default arrays run in the same order; that map
 * drives reading and writing.
 */
package com.tencent.now;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the appearance privilege (yanzhi master) service: whether a user is
 * a certified master, and the master's privilege settings.
 */
public final class AppearancePrivilegeProto {
    /**
     * The class only holds the nested message classes, so it cannot be instantiated from outside.
     */
    private AppearancePrivilegeProto() {
    }

    /** Asks for one user's master status; need_city_top 1 also asks for the city ranking. */
    public static final class GetMasterStatusReq extends MessageMicro<GetMasterStatusReq> {
        public final PBUInt64Field target_uid = PBField.initUInt64(0L);
        public final PBUInt32Field need_city_top = PBField.initUInt32(0);
        /**
         * Tags 8 and 16 are field numbers 1 and 2 shifted left three bits with wire type 0
         * (varint); need_city_top left unset stays at its default of 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
                new String[]{"target_uid", "need_city_top"}, new Object[]{0L, 0}, GetMasterStatusReq.class);
    }

    /** result 0 is success; now_status 1: a master; check_status 1: under review. */
    public static final class GetMasterStatusRsp extends MessageMicro<GetMasterStatusRsp> {
        public final PBInt32Field result = PBField.initInt32(0);
        public final PBUInt32Field now_status = PBField.initUInt32(0);
        public final PBUInt32Field check_status = PBField.initUInt32(0);
        public final PBUInt32Field is_qq_master = PBField.initUInt32(0);
        /**
         * Tags 8 to 32 in steps of 8 are fields 1 to 4, all varints; any field missing from a
         * reply reads back as its default of 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32},
                new String[]{"result", "now_status", "check_status", "is_qq_master"}, new Object[]{0, 0, 0, 0},
                GetMasterStatusRsp.class);
    }

    /** A master's privilege settings, sent and kept as a whole. */
    public static final class PrivilegeContent extends MessageMicro<PrivilegeContent> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{},
                new String[]{}, new Object[]{}, PrivilegeContent.class);
    }

    public static final class GetMasterConfigInfoReq extends MessageMicro<GetMasterConfigInfoReq> {
        /**
         * This is a repeated uint64 at tag 8: each target id goes out as its own field-1 varint,
         * so one request can name several users.
         */
        public final PBRepeatField<Long> target_uid = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                new String[]{"target_uid"}, new Object[]{0L}, GetMasterConfigInfoReq.class);
    }

    public static final class GetMasterConfigInfoRsp extends MessageMicro<GetMasterConfigInfoRsp> {
        public final PBInt32Field result = PBField.initInt32(0);
        public PrivilegeContent content = new PrivilegeContent();
        /**
         * Tag 18 is field 2 with wire type 2 (18 = 2 × 8 + 2), the length-delimited form a nested
         * message uses; its map default is null while the field starts as an empty instance.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18},
                new String[]{"result", "content"}, new Object[]{0, null}, GetMasterConfigInfoRsp.class);
    }

    public static final class SetMasterConfigInfoReq extends MessageMicro<SetMasterConfigInfoReq> {
        public PrivilegeContent content = new PrivilegeContent();
        /**
         * Tag 10 is field 1, length-delimited: the whole settings message is this request's only
         * field.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"content"}, new Object[]{null}, SetMasterConfigInfoReq.class);
    }

    public static final class SetMasterConfigInfoRsp extends MessageMicro<SetMasterConfigInfoRsp> {
        public final PBInt32Field result = PBField.initInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                new String[]{"result"}, new Object[]{0}, SetMasterConfigInfoRsp.class);
    }
}
