/*
 * Declares the uid exchange messages for the micro protobuf library. ExchangeUidInfoReq carries
 * app ids, an account type and id, a client type and a nested TicketInfo, and ExchangeUidInfoRsp
 * returns uid, tinyid, type and a nested TicketInfo. Each class's __fieldMap__ pairs wire keys
 * with field names and defaults in declaration order, and the library reads and writes the public
 * fields through it.
 */
package com.tencent.component.account.impl.protocol;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the uid exchange (service command ilive.uid.account32.auth.ExchangeUidInfo):
 * platform tickets in, uid, tinyid and fresh tickets out.
 */
public final class UniteAccount {

    public static final class TicketInfo extends MessageMicro<TicketInfo> {
        public final PBStringField st = PBField.initString("");
        public final PBStringField stkey = PBField.initString("");
        public final PBStringField a2 = PBField.initString("");
        public final PBStringField skey = PBField.initString("");
        public final PBStringField accesstoken = PBField.initString("");
        public final PBStringField authKey = PBField.initString("");
        /**
         * All six tickets are strings at keys 10 to 50 in steps of 8, which are fields 1 to 6,
         * each length-delimited.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 50}, new String[]{"st", "stkey", "a2", "skey", "accesstoken", "authKey"}, new Object[]{"", "", "", "", "", ""}, TicketInfo.class);
    }

    public static final class ExchangeUidInfoReq extends MessageMicro<ExchangeUidInfoReq> {
        public final PBUInt32Field appid = PBField.initUInt32(0);
        /**
         * This is an unsigned 64-bit field, so its default is 0L, unlike the 32-bit appid.
         */
        public final PBUInt64Field wtloginAppid = PBField.initUInt64(0L);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBStringField id = PBField.initString("");
        public final PBUInt32Field clienttype = PBField.initUInt32(0);
        /**
         * An embedded message is a plain object rather than a PB field, so it is not final. Its
         * key 50 is field 6 length-delimited, and its default in the map is null.
         */
        public TicketInfo tickets = new TicketInfo();
        /**
         * Keys 8, 16, 24 and 40 are varint fields 1, 2, 3 and 5. Key 34 is the string id, field 4.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40, 50}, new String[]{"appid", "wtloginAppid", "type", "id", "clienttype", "tickets"}, new Object[]{0, 0L, 0, "", 0, null}, ExchangeUidInfoReq.class);
    }

    public static final class ExchangeUidInfoRsp extends MessageMicro<ExchangeUidInfoRsp> {
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt64Field tinyid = PBField.initUInt64(0L);
        public final PBUInt32Field type = PBField.initUInt32(0);
        /**
         * The same TicketInfo type is nested here at key 34, which is field 4, rather than at
         * field 6 as in the request.
         */
        public TicketInfo tickets = new TicketInfo();
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"uid", "tinyid", "type", "tickets"}, new Object[]{0L, 0L, 0, null}, ExchangeUidInfoRsp.class);
    }
}
