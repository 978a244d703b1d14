/*
 * Request and response pairs for looking up and paying with a pay token. Each class keeps a
 * FIELD_NUMBER constant beside each field. The tag in __fieldMap__ is that number times 8 plus the
 * wire type, so the two must change together.
 */
package com.tencent.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of the open sdk's common server.
 */
public final class IliveOpensdkCommonSvr {
    /**
     * Only a holder of the message classes; never instantiated.
     */
    private IliveOpensdkCommonSvr() {
    }

    /**
     * Asks what a pay token is for.
     */
    public static final class GetPayInfoReq extends MessageMicro<GetPayInfoReq> {
        public static final int PAY_TOKEN_FIELD_NUMBER = 1;
        public final PBStringField pay_token = PBField.initString("");
        /**
         * Tag 10 is field 1, wire type 2 (string).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"pay_token"}, new Object[]{""}, GetPayInfoReq.class);
    }

    /**
     * What the payment costs and the user's balance; result 0 is success.
     */
    public static final class GetPayInfoRsp extends MessageMicro<GetPayInfoRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBInt32Field result = PBField.initInt32(0);
        public static final int ANCHOR_NICK_FIELD_NUMBER = 2;
        public final PBStringField anchor_nick = PBField.initString("");
        public static final int AMOUNT_FIELD_NUMBER = 3;
        public final PBUInt32Field amount = PBField.initUInt32(0);
        public static final int BALANCE_FIELD_NUMBER = 4;
        public final PBUInt32Field balance = PBField.initUInt32(0);
        /**
         * 8, 18, 24 and 32 are fields 1 to 4, e.g. anchor_nick is 2 times 8 plus 2 = 18. result is
         * a signed int32, so a negative code takes a ten-byte varint, while amount and balance are
         * unsigned.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32}, new String[]{"result", "anchor_nick", "amount", "balance"}, new Object[]{0, "", 0, 0}, GetPayInfoRsp.class);
    }

    /**
     * Pays with a pay token.
     */
    public static final class PayByTokenReq extends MessageMicro<PayByTokenReq> {
        public static final int PAY_TOKEN_FIELD_NUMBER = 1;
        public final PBStringField pay_token = PBField.initString("");
        /**
         * Same layout as GetPayInfoReq: one string pay_token under tag 10.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"pay_token"}, new Object[]{""}, PayByTokenReq.class);
    }

    /**
     * result 0 is success; amount is what was paid.
     */
    public static final class PayByTokenRsp extends MessageMicro<PayByTokenRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBInt32Field result = PBField.initInt32(0);
        public static final int AMOUNT_FIELD_NUMBER = 2;
        public final PBUInt32Field amount = PBField.initUInt32(0);
        /**
         * result is signed field 1 (tag 8) and amount unsigned field 2 (tag 16), both varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"result", "amount"}, new Object[]{0, 0}, PayByTokenRsp.class);
    }
}
