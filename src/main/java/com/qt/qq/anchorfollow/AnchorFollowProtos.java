/*
 * Holds micro protobuf message classes for the anchor-follow requests and answers, each a
 * MessageMicro subclass with PBField members and a static field map. The field map ties wire tags
 * to field names and defaults by position. The PBField members carry the values that MessageMicro
 * reads and writes through that map. The outer class only groups the messages.
 */
package com.qt.qq.anchorfollow;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the anchor-follow service (cmd 536): following an anchor, the
 * blacklist, push subscriptions and a user's fan and follow counts.
 */
public final class AnchorFollowProtos {
    /**
     * No instances are made: the class only nests messages.
     */
    private AnchorFollowProtos() {
    }

    /** Follows (type 1) or unfollows (type 2) an anchor. */
    public static final class AnchorFollowReq extends MessageMicro<AnchorFollowReq> {
        /**
         * Field numbers match the tags in the field map shifted right three bits; for example, tag
         * 16 >> 3 is field 2.
         */
        public static final int ANCHOR_UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public static final int UINT32_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field uint32_type = PBField.initUInt32(0);
        /**
         * Tags, names and defaults are parallel arrays and must stay in the same order. 8 and 16
         * are fields 1 and 2 as varints, and the default types (Long, Integer) match the uint64
         * and uint32 fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"anchor_uin", "uint32_type"}, new Object[]{0L, 0}, AnchorFollowReq.class);
    }

    /** Queries, adds or removes an anchor on a user's blacklist. */
    public static final class UserBlackReq extends MessageMicro<UserBlackReq> {
        public static final int UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public static final int ANCHOR_UIN_FIELD_NUMBER = 2;
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        /**
         * Both fields are uint64, hence two Long defaults, unlike AnchorFollowReq's 0L and 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uin", "anchor_uin"}, new Object[]{0L, 0L}, UserBlackReq.class);
    }

    /** Blacklist answer; result 0 is success. */
    public static final class UserBlackRes extends MessageMicro<UserBlackRes> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBUInt32Field result = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, UserBlackRes.class);
    }

    /** Asks a user's fan and follow counts. */
    public static final class UserListenCountReq extends MessageMicro<UserListenCountReq> {
        public static final int UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uin"}, new Object[]{0L}, UserListenCountReq.class);
    }

    /** A user's fan and follow counts. */
    public static final class UserListenCountRsp extends MessageMicro<UserListenCountRsp> {
        public static final int FANS_COUNT_FIELD_NUMBER = 1;
        public final PBUInt32Field fans_count = PBField.initUInt32(0);
        public static final int FOLLOW_COUNT_FIELD_NUMBER = 2;
        public final PBUInt32Field follow_count = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"fans_count", "follow_count"}, new Object[]{0, 0}, UserListenCountRsp.class);
    }

    /** Switches a user's live-start pushes (flag1 0 on, 1 off; flag2 the push type) for anchors. */
    public static final class UserSubscribeReq extends MessageMicro<UserSubscribeReq> {
        public static final int UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public static final int FLAG1_FIELD_NUMBER = 2;
        public final PBUInt32Field flag1 = PBField.initUInt32(0);
        public static final int FLAG2_FIELD_NUMBER = 3;
        public final PBUInt32Field flag2 = PBField.initUInt32(0);
        public static final int ANCHOR_UIN_LIST_FIELD_NUMBER = 4;
        /**
         * Repeated uint64 list of the anchors the request applies to, built with the uint64
         * field's repeat helper.
         */
        public final PBRepeatField<Long> anchor_uin_list = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
        /**
         * Tag 32 is field 4 with varint wire type, so anchors are written as separate unpacked
         * entries; the 0L default matches the Long elements.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"uin", "flag1", "flag2", "anchor_uin_list"}, new Object[]{0L, 0, 0, 0L}, UserSubscribeReq.class);
    }

    /** Push subscription answer; result 0 is success. */
    public static final class UserSubscribeRes extends MessageMicro<UserSubscribeRes> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBUInt32Field result = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, UserSubscribeRes.class);
    }
}
