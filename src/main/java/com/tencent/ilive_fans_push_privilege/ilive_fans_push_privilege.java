/*
 * Declares the request and reply of the fans push privilege as micro protobuf messages: the
 * request names a room, and the reply carries two flags, an auth type and a private live key. Each
 * message pairs its public field objects with a static field map whose three arrays line up by
 * position (tag, name, default) in field number order.
 */
package com.tencent.ilive_fans_push_privilege;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of the fans push privilege.
 */
public final class ilive_fans_push_privilege {
    private ilive_fans_push_privilege() {
    }

    /**
     * Asks whether the anchor may push to fans from this room.
     */
    public static final class GetFansPrivilegeReq extends MessageMicro<GetFansPrivilegeReq> {
        public static final int ROOM_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        /**
         * Tag 8 is field 1 shifted left by three with wire type 0 (varint); the default 0 matches
         * room_id's initial value.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"room_id"}, new Object[]{0}, GetFansPrivilegeReq.class);
    }

    /**
     * The anchor's push privilege; auth_type 1 or 2 asks for a phone or id check first.
     */
    public static final class GetFansPrivilegeRsp extends MessageMicro<GetFansPrivilegeRsp> {
        public static final int HAS_PRIVILEGE_FIELD_NUMBER = 1;
        public final PBUInt32Field has_privilege = PBField.initUInt32(0);
        public static final int HAS_ORDER_FIELD_NUMBER = 2;
        public final PBUInt32Field has_order = PBField.initUInt32(0);
        public static final int AUTH_TYPE_FIELD_NUMBER = 3;
        public final PBUInt32Field auth_type = PBField.initUInt32(0);
        public static final int PRIVATE_LIVE_KEY_FIELD_NUMBER = 4;
        public final PBStringField private_live_key = PBField.initString("");
        /**
         * Tags 8, 16 and 24 are varints for fields 1 to 3, and 34 is field 4 (4 << 3 = 32) plus
         * wire type 2, the length-delimited type a string takes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"has_privilege", "has_order", "auth_type", "private_live_key"}, new Object[]{0, 0, 0, ""}, GetFansPrivilegeRsp.class);
    }
}
