/*
 * Defines the protobuf messages used to ask for a room's contribution rank, to receive it, and to
 * push a new rank. QueryVIPRankNormalNewReq names the anchor, room and subroom. The reply and the
 * push both carry the anchor uin and a repeated list of UserNormalVipInfo rows. VIPRankProto wraps
 * one request and one reply as nested messages 1 and 2. Each class lists its fields twice: once as
 * typed PBField objects that hold the values, and once in a static field map that gives every
 * field its wire tag, name and default in the same order.
 */
package com.tencent.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the contribution rank.
 */
public final class ProtocalVipRank {
    /**
     * The private constructor stops the holder class from being built, so only its nested message
     * types are ever created.
     */
    private ProtocalVipRank() {
    }

    /**
     * A viewer on the rank, with the amount contributed.
     */
    public static final class UserNormalVipInfo extends MessageMicro<UserNormalVipInfo> {
        public static final int USER_UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field user_uin = PBField.initUInt64(0L);
        public static final int QT_NAME_FIELD_NUMBER = 2;
        public final PBStringField qt_name = PBField.initString("");
        public static final int CON_NUM_FIELD_NUMBER = 3;
        public final PBUInt32Field con_num = PBField.initUInt32(0);
        public static final int CLIENT_TYPE_FIELD_NUMBER = 4;
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        /**
         * Tags follow protobuf's (field number << 3) | wire type rule: 8 is field 1 as a varint,
         * 18 is field 2 as length-delimited (the string), and 24 and 32 are fields 3 and 4 as
         * varints. The three arrays line up by position, so the default 0L goes with user_uin and
         * "" goes with qt_name.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32}, new String[]{"user_uin", "qt_name", "con_num", "client_type"}, new Object[]{0L, "", 0, 0}, UserNormalVipInfo.class);
    }

    /**
     * Asks for the contribution rank of the anchor's room.
     */
    public static final class QueryVIPRankNormalNewReq extends MessageMicro<QueryVIPRankNormalNewReq> {
        public static final int ANCHOR_UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public static final int ROOM_ID_FIELD_NUMBER = 2;
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public static final int SUBROOM_ID_FIELD_NUMBER = 3;
        public final PBUInt32Field subroom_id = PBField.initUInt32(0);
        /**
         * All three fields are varints, so each tag is the field number times eight: 8, 16 and 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"anchor_uin", "room_id", "subroom_id"}, new Object[]{0L, 0, 0}, QueryVIPRankNormalNewReq.class);
    }

    /**
     * The contribution rank of the anchor's room.
     */
    public static final class QueryVIPRankNormalNewRsp extends MessageMicro<QueryVIPRankNormalNewRsp> {
        public static final int ANCHOR_UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public static final int USER_VIP_INFOS_FIELD_NUMBER = 2;
        /**
         * A repeated message field that starts empty; each rank row is one UserNormalVipInfo, kept
         * in the order it was parsed.
         */
        public final PBRepeatMessageField<UserNormalVipInfo> user_vip_infos = PBField.initRepeatMessage(UserNormalVipInfo.class);
        /**
         * A repeated list has no scalar default, hence null in the defaults array; tag 18 marks
         * field 2 as length-delimited.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"anchor_uin", "user_vip_infos"}, new Object[]{0L, null}, QueryVIPRankNormalNewRsp.class);
    }

    /**
     * Push: the room's new contribution rank.
     */
    public static final class BroadcastInfoVIPRankNoamalNew extends MessageMicro<BroadcastInfoVIPRankNoamalNew> {
        public static final int ANCHOR_UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public static final int USER_VIP_INFOS_FIELD_NUMBER = 2;
        public final PBRepeatMessageField<UserNormalVipInfo> user_vip_infos = PBField.initRepeatMessage(UserNormalVipInfo.class);
        /**
         * Field numbers, tags and types match QueryVIPRankNormalNewRsp, so bytes written from one
         * of the two messages parse as the other.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"anchor_uin", "user_vip_infos"}, new Object[]{0L, null}, BroadcastInfoVIPRankNoamalNew.class);
    }

    /**
     * Envelope of the rank query and its reply.
     */
    public static final class VIPRankProto extends MessageMicro<VIPRankProto> {
        public static final int QUERY_VIPRANK_NORMAL_NEW_REQ_FIELD_NUMBER = 1;
        /**
         * Nested message fields are plain non-final references that start as empty instances,
         * unlike the final PBField members, so a maintainer can replace them by assignment.
         */
        public QueryVIPRankNormalNewReq query_viprank_normal_new_req = new QueryVIPRankNormalNewReq();
        public static final int QUERY_VIPRANK_NORMAL_NEW_RSP_FIELD_NUMBER = 2;
        public QueryVIPRankNormalNewRsp query_viprank_normal_new_rsp = new QueryVIPRankNormalNewRsp();
        /**
         * Tags 10 and 18 are fields 1 and 2, both length-delimited, which is how protobuf encodes
         * every nested message; their defaults are null because a message has no scalar default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"query_viprank_normal_new_req", "query_viprank_normal_new_rsp"}, new Object[]{null, null}, VIPRankProto.class);
    }
}
