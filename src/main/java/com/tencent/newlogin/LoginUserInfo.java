/*
 * Declares four request messages and one configuration message for the micro protobuf runtime.
 * Each class lists its fields as PB field objects, and a static field map pairs each wire tag with
 * a field name and a default at the same array index. Tags follow protobuf's (field number << 3) |
 * wire type, with wire type 0 for integers and 2 for strings, nested messages and repeated
 * messages. ReqBiz nests GetSplashConfigReq and ComConfInfoReq, and ComConfInfoReq carries a list
 * of ComConfItem entries.
 */
package com.tencent.newlogin;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages carried with the login.
 */
public final class LoginUserInfo {
    /**
     * The class only holds the message classes, so nothing can create an instance of it.
     */
    private LoginUserInfo() {
    }

    /**
     * A splash screen: image or media, how long, when and how often.
     */
    public static final class SplashCfg extends MessageMicro<SplashCfg> {
        public static final int ID_FIELD_NUMBER = 1;
        /**
         * Each *_FIELD_NUMBER constant equals its tag shifted right by 3 in the field map below,
         * for example ID 1 and tag 8.
         */
        public final PBUInt32Field id = PBField.initUInt32(0);
        public static final int SPLASH_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field splash_type = PBField.initUInt32(0);
        public static final int SPLASH_URL_FIELD_NUMBER = 3;
        public final PBStringField splash_url = PBField.initString("");
        public static final int SPLASH_MEDIA_FIELD_NUMBER = 4;
        public final PBStringField splash_media = PBField.initString("");
        public static final int SPLASH_MEDIA_MD5_FIELD_NUMBER = 5;
        public final PBStringField splash_media_md5 = PBField.initString("");
        public static final int JUMP_URL_FIELD_NUMBER = 6;
        public final PBStringField jump_url = PBField.initString("");
        public static final int DURATION_FIELD_NUMBER = 7;
        public final PBUInt32Field duration = PBField.initUInt32(0);
        public static final int BTN_COLOR_FIELD_NUMBER = 8;
        public final PBStringField btn_color = PBField.initString("");
        public static final int INTERVAL_FIELD_NUMBER = 9;
        public final PBUInt32Field interval = PBField.initUInt32(0);
        public static final int VERSION_NO_FIELD_NUMBER = 10;
        public final PBUInt32Field version_no = PBField.initUInt32(0);
        public static final int START_TIME_FIELD_NUMBER = 11;
        public final PBUInt32Field start_time = PBField.initUInt32(0);
        public static final int END_TIME_FIELD_NUMBER = 12;
        public final PBUInt32Field end_time = PBField.initUInt32(0);
        public static final int ONLY_ONCE_FIELD_NUMBER = 13;
        public final PBUInt32Field only_once = PBField.initUInt32(0);
        /**
         * The tags run in field-number order from 1 to 13. Integers get varint tags (8, 16, 56,
         * 72, 80, 88, 96, 104) and strings get length-delimited tags (26, 34, 42, 50, 66); for
         * example btn_color is 8 << 3 | 2 = 66. Adding a field means extending all three arrays at
         * the same position.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 42, 50, 56, 66, 72, 80, 88, 96, 104}, new String[]{"id", "splash_type", "splash_url", "splash_media", "splash_media_md5", "jump_url", "duration", "btn_color", "interval", "version_no", "start_time", "end_time", "only_once"}, new Object[]{0, 0, "", "", "", "", 0, "", 0, 0, 0, 0, 0}, SplashCfg.class);
    }

    /**
     * Asks for the splash screens that fit the screen.
     */
    public static final class GetSplashConfigReq extends MessageMicro<GetSplashConfigReq> {
        public static final int WIDTH_PX_FIELD_NUMBER = 1;
        public final PBUInt32Field width_px = PBField.initUInt32(0);
        public static final int HEIGHT_PX_FIELD_NUMBER = 2;
        public final PBUInt32Field height_px = PBField.initUInt32(0);
        public static final int CHANNEL_FIELD_NUMBER = 3;
        public final PBStringField channel = PBField.initString("");
        /**
         * width_px is 1 << 3 = 8 and height_px is 2 << 3 = 16, both varints, while channel is 3 <<
         * 3 | 2 = 26 because it is a string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"width_px", "height_px", "channel"}, new Object[]{0, 0, ""}, GetSplashConfigReq.class);
    }

    /**
     * A kind of common configuration asked for.
     */
    public static final class ComConfItem extends MessageMicro<ComConfItem> {
        public static final int TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field type = PBField.initUInt32(0);
        /**
         * The only field is type, number 1, sent as a varint with tag 8.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"type"}, new Object[]{0}, ComConfItem.class);
    }

    /**
     * Asks for common configuration newer than the local copy.
     */
    public static final class ComConfInfoReq extends MessageMicro<ComConfInfoReq> {
        public static final int REQ_ITEMS_FIELD_NUMBER = 1;
        /**
         * A repeated nested message, so its tag in the map is length-delimited (1 << 3 | 2 = 10)
         * and its default is null.
         */
        public final PBRepeatMessageField<ComConfItem> req_items = PBField.initRepeatMessage(ComConfItem.class);
        public static final int LOCAL_SETTINGS_TIMESTAMP_FIELD_NUMBER = 2;
        /**
         * A uint64 sent as a varint, with 0 as the default.
         */
        public final PBUInt64Field local_settings_timestamp = PBField.initUInt64(0L);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"req_items", "local_settings_timestamp"}, new Object[]{null, 0L}, ComConfInfoReq.class);
    }

    /**
     * The business requests sent along with the login.
     */
    public static final class ReqBiz extends MessageMicro<ReqBiz> {
        public static final int GETSPLASHCONFIGREQ_FIELD_NUMBER = 1;
        /**
         * Both nested requests are public non-final fields created empty, so a fresh ReqBiz can be
         * filled in place.
         */
        public GetSplashConfigReq getsplashconfigreq = new GetSplashConfigReq();
        public static final int REQ_CONFIG_FIELD_NUMBER = 2;
        public ComConfInfoReq req_config = new ComConfInfoReq();
        /**
         * Both tags are length-delimited, 1 << 3 | 2 = 10 and 2 << 3 | 2 = 18, because the fields
         * are nested messages. Their defaults are null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"getsplashconfigreq", "req_config"}, new Object[]{null, null}, ReqBiz.class);
    }
}
