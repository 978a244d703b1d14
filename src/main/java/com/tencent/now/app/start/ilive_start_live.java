package com.tencent.now.app.start;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the start-live page: the anchor's live right check and the start
 * of a live, and the notice of it to QQ friends. No definition of them is in the tree: the command numbers (AuthChecker, StartLive)
 * and the field numbers here are invented.
 */
public final class ilive_start_live {
    private ilive_start_live() {
    }

    /**
     * Asks whether the user may go live, and for the user's room.
     */
    public static final class LiveAuthReq extends MessageMicro<LiveAuthReq> {
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uid"}, new Object[]{0L}, LiveAuthReq.class);
    }

    /**
     * result 0 grants the right; auth_type 1 or 2 asks for a phone or id check first, credit_low 1
     * tells the user's credit is too low. user_type 1 may go live, 2 only after ban_msg's warning.
     */
    public static final class LiveAuthRsp extends MessageMicro<LiveAuthRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBUInt32Field result = PBField.initUInt32(0);
        public static final int ROOM_ID_FIELD_NUMBER = 2;
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        public static final int LOGO_ID_FIELD_NUMBER = 3;
        public final PBUInt64Field logo_id = PBField.initUInt64(0L);
        public static final int USER_TYPE_FIELD_NUMBER = 4;
        public final PBUInt32Field user_type = PBField.initUInt32(0);
        public static final int BAN_MSG_FIELD_NUMBER = 5;
        public final PBStringField ban_msg = PBField.initString("");
        public static final int AUTH_TYPE_FIELD_NUMBER = 6;
        public final PBUInt32Field auth_type = PBField.initUInt32(0);
        public static final int CREDIT_LOW_FIELD_NUMBER = 7;
        public final PBUInt32Field credit_low = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 48, 56}, new String[]{"result", "room_id", "logo_id", "user_type", "ban_msg", "auth_type", "credit_low"}, new Object[]{0, 0L, 0L, 0, "", 0, 0}, LiveAuthRsp.class);
    }

    /**
     * Starts a live in the room: its name and title, place, live type (0 video, 1 audio), cover,
     * the private live key and the QQ friends to notify.
     */
    public static final class StartLiveReq extends MessageMicro<StartLiveReq> {
        public static final int ROOM_ID_FIELD_NUMBER = 1;
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        public static final int ROOM_NAME_FIELD_NUMBER = 2;
        public final PBStringField room_name = PBField.initString("");
        public static final int TITLE_FIELD_NUMBER = 3;
        public final PBStringField title = PBField.initString("");
        public static final int LONGITUDE_FIELD_NUMBER = 4;
        public final PBStringField longitude = PBField.initString("");
        public static final int LATITUDE_FIELD_NUMBER = 5;
        public final PBStringField latitude = PBField.initString("");
        public static final int CITY_FIELD_NUMBER = 6;
        public final PBStringField city = PBField.initString("");
        public static final int LIVE_TYPE_FIELD_NUMBER = 7;
        public final PBUInt32Field live_type = PBField.initUInt32(0);
        public static final int COVER_URL_FIELD_NUMBER = 8;
        public final PBStringField cover_url = PBField.initString("");
        public static final int PRIVATE_LIVE_KEY_FIELD_NUMBER = 9;
        public final PBStringField private_live_key = PBField.initString("");
        public static final int NOTIFY_TYPE_FIELD_NUMBER = 10;
        public final PBUInt32Field notify_type = PBField.initUInt32(0);
        public static final int NOTIFY_UINS_FIELD_NUMBER = 11;
        public final PBStringField notify_uins = PBField.initString("");
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42, 50, 56, 66, 74, 80, 90}, new String[]{"room_id", "room_name", "title", "longitude", "latitude", "city", "live_type", "cover_url", "private_live_key", "notify_type", "notify_uins"}, new Object[]{0L, "", "", "", "", "", 0, "", "", 0, ""}, StartLiveReq.class);
    }

    /**
     * result 0 starts the live; otherwise err_msg tells why not.
     */
    public static final class StartLiveRsp extends MessageMicro<StartLiveRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBUInt32Field result = PBField.initUInt32(0);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBStringField err_msg = PBField.initString("");
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "err_msg"}, new Object[]{0, ""}, StartLiveRsp.class);
    }

    /**
     * Tells the anchor's QQ friends that the live in the room began: notify_all 1 tells all of
     * them, else those in uins; a private live carries its jump_url.
     */
    public static final class NotifyQQFriendsReq extends MessageMicro<NotifyQQFriendsReq> {
        public static final int ROOM_ID_FIELD_NUMBER = 1;
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        public static final int NOTIFY_ALL_FIELD_NUMBER = 2;
        public final PBUInt32Field notify_all = PBField.initUInt32(0);
        public static final int UINS_FIELD_NUMBER = 3;
        public final PBRepeatField<Long> uins = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
        public static final int IS_PRIVATE_FIELD_NUMBER = 4;
        public final PBUInt32Field is_private = PBField.initUInt32(0);
        public static final int JUMP_URL_FIELD_NUMBER = 5;
        public final PBStringField jump_url = PBField.initString("");
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42}, new String[]{"room_id", "notify_all", "uins", "is_private", "jump_url"}, new Object[]{0L, 0, 0L, 0, ""}, NotifyQQFriendsReq.class);
    }
}
