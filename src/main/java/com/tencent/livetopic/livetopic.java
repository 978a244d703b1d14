/*
 * Holds the micro-protobuf messages for topic lists: two empty requests, one for short-video
 * topics and one for live topics, and a response for each. Each response has a numeric return code
 * and one or more repeated string lists. Each class declares its fields as PB field objects, plus
 * a static field map that ties them to their wire tags, names and defaults by array position.
 */
package com.tencent.livetopic;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of the live topics.
 */
public final class livetopic {
    /**
     * The private constructor keeps the class from being made; it only groups the nested messages.
     */
    private livetopic() {
    }

    /**
     * Asks for the topics offered for short videos.
     */
    public static final class ShortVideoTopicReq extends MessageMicro<ShortVideoTopicReq> {
        /**
         * The arrays are empty because the request has no fields, so it encodes to zero bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, ShortVideoTopicReq.class);
    }

    /**
     * The official short video topics; uint32_ret 0 is success.
     */
    public static final class ShortVideoTopicRsp extends MessageMicro<ShortVideoTopicRsp> {
        public static final int UINT32_RET_FIELD_NUMBER = 1;
        public final PBUInt32Field uint32_ret = PBField.initUInt32(0);
        public static final int STRING_OFFICAL_TOPICS_FIELD_NUMBER = 2;
        public final PBRepeatField<String> string_offical_topics = PBField.initRepeat(PBStringField.__repeatHelper__);
        /**
         * Each tag is the field number times 8 plus the wire type. The varint return code gets
         * 1*8+0 = 8, and the length-delimited string list gets 2*8+2 = 18. The tags, names and
         * defaults arrays must stay aligned by position.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_ret", "string_offical_topics"}, new Object[]{0, ""}, ShortVideoTopicRsp.class);
    }

    /**
     * Asks for the topics offered for a live.
     */
    public static final class TopicRcmdReq extends MessageMicro<TopicRcmdReq> {
        /**
         * Like the short-video request, this request has no fields and encodes to nothing.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, TopicRcmdReq.class);
    }

    /**
     * The official and hot live topics; uint32_ret 0 is success.
     */
    public static final class TopicRcmdRsp extends MessageMicro<TopicRcmdRsp> {
        public static final int UINT32_RET_FIELD_NUMBER = 1;
        public final PBUInt32Field uint32_ret = PBField.initUInt32(0);
        public static final int STRING_OFFICAL_TOPICS_FIELD_NUMBER = 2;
        public final PBRepeatField<String> string_offical_topics = PBField.initRepeat(PBStringField.__repeatHelper__);
        public static final int STRING_HOT_TOPICS_FIELD_NUMBER = 3;
        public final PBRepeatField<String> string_hot_topics = PBField.initRepeat(PBStringField.__repeatHelper__);
        /**
         * Hot topics use field 3, so their tag is 3*8+2 = 26. All three arrays list the fields in
         * the same order as the declarations above.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"uint32_ret", "string_offical_topics", "string_hot_topics"}, new Object[]{0, "", ""}, TopicRcmdRsp.class);
    }
}
