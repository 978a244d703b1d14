/*
 * Defines the follow guide's messages. FollowGuideReq asks, by anchor uid, whether the guide shows
 * and after what delay. RecordFollowGuideReq reports that it was shown and is answered with a
 * signed result. Each class pairs public fields with a __fieldMap__ listing tags, names and
 * defaults in the same order.
 */
package com.tencent.recommend;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the follow guide.
 */
public final class RecommendFollowProto {
    /**
     * Holder only; the private constructor blocks instances.
     */
    private RecommendFollowProto() {
    }

    /**
     * Asks whether to show the follow guide for an anchor.
     */
    public static final class FollowGuideReq extends MessageMicro<FollowGuideReq> {
        public static final int ANCHOR_UID_FIELD_NUMBER = 1;
        /**
         * anchor_uid is a uint64 varint with tag 8 = 1<<3|0 and default 0L.
         */
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"anchor_uid"}, new Object[]{0L}, FollowGuideReq.class);
    }

    /**
     * When and whether the follow guide shows.
     */
    public static final class FollowGuideRsp extends MessageMicro<FollowGuideRsp> {
        public static final int DELAY_SHOW_TIME_FIELD_NUMBER = 1;
        /**
         * All three response fields are uint32 varints with tags 8, 16 and 24; this code sets no
         * unit for the delay.
         */
        public final PBUInt32Field delay_show_time = PBField.initUInt32(0);
        public static final int IS_SHOW_GUIDE_FIELD_NUMBER = 2;
        public final PBUInt32Field is_show_guide = PBField.initUInt32(0);
        public static final int GUIDE_SWITCH_FIELD_NUMBER = 3;
        public final PBUInt32Field guide_switch = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"delay_show_time", "is_show_guide", "guide_switch"}, new Object[]{0, 0, 0}, FollowGuideRsp.class);
    }

    /**
     * Records that the follow guide was shown.
     */
    public static final class RecordFollowGuideReq extends MessageMicro<RecordFollowGuideReq> {
        public static final int ANCHOR_UID_FIELD_NUMBER = 1;
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"anchor_uid"}, new Object[]{0L}, RecordFollowGuideReq.class);
    }

    /**
     * result 0 is success.
     */
    public static final class RecordFollowGuideRsp extends MessageMicro<RecordFollowGuideRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        /**
         * result is a signed int32, unlike the uint32 results in the raffle messages, so negative
         * codes decode as negative ints.
         */
        public final PBInt32Field result = PBField.initInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, RecordFollowGuideRsp.class);
    }
}
