/*
 * Declares the free gift server's request and response messages for the micro protobuf runtime.
 * Each class holds one typed field object per protobuf field, defaulting to 0 or empty bytes, plus
 * a static field map tying each wire tag to the field of that name and its default. A caller fills
 * a request's fields and reads result and the rest from the response.
 */
package com.tencent.freegiftsvr;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the free gift server.
 */
public final class pbfreegiftsvr {
    /**
     * Private, so the class only serves as a namespace for the messages.
     */
    private pbfreegiftsvr() {
    }

    /**
     * Asks for the user's free gifts in a room.
     */
    public static final class GetFreeGiftReq extends MessageMicro<GetFreeGiftReq> {
        public static final int ROOM_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public static final int SUB_ROOM_ID_FIELD_NUMBER = 2;
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        public static final int SOURCE_FIELD_NUMBER = 3;
        public final PBUInt32Field source = PBField.initUInt32(0);
        /**
         * The three parallel arrays follow the declaration order; each tag is the field number
         * times 8 plus the wire type, so room_id, field 1, is 8 and source, field 3, is 24, all
         * varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"room_id", "sub_room_id", "source"}, new Object[]{0, 0, 0}, GetFreeGiftReq.class);
    }

    /**
     * The user's free gift state in the room; result 0 is success.
     */
    public static final class GetFreeGiftRsp extends MessageMicro<GetFreeGiftRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBInt32Field result = PBField.initInt32(0);
        public static final int ROOM_ID_FIELD_NUMBER = 2;
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public static final int SUB_ROOM_ID_FIELD_NUMBER = 3;
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        public static final int ONLINE_TIME_FIELD_NUMBER = 4;
        public final PBUInt32Field online_time = PBField.initUInt32(0);
        /**
         * result is this message's only signed int32, so a negative code stays negative; tags 8 to
         * 32 are fields 1 to 4 as varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"result", "room_id", "sub_room_id", "online_time"}, new Object[]{0, 0, 0, 0}, GetFreeGiftRsp.class);
    }

    /**
     * Gives free gifts to the anchor.
     */
    public static final class GiveFreeGiftReq extends MessageMicro<GiveFreeGiftReq> {
        public static final int UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public static final int USER_NAME_FIELD_NUMBER = 2;
        /**
         * Raw bytes rather than a string field, so the caller chooses the text encoding.
         */
        public final PBBytesField user_name = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int ROOM_ID_FIELD_NUMBER = 3;
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public static final int SUB_ROOM_ID_FIELD_NUMBER = 4;
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        public static final int GIFT_NUM_FIELD_NUMBER = 5;
        public final PBUInt32Field gift_num = PBField.initUInt32(0);
        public static final int SOURCE_FIELD_NUMBER = 6;
        public final PBUInt32Field source = PBField.initUInt32(0);
        /**
         * user_name is bytes, wire type 2, so its tag is 2 × 8 + 2 = 18, while every other field
         * here is a varint; uin's default is the long 0L to match its uint64 field.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 40, 48}, new String[]{"uin", "user_name", "room_id", "sub_room_id", "gift_num", "source"}, new Object[]{0L, ByteStringMicro.EMPTY, 0, 0, 0, 0}, GiveFreeGiftReq.class);
    }

    /**
     * result 0 is success.
     */
    public static final class GiveFreeGiftRsp extends MessageMicro<GiveFreeGiftRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBInt32Field result = PBField.initInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, GiveFreeGiftRsp.class);
    }
}
