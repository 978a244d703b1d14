package com.tencent.ilive_activity_business;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;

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
}
