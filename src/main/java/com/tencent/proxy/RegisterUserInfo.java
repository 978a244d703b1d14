package com.tencent.proxy;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of signing up: the user's nick and gender, and whether the nick is to be
 * changed.
 */
public final class RegisterUserInfo {
    private RegisterUserInfo() {
    }

    /** The user as signed up: gender 1 male, 2 female. */
    public static final class UserInfo extends MessageMicro<UserInfo> {
        public final PBUInt32Field user_id = PBField.initUInt32(0);
        public final PBStringField user_nick = PBField.initString("");
        public final PBUInt32Field user_gender = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"user_id", "user_nick", "user_gender"}, new Object[]{0, "", 0}, UserInfo.class);
    }

    /** Signs the user up; need_modify 1 keeps the nick the account has. */
    public static final class UserLoginReq extends MessageMicro<UserLoginReq> {
        public UserInfo info = new UserInfo();
        public final PBUInt32Field need_modify = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"info", "need_modify"}, new Object[]{null, 0}, UserLoginReq.class);
    }
}
