/*
 * Declares the request and reply messages of the merged login in micro protobuf form: each message
 * holds its fields as PB field objects and registers them in a static field map of wire tags,
 * names and defaults. The login request pairs the platform tickets with business data, and the
 * login reply returns a result, error text, the server's uid and tinyId, new tickets and business
 * bytes. Nested messages are plain fields with a null default in the map, while scalar fields are
 * final PB wrappers. The three arrays given to initFieldMap line up by index, so a field that is
 * added or moved needs its tag, name and default at the same position.
 */
package com.tencent.component.account.impl.protocol;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the merged login (command 30840): login (sub 1), logout (sub 2) and the
 * login switch check (sub 4), and the biz request carried with the login.
 */
public final class LoginMergedProto {

    public static final class TicketInfo extends MessageMicro<TicketInfo> {
        public final PBStringField auth_key = PBField.initString("");
        public final PBStringField access_token = PBField.initString("");
        public final PBStringField st = PBField.initString("");
        public final PBStringField stkey = PBField.initString("");
        /**
         * Each tag is the field number times 8 plus the wire type: 10, 18, 26 and 34 are fields 1
         * to 4 with type 2, length-delimited strings.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34}, new String[]{"auth_key", "access_token", "st", "stkey"}, new Object[]{"", "", "", ""}, TicketInfo.class);
    }

    public static final class LoginTicketInfo extends MessageMicro<LoginTicketInfo> {
        public final PBStringField account_id = PBField.initString("");
        public final PBUInt32Field login_type = PBField.initUInt32(0);
        public final PBStringField auth_appid = PBField.initString("");
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        public final PBStringField client_version = PBField.initString("");
        public TicketInfo ticket_info = new TicketInfo();
        /**
         * 16 and 32 are fields 2 and 4 with type 0, varints for the two uint32 fields; 50 is field
         * 6, the nested TicketInfo sent length-delimited.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32, 42, 50}, new String[]{"account_id", "login_type", "auth_appid", "client_type", "client_version", "ticket_info"}, new Object[]{"", 0, "", 0, "", null}, LoginTicketInfo.class);
    }

    public static final class LoginBusinessInfo extends MessageMicro<LoginBusinessInfo> {
        public final PBStringField machine_code = PBField.initString("");
        public final PBUInt32Field login_mode = PBField.initUInt32(0);
        public final PBStringField channel_id = PBField.initString("");
        public final PBStringField adid = PBField.initString("");
        /**
         * A bytes field, so whatever it carries is put in already encoded; its default is the
         * empty byte string.
         */
        public final PBBytesField req_biz = PBField.initBytes(ByteStringMicro.EMPTY);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 34, 42}, new String[]{"machine_code", "login_mode", "channel_id", "adid", "req_biz"}, new Object[]{"", 0, "", "", ByteStringMicro.EMPTY}, LoginBusinessInfo.class);
    }

    public static final class LoginReq extends MessageMicro<LoginReq> {
        public LoginTicketInfo login_ticket_info = new LoginTicketInfo();
        public LoginBusinessInfo login_business_info = new LoginBusinessInfo();
        /**
         * Both parts are nested messages, with tags 10 and 18.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"login_ticket_info", "login_business_info"}, new Object[]{null, null}, LoginReq.class);
    }

    public static final class AccountBaseInfo extends MessageMicro<AccountBaseInfo> {
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt64Field tinyid = PBField.initUInt64(0L);
        /**
         * Tags 8 and 16 are fields 1 and 2 as varints, holding the server's uid and tinyid as
         * unsigned 64-bit numbers.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uid", "tinyid"}, new Object[]{0L, 0L}, AccountBaseInfo.class);
    }

    public static final class LoginBusinessRsp extends MessageMicro<LoginBusinessRsp> {
        public final PBBytesField rsp_biz = PBField.initBytes(ByteStringMicro.EMPTY);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"rsp_biz"}, new Object[]{ByteStringMicro.EMPTY}, LoginBusinessRsp.class);
    }

    public static final class LoginRsp extends MessageMicro<LoginRsp> {
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBStringField errMsg = PBField.initString("");
        public AccountBaseInfo account_base_info = new AccountBaseInfo();
        public TicketInfo tickets = new TicketInfo();
        public LoginBusinessRsp bizinfo = new LoginBusinessRsp();
        /**
         * result (tag 8) is a varint and errMsg (tag 18) a string; the three nested messages
         * follow as fields 3 to 5.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42}, new String[]{"result", "errMsg", "account_base_info", "tickets", "bizinfo"}, new Object[]{0, "", null, null, null}, LoginRsp.class);
    }

    public static final class LogoutReq extends MessageMicro<LogoutReq> {
        /**
         * No fields, so the message encodes to zero bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, LogoutReq.class);
    }

    public static final class LoginSwitchReq extends MessageMicro<LoginSwitchReq> {
        public final PBUInt32Field login_type = PBField.initUInt32(0);
        public final PBStringField account_id = PBField.initString("");
        /**
         * The order is the reverse of LoginTicketInfo's first two fields: here login_type is field
         * 1 (tag 8) and account_id is field 2 (tag 18).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"login_type", "account_id"}, new Object[]{0, ""}, LoginSwitchReq.class);
    }

    public static final class LoginSwitchRsp extends MessageMicro<LoginSwitchRsp> {
        public final PBUInt32Field login_switch = PBField.initUInt32(0);
        /**
         * login_switch is a single varint, field 1, with default 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"login_switch"}, new Object[]{0}, LoginSwitchRsp.class);
    }

    public static final class SplashCfgReq extends MessageMicro<SplashCfgReq> {
        public final PBUInt32Field width_px = PBField.initUInt32(0);
        public final PBUInt32Field height_px = PBField.initUInt32(0);
        /**
         * width_px and height_px are varint fields 1 and 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"width_px", "height_px"}, new Object[]{0, 0}, SplashCfgReq.class);
    }

    public static final class ComConfItem extends MessageMicro<ComConfItem> {
        public final PBUInt32Field type = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"type"}, new Object[]{0}, ComConfItem.class);
    }

    public static final class ComConfInfoReq extends MessageMicro<ComConfInfoReq> {
        public final PBRepeatMessageField<ComConfItem> req_items = PBField.initRepeatMessage(ComConfItem.class);
        public final PBUInt64Field local_settings_timestamp = PBField.initUInt64(0L);
        /**
         * req_items is repeated field 1 (tag 10), so each ComConfItem is written as its own
         * length-delimited entry; local_settings_timestamp is varint field 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"req_items", "local_settings_timestamp"}, new Object[]{null, 0L}, ComConfInfoReq.class);
    }

    public static final class ReqBiz extends MessageMicro<ReqBiz> {
        public SplashCfgReq splash_config = new SplashCfgReq();
        public ComConfInfoReq com_config = new ComConfInfoReq();
        /**
         * The splash and common config requests ride as nested fields 1 and 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"splash_config", "com_config"}, new Object[]{null, null}, ReqBiz.class);
    }
}
