/*
 * Defines three protobuf messages that run on the MessageMicro runtime. The first is a content
 * payload with a uid, a user name, a background image, a service type, a description and an auth
 * string. The other two form a request/response pair: the request sends a uid and an auth string,
 * and the response returns a result code, the uid and a gift count. Each class holds one field
 * object per proto field. Its static field map lists wire tags, names and defaults in matching
 * order so the runtime can serialize and parse the message.
 */
package com.tencent.platform_msg_push;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class NobilityPushMsg {
    /**
     * The private constructor leaves the outer class as a pure namespace for the nested message
     * types.
     */
    private NobilityPushMsg() {
    }

    public static final class MsgConcreteContent extends MessageMicro<MsgConcreteContent> {
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public static final int USER_NAME_FIELD_NUMBER = 2;
        public final PBStringField user_name = PBField.initString("");
        public static final int USER_BG_IMAGE_FIELD_NUMBER = 3;
        public final PBStringField user_bg_image = PBField.initString("");
        public static final int SRV_TYPE_FIELD_NUMBER = 4;
        public final PBUInt32Field srv_type = PBField.initUInt32(0);
        public static final int SVR_DESC_FIELD_NUMBER = 5;
        public final PBStringField svr_desc = PBField.initString("");
        public static final int MESSAGE_AUTH_FIELD_NUMBER = 6;
        public final PBStringField message_auth = PBField.initString("");

        /**
         * Each tag is the field number shifted left three bits, ORed with the wire type. For
         * example, uid is 1<<3|0 = 8 (varint) and user_name is 2<<3|2 = 18 (length-delimited). The
         * names and defaults must stay in the same order as these tags.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 42, 50}, new String[]{"uid", "user_name", "user_bg_image", "srv_type", "svr_desc", "message_auth"}, new Object[]{0L, "", "", 0, "", ""}, MsgConcreteContent.class);
    }

    public static final class MsgClickGiftGetRsp extends MessageMicro<MsgClickGiftGetRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBUInt32Field result = PBField.initUInt32(0);
        public static final int UID_FIELD_NUMBER = 2;
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public static final int GIFT_NUM_FIELD_NUMBER = 3;
        public final PBUInt32Field gift_num = PBField.initUInt32(0);

        /**
         * All three fields are varints, so fields 1, 2 and 3 get tags 8, 16 and 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"result", "uid", "gift_num"}, new Object[]{0, 0L, 0}, MsgClickGiftGetRsp.class);
    }

    public static final class MsgClickGiftGetReq extends MessageMicro<MsgClickGiftGetReq> {
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public static final int MESSAGE_AUTH_FIELD_NUMBER = 2;
        public final PBStringField message_auth = PBField.initString("");

        /**
         * The uid is a varint at tag 8, and message_auth is length-delimited at 2<<3|2 = 18.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uid", "message_auth"}, new Object[]{0L, ""}, MsgClickGiftGetReq.class);
    }
}
