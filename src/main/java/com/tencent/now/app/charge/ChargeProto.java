/*
 * Declares the request and reply pairs for a coin-balance query and a recharge-info query as micro
 * protobuf classes. Each ties its public field objects to a static field map of wire tags, names
 * and defaults kept in matching order. BalanceHelper fills QueryBalanceReq and reads
 * QueryBalanceRsp.
 */
package com.tencent.now.app.charge;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Messages of the balance and recharge-info queries. The tree carries no definition of them; the
 * fields are the ones TBalanceEvent and RechargeHelper.RechargeInfo hand on to their readers.
 */
public final class ChargeProto
{

    private ChargeProto()
    {
    }

    public static final class QueryBalanceReq extends MessageMicro<QueryBalanceReq>
    {

        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        /**
         * Tags 8 and 16 are fields 1 and 2 as varints, and the boxed Long defaults match the
         * uint64 field types.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 16}, new String[] {"uin", "uid"}, new Object[] {Long.valueOf(0L), Long.valueOf(0L)}, ChargeProto.QueryBalanceReq.class);
    }

    public static final class QueryBalanceRsp extends MessageMicro<QueryBalanceRsp>
    {

        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field balance = PBField.initUInt32(0);
        public final PBUInt32Field count = PBField.initUInt32(0);
        public final PBUInt32Field allin = PBField.initUInt32(0);
        /**
         * Fields 1 to 4 are varints; BalanceHelper stores balance only when result is 0, but
         * copies result, count and allin into its event either way.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 16, 24, 32}, new String[] {"result", "balance", "count", "allin"}, new Object[] {Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)}, ChargeProto.QueryBalanceRsp.class);
    }

    public static final class GetRechargeInfoReq extends MessageMicro<GetRechargeInfoReq>
    {

        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        /**
         * The layout matches QueryBalanceReq: room_id is field 1 and anchor_uin is field 2, both
         * uint64 varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 16}, new String[] {"room_id", "anchor_uin"}, new Object[] {Long.valueOf(0L), Long.valueOf(0L)}, ChargeProto.GetRechargeInfoReq.class);
    }

    public static final class GetRechargeInfoRsp extends MessageMicro<GetRechargeInfoRsp>
    {

        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field balance = PBField.initUInt32(0);
        public final PBUInt32Field pay_state = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBStringField jump_url = PBField.initString("");
        /**
         * Tag 42 is field 5 with wire type 2 (42 = 5 × 8 + 2), the length-delimited string; the
         * first four fields are varints at tags 8 to 32.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 16, 24, 32, 42}, new String[] {"result", "balance", "pay_state", "type", "jump_url"}, new Object[] {Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), ""}, ChargeProto.GetRechargeInfoRsp.class);
    }
}
