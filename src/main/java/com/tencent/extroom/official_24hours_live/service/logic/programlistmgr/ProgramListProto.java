/*
 * Declares the micro-protobuf messages of the official room's program service: the list request
 * and answer, the repeated Program entry, and the order request and answer. Each message exposes
 * its fields as public PB field objects. Each message's static field map ties the wire keys, in
 * order, to field names and defaults. ProgramListMgr fills the requests and reads the answers.
 */
package com.tencent.extroom.official_24hours_live.service.logic.programlistmgr;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The official 24-hour room's program service: the program list of a room and ordering (being
 * reminded of) one program.
 */
public final class ProgramListProto {
    /**
     * Only a holder for the nested message types; the private constructor keeps it from being
     * instantiated.
     */
    private ProgramListProto() {
    }

    public static final class Program extends MessageMicro<Program> {
        public final PBStringField program_title = PBField.initString("");
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public final PBStringField nick_name = PBField.initString("");
        public final PBUInt64Field start_time = PBField.initUInt64(0L);

        /**
         * Each key is the protobuf field number times 8 plus the wire type. So 10 is field 1 as a
         * length-delimited string, 16 is field 2 as a varint, 26 is field 3 as a string and 32 is
         * field 4 as a varint. Names and defaults follow the same order as the keys.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32}, new String[]{"program_title", "anchor_uid", "nick_name", "start_time"}, new Object[]{"", 0L, "", 0L}, Program.class);
    }

    public static final class GetProgramListReq extends MessageMicro<GetProgramListReq> {
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        public final PBStringField version = PBField.initString("");

        /**
         * Keys 8 and 18 make room_id field 1 (varint) and version field 2 (string).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"room_id", "version"}, new Object[]{0L, ""}, GetProgramListReq.class);
    }

    public static final class GetProgramListRsp extends MessageMicro<GetProgramListRsp> {
        public final PBUInt32Field ret = PBField.initUInt32(0);
        public final PBStringField version = PBField.initString("");
        public final PBRepeatMessageField<Program> programs = PBField.initRepeatMessage(Program.class);
        public final PBUInt64Field cur_anchor_uid = PBField.initUInt64(0L);
        public final PBUInt32Field room_state = PBField.initUInt32(0);

        /**
         * ret, version, programs, cur_anchor_uid and room_state are fields 1 to 5. Key 26 marks
         * programs as length-delimited, the encoding of each embedded Program, and its default in
         * the map is null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 40}, new String[]{"ret", "version", "programs", "cur_anchor_uid", "room_state"}, new Object[]{0, "", null, 0L, 0}, GetProgramListRsp.class);
    }

    public static final class OrderProgramReq extends MessageMicro<OrderProgramReq> {
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public final PBUInt64Field start_time = PBField.initUInt64(0L);

        /**
         * The order request carries room, anchor and start time as varint fields 1 to 3 (keys 8,
         * 16 and 24).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"room_id", "anchor_uid", "start_time"}, new Object[]{0L, 0L, 0L}, OrderProgramReq.class);
    }

    public static final class OrderProgramRsp extends MessageMicro<OrderProgramRsp> {
        public final PBUInt32Field ret = PBField.initUInt32(0);

        /**
         * The answer carries only ret, as varint field 1.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"ret"}, new Object[]{0}, OrderProgramRsp.class);
    }
}
