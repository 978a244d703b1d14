package com.tencent.secretlive;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of the private (secret) live key. The field numbers are invented.
 */
public final class secretlive {
    private secretlive() {
    }

    /**
     * Asks for a key that lets only its holders into the room's live.
     */
    public static final class GetPrivateLiveKeyReq extends MessageMicro<GetPrivateLiveKeyReq> {
        public static final int ROOM_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"room_id"}, new Object[]{0}, GetPrivateLiveKeyReq.class);
    }

    /**
     * The key; auth_type 1 or 2 asks for a phone or id check first.
     */
    public static final class GetPrivateLiveKeyRsp extends MessageMicro<GetPrivateLiveKeyRsp> {
        public static final int AUTH_TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field auth_type = PBField.initUInt32(0);
        public static final int PRIVATE_LIVE_KEY_FIELD_NUMBER = 2;
        public final PBStringField private_live_key = PBField.initString("");
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"auth_type", "private_live_key"}, new Object[]{0, ""}, GetPrivateLiveKeyRsp.class);
    }
}
