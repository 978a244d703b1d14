package com.tencent.linkmic;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The question of a truth-or-dare link, and the push that changes it.
 */
public final class LinkMicTopic {
    private LinkMicTopic() {
    }

    public static final class TopicInfo extends MessageMicro<TopicInfo> {
        public final PBStringField mid = PBField.initString("");
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBStringField topic = PBField.initString("");

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26}, new String[]{"mid", "type", "topic"}, new Object[]{"", 0, ""}, TopicInfo.class);
    }

    // ChangeTopicReq and SelectTopicReq are invented: the tree holds only the answer, and the truth
    // model asks for a new topic by its mid and sends the topic the user picked with its type.
    public static final class ChangeTopicReq extends MessageMicro<ChangeTopicReq> {
        public final PBStringField mid = PBField.initString("");

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"mid"}, new Object[]{""}, ChangeTopicReq.class);
    }

    public static final class SelectTopicReq extends MessageMicro<SelectTopicReq> {
        public final PBStringField mid = PBField.initString("");
        public final PBUInt32Field type = PBField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"mid", "type"}, new Object[]{"", 0}, SelectTopicReq.class);
    }

    public static final class ChangeTopicRsp extends MessageMicro<ChangeTopicRsp> {
        public final PBUInt32Field ret_code = PBField.initUInt32(0);
        public TopicInfo topic_info = new TopicInfo();

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"ret_code", "topic_info"}, new Object[]{0, null}, ChangeTopicRsp.class);
    }
}
