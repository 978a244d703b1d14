package com.tencent.shortvideo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of short-video comments.
 */
public final class ProtocolShortVideoComments {
    private ProtocolShortVideoComments() {
    }

    /**
     * A comment on a feed, inlined in the feed.
     */
    public static final class Comment extends MessageMicro<Comment> {
        public static final int COMMENT_ID_FIELD_NUMBER = 1;
        public final PBUInt64Field comment_id = PBField.initUInt64(0L);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"comment_id"}, new Object[]{0L}, Comment.class);
    }
}
