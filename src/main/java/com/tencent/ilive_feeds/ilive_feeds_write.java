/*
 * Declares the request and reply messages for removing feeds and for marking a feed as not of
 * interest. Each message is a MessageMicro subclass whose public field objects hold the values and
 * whose static field map ties wire tags to those fields. A DelFeedReq carries a user id, scalar
 * flags, a feedid string and a repeated list of DelFeedStuct entries. DelFeedRsp returns a signed
 * int32 code and byte error text. The holder class has no state and cannot be instantiated.
 */
package com.tencent.ilive_feeds;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of changing feeds.
 */
public final class ilive_feeds_write {
    /**
     * Private, so the class stays a namespace for the nested message types.
     */
    private ilive_feeds_write() {
    }

    /**
     * A feed to remove.
     */
    public static final class DelFeedStuct extends MessageMicro<DelFeedStuct> {
        public static final int FEED_ID_FIELD_NUMBER = 1;
        public final PBBytesField feed_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        public final PBUInt64Field timestamp = PBField.initUInt64(0L);
        public static final int FEED_TYPE_FIELD_NUMBER = 3;
        public final PBUInt32Field feed_type = PBField.initUInt32(0);
        /**
         * The three arrays are parallel, giving the tag, field name and default for each field in
         * field-number order. A tag is the field number shifted left three bits plus the wire
         * type, so 10 is field 1 length-delimited and 16 is field 2 varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24}, new String[]{"feed_id", "timestamp", "feed_type"}, new Object[]{ByteStringMicro.EMPTY, 0L, 0}, DelFeedStuct.class);
    }

    /**
     * Removes feeds.
     */
    public static final class DelFeedReq extends MessageMicro<DelFeedReq> {
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public static final int DEL_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field del_type = PBField.initUInt32(0);
        public static final int SELECT_ALL_FIELD_NUMBER = 3;
        public final PBUInt32Field select_all = PBField.initUInt32(0);
        public static final int DEL_ST_FIELD_NUMBER = 4;
        /**
         * Holds zero or more DelFeedStuct entries, each encoded as a length-delimited sub-message
         * under tag 34.
         */
        public final PBRepeatMessageField<DelFeedStuct> del_st = PBField.initRepeatMessage(DelFeedStuct.class);
        public static final int ANCHOR_DEL_USER_FIELD_NUMBER = 5;
        public final PBUInt32Field anchor_del_user = PBField.initUInt32(0);
        public static final int FEEDID_FIELD_NUMBER = 6;
        public final PBStringField feedid = PBField.initString("");
        public static final int IS_NOINTEREST_FIELD_NUMBER = 7;
        public final PBUInt32Field is_nointerest = PBField.initUInt32(0);
        /**
         * Tag 34 is 4<<3|2 for the repeated del_st messages and 50 is 6<<3|2 for the feedid
         * string. The repeated field has null as its default entry rather than a value.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40, 50, 56}, new String[]{"uid", "del_type", "select_all", "del_st", "anchor_del_user", "feedid", "is_nointerest"}, new Object[]{0L, 0, 0, null, 0, "", 0}, DelFeedReq.class);
    }

    /**
     * Marks a feed as not of interest, with the reason's position.
     */
    public static final class FeedNoInterestReq extends MessageMicro<FeedNoInterestReq> {
        public static final int FEEDID_FIELD_NUMBER = 1;
        public final PBStringField feedid = PBField.initString("");
        public static final int IS_NOINTEREST_FIELD_NUMBER = 2;
        public final PBUInt32Field is_nointerest = PBField.initUInt32(0);
        public static final int TYPE_FIELD_NUMBER = 3;
        public final PBUInt32Field type = PBField.initUInt32(0);
        /**
         * Here feedid is field 1 (tag 10, length-delimited), while is_nointerest and type are
         * varints under tags 16 and 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24}, new String[]{"feedid", "is_nointerest", "type"}, new Object[]{"", 0, 0}, FeedNoInterestReq.class);
    }

    /**
     * ret 0 is success.
     */
    public static final class DelFeedRsp extends MessageMicro<DelFeedRsp> {
        public static final int RET_FIELD_NUMBER = 1;
        public final PBInt32Field ret = PBField.initInt32(0);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBBytesField err_msg = PBField.initBytes(ByteStringMicro.EMPTY);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"ret", "err_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, DelFeedRsp.class);
    }
}
