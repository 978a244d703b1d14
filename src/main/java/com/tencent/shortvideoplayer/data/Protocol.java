/*
 * Holds micro protobuf message classes for liking a feed, nested in holders that cannot be
 * instantiated. Each message declares its fields as PB field objects and a static field map built
 * by MessageMicro.initFieldMap from wire tags, field names and defaults.
 */
package com.tencent.shortvideoplayer.data;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;

/**
 * Micro protobuf messages of the short-video player.
 */
public final class Protocol {
    /**
     * Only a namespace; never instantiated.
     */
    private Protocol() {
    }

    /**
     * Liking a feed (cmd 24640, sub 1 like, 2 take back).
     */
    public static final class Like {
        private Like() {
        }

        public static final class FeedsLikeReq extends MessageMicro<FeedsLikeReq> {
            public static final int ID_FIELD_NUMBER = 1;
            /**
             * Defaults to empty bytes until a feed id is set.
             */
            public final PBBytesField id = PBField.initBytes(ByteStringMicro.EMPTY);
            /**
             * Tag 10 is the protobuf key of field 1 with the length-delimited wire type: (1 << 3)
             * | 2.
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"id"}, new Object[]{ByteStringMicro.EMPTY}, FeedsLikeReq.class);
        }

        public static final class FeedsLikeRsp extends MessageMicro<FeedsLikeRsp> {
            /**
             * The response carries no fields; only its arrival matters.
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, FeedsLikeRsp.class);
        }
    }
}
