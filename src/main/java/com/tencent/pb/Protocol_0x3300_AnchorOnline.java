/*
 * Defines the reply to the online anchor query: a signed result code and a repeated list of
 * AnchorInfo entries, each holding one anchor uin. Each class pairs its PBField members with a
 * static field map of wire tags, names and defaults kept in the same order.
 */
package com.tencent.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the online anchor query (0x3300).
 */
public final class Protocol_0x3300_AnchorOnline {
    private Protocol_0x3300_AnchorOnline() {
    }

    /**
     * An anchor who is live.
     */
    public static final class AnchorInfo extends MessageMicro<AnchorInfo> {
        public static final int UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        /**
         * Tag 8 is field 1 with wire type 0 (varint), and its default 0L matches the 64-bit field.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uin"}, new Object[]{0L}, AnchorInfo.class);
    }

    /**
     * The anchors who are live; result 0 is success.
     */
    public static final class GetOnlineAnchorRsp extends MessageMicro<GetOnlineAnchorRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        /**
         * This is a signed int32, so by protobuf rules a negative code is written as a ten-byte
         * varint.
         */
        public final PBInt32Field result = PBField.initInt32(0);
        public static final int ANCHORLIST_FIELD_NUMBER = 2;
        public final PBRepeatMessageField<AnchorInfo> anchorList = PBField.initRepeatMessage(AnchorInfo.class);
        /**
         * result is a varint at tag 8, and the repeated anchor list is length-delimited at tag 18
         * (2 * 8 + 2) with a null default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "anchorList"}, new Object[]{0, null}, GetOnlineAnchorRsp.class);
    }
}
