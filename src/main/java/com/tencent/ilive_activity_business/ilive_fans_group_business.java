package com.tencent.ilive_activity_business;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the fans group business.
 */
public final class ilive_fans_group_business {
    private ilive_fans_group_business() {
    }

    /**
     * Push: the anchor's fans group.
     */
    public static final class GroupInfo extends MessageMicro<GroupInfo> {
        public static final int GROUP_NAME_FIELD_NUMBER = 1;
        public final PBStringField group_name = PBField.initString("");
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"group_name"}, new Object[]{""}, GroupInfo.class);
    }

    /**
     * Asks for an anchor's fans group as the asking user sees it.
     */
    public static final class GetFansGroupInfoReq extends MessageMicro<GetFansGroupInfoReq> {
        public static final int ANCHOR_UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public static final int ROOM_ID_FIELD_NUMBER = 2;
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"anchor_uin", "room_id"}, new Object[]{0L, 0L}, GetFansGroupInfoReq.class);
    }

    /**
     * The anchor's fans group: has_group 1 when the anchor has one, member_state 1 when the asking
     * user is a member, expired 1 when that membership ran out, and the group's name.
     */
    public static final class GetFansGroupInfoRsp extends MessageMicro<GetFansGroupInfoRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBUInt32Field result = PBField.initUInt32(0);
        public static final int HAS_GROUP_FIELD_NUMBER = 2;
        public final PBUInt32Field has_group = PBField.initUInt32(0);
        public static final int MEMBER_STATE_FIELD_NUMBER = 3;
        public final PBUInt32Field member_state = PBField.initUInt32(0);
        public static final int EXPIRED_FIELD_NUMBER = 4;
        public final PBUInt32Field expired = PBField.initUInt32(0);
        public static final int GROUP_NAME_FIELD_NUMBER = 5;
        public final PBStringField group_name = PBField.initString("");
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42}, new String[]{"result", "has_group", "member_state", "expired", "group_name"}, new Object[]{0, 0, 0, 0, ""}, GetFansGroupInfoRsp.class);
    }
}
