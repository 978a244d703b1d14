/*
 * Declares the micro protobuf form of two room admin pushes. Each message keeps one typed field
 * object per protobuf field and its field number as a constant. A static field map pairs each tag
 * with the field's name and default, so the micro runtime can read and write the message.
 */
package com.tencent.livechatcheck;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of the room admin pushes.
 */
public final class RoomAdminPush {
    /**
     * The class only holds the nested message classes.
     */
    private RoomAdminPush() {
    }

    /**
     * Push 253: the user was made a room admin (set_admin true) or no longer is.
     */
    public static final class PushMsg_SetAdmin extends MessageMicro<PushMsg_SetAdmin> {
        public static final int SET_ADMIN_FIELD_NUMBER = 1;
        public final PBBoolField set_admin = PBField.initBool(false);
        public static final int MSG_FIELD_NUMBER = 2;
        public final PBBytesField msg = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int RIGHTS_MASK_FIELD_NUMBER = 3;
        public final PBUInt32Field rights_mask = PBField.initUInt32(0);
        public static final int SIG_FIELD_NUMBER = 4;
        public final PBBytesField sig = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Each tag is the field number times 8 plus the wire type: 8 and 24 are fields 1 and 3 as
         * varints, and 18 and 34 are fields 2 and 4 as length-delimited bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 34}, new String[]{"set_admin", "msg", "rights_mask", "sig"}, new Object[]{false, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY}, PushMsg_SetAdmin.class);
    }

    /**
     * Push 254: the user was kicked out of the room; msg says why.
     */
    public static final class PushMsg_KickOutSomebody extends MessageMicro<PushMsg_KickOutSomebody> {
        public static final int MSG_FIELD_NUMBER = 1;
        public final PBBytesField msg = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Tag 10 is field 1, length-delimited.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg"}, new Object[]{ByteStringMicro.EMPTY}, PushMsg_KickOutSomebody.class);
    }
}
