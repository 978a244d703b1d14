/*
 * Declares the feeds location message: longitude, latitude, city and place name, each held as raw
 * bytes in fields 1 to 4, so no charset or number parsing happens on read.
 */
package com.tencent.ilivefeeds;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;

/**
 * Micro protobuf messages of the feeds protocol.
 */
public final class FeedsProtocol {
    /**
     * Never instantiated; the class only groups its nested message.
     */
    private FeedsProtocol() {
    }

    /**
     * Where a feed was published.
     */
    public static final class LbsInfo extends MessageMicro<LbsInfo> {
        public static final int LNG_FIELD_NUMBER = 1;
        public final PBBytesField lng = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int LAT_FIELD_NUMBER = 2;
        public final PBBytesField lat = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int CITY_FIELD_NUMBER = 3;
        public final PBBytesField city = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int NAME_FIELD_NUMBER = 4;
        public final PBBytesField name = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Tags 10, 18, 26 and 34 are fields 1 to 4, all length-delimited.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34}, new String[]{"lng", "lat", "city", "name"}, new Object[]{ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, LbsInfo.class);
    }
}
