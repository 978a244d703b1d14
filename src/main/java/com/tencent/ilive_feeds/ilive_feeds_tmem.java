package com.tencent.ilive_feeds;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;

/**
 * Micro protobuf messages of the feeds' stored items.
 */
public final class ilive_feeds_tmem {
    private ilive_feeds_tmem() {
    }

    /**
     * A show (chang) a feed links to.
     */
    public static final class Chang extends MessageMicro<Chang> {
        public static final int ID_FIELD_NUMBER = 1;
        public final PBBytesField id = PBField.initBytes(ByteStringMicro.EMPTY);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"id"}, new Object[]{ByteStringMicro.EMPTY}, Chang.class);
    }
}
