/*
 * Declares the follow-action and fans-count request and reply messages as MessageMicro subclasses.
 * Each exposes one typed field object per protobuf field and a static map of tags, names and
 * defaults. A caller fills a FollowActionReq or GetFansNumberReq, and the matching reply carries a
 * signed int32 code beside any unsigned counts or flags. The outer class holds no state and only
 * groups the nested types.
 */
package com.tencent;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of following anchors.
 */
public final class ilive_new_anchor_follow_interface {
    /**
     * Private, so no instance of the holder is ever made.
     */
    private ilive_new_anchor_follow_interface() {
    }

    /**
     * Follows (action 1) or unfollows (2) an anchor.
     */
    public static final class FollowActionReq extends MessageMicro<FollowActionReq> {
        public static final int ANCHOR_UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public static final int ACTION_FIELD_NUMBER = 2;
        public final PBUInt32Field action = PBField.initUInt32(0);
        public static final int CLIENT_TYPE_FIELD_NUMBER = 3;
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        public static final int SOURCE_FIELD_NUMBER = 4;
        public final PBUInt32Field source = PBField.initUInt32(0);
        public static final int ROOMID_FIELD_NUMBER = 5;
        public final PBUInt64Field roomid = PBField.initUInt64(0L);
        public static final int SUBROOM_ID_FIELD_NUMBER = 6;
        public final PBUInt64Field subroom_id = PBField.initUInt64(0L);
        /**
         * Every field is a varint, so each tag is the field number times eight: 8, 16, 24, 32, 40
         * and 48 for fields 1 to 6. The defaults list uses 0L for the uint64 fields and 0 for the
         * uint32 ones.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48}, new String[]{"anchor_uin", "action", "client_type", "source", "roomid", "subroom_id"}, new Object[]{0L, 0, 0, 0, 0L, 0L}, FollowActionReq.class);
    }

    /**
     * ret 0 is success.
     */
    public static final class FollowActionRsp extends MessageMicro<FollowActionRsp> {
        public static final int RET_FIELD_NUMBER = 1;
        /**
         * Signed int32, so negative codes can be represented, unlike the uint32 fields around it.
         */
        public final PBInt32Field ret = PBField.initInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"ret"}, new Object[]{0}, FollowActionRsp.class);
    }

    /**
     * Asks how many fans an anchor has and whether the user is one.
     */
    public static final class GetFansNumberReq extends MessageMicro<GetFansNumberReq> {
        public static final int ANCHOR_UID_FIELD_NUMBER = 1;
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public static final int CLIENT_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        /**
         * Tags 8 and 16 mark anchor_uid and client_type as varint fields 1 and 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"anchor_uid", "client_type"}, new Object[]{0L, 0}, GetFansNumberReq.class);
    }

    /**
     * The anchor's fans count; is_fans 1 means the user follows.
     */
    public static final class GetFansNumberRsp extends MessageMicro<GetFansNumberRsp> {
        public static final int RET_FIELD_NUMBER = 1;
        public final PBInt32Field ret = PBField.initInt32(0);
        public static final int ANCHOR_UID_FIELD_NUMBER = 2;
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public static final int FANS_COUNT_FIELD_NUMBER = 3;
        /**
         * Unsigned 32-bit count that stays at 0 when the reply omits it.
         */
        public final PBUInt32Field fans_count = PBField.initUInt32(0);
        public static final int IS_FANS_FIELD_NUMBER = 4;
        public final PBUInt32Field is_fans = PBField.initUInt32(0);
        /**
         * Four varint fields in the order ret, anchor_uid, fans_count and is_fans. ret is signed
         * int32, while the ids, count and flag are unsigned.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"ret", "anchor_uid", "fans_count", "is_fans"}, new Object[]{0, 0L, 0, 0}, GetFansNumberRsp.class);
    }
}
