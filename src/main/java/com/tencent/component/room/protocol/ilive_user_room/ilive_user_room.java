/*
 * Defines protobuf messages, built on MessageMicro, for two request/response pairs. One pair looks
 * up the room id for a user uin. The other binds a user to a room: it sends the uin with an info
 * string and gets back a result, a room id, several uint32 settings, an error message and a room
 * mode. Each message lists its fields three times in step: as FIELD_NUMBER constants, as the
 * parallel tag, name and default arrays of __fieldMap__, and as PBField members whose initial
 * values match those defaults.
 */
package com.tencent.component.room.protocol.ilive_user_room;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ilive_user_room {
    /**
     * Only a holder for the nested message classes, so the constructor is private and nothing here
     * creates an instance.
     */
    private ilive_user_room() {
    }

    public static final class BindUserRoomIDRsp extends MessageMicro<BindUserRoomIDRsp> {
        public static final int AUTH_FIELD_NUMBER = 4;
        public static final int BEAUTY_FIELD_NUMBER = 5;
        public static final int ERR_MSG_FIELD_NUMBER = 8;
        public static final int HARD_CODED_FIELD_NUMBER = 6;
        public static final int LOGO_FIELD_NUMBER = 3;
        public static final int PLAY_FIELD_NUMBER = 7;
        public static final int RESULT_FIELD_NUMBER = 1;
        public static final int ROOMID_FIELD_NUMBER = 2;
        public static final int ROOM_MODE_FIELD_NUMBER = 9;
        /**
         * Each tag is the field number times 8 plus the wire type. For example, result gives 1*8+0
         * = 8 (varint), err_msg gives 8*8+2 = 66 (length-delimited string) and room_mode gives
         * 9*8+0 = 72. The arrays follow field-number order, not the alphabetical order of the
         * constants above.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 66, 72}, new String[]{"result", "roomid", "logo", "auth", "beauty", "hard_coded", "play", "err_msg", "room_mode"}, new Object[]{Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0)}, BindUserRoomIDRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt32Field logo = PBField.initUInt32(0);
        public final PBUInt32Field auth = PBField.initUInt32(0);
        public final PBUInt32Field beauty = PBField.initUInt32(0);
        public final PBUInt32Field hard_coded = PBField.initUInt32(0);
        public final PBUInt32Field play = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
        public final PBUInt32Field room_mode = PBField.initUInt32(0);
    }

    public static final class BindUserRoomIDReq extends MessageMicro<BindUserRoomIDReq> {
        public static final int INFO_FIELD_NUMBER = 2;
        public static final int UIN_FIELD_NUMBER = 1;
        /**
         * uin has tag 8 (field 1, varint) and info has tag 18 = 2*8+2 (length-delimited). The 0L
         * default is a Long to match the uint64 field.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uin", "info"}, new Object[]{0L, ""}, BindUserRoomIDReq.class);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBStringField info = PBField.initString("");
    }

    public static final class GetUserRoomIDRsp extends MessageMicro<GetUserRoomIDRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public static final int ROOMID_FIELD_NUMBER = 2;
        /**
         * Both fields are varints (tags 8 and 16), with 0 defaults that match the member initial
         * values.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"result", "roomid"}, new Object[]{0, 0}, GetUserRoomIDRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
    }

    public static final class GetUserRoomIDReq extends MessageMicro<GetUserRoomIDReq> {
        public static final int UIN_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uin"}, new Object[]{0L}, GetUserRoomIDReq.class);
        /**
         * A uint64 field, so the full uin range fits, unlike the uint32 roomid in the responses.
         */
        public final PBUInt64Field uin = PBField.initUInt64(0L);
    }
}
