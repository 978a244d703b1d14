/*
 * Declares the micro-protobuf messages of the private-message wording reply: a result head, and
 * the reply that carries it along with a relation code and the wording text. Each class lists its
 * fields in a static field map, which the micro runtime uses to read and write them.
 */
package com.tencent.imwording;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of the private message wording.
 */
public final class IMWording {
    /**
     * The class only holds nested message classes, so it cannot be instantiated.
     */
    private IMWording() {
    }

    /**
     * Result of a wording request.
     */
    public static final class RspHead extends MessageMicro<RspHead> {
        public static final int RET_CODE_FIELD_NUMBER = 1;
        public final PBInt32Field ret_code = PBField.initInt32(0);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBStringField err_msg = PBField.initString("");
        /**
         * Tags 8 and 18 are fields 1 and 2 as a varint and a length-delimited string. The tag,
         * name and default arrays are paired by position, so they must stay in the same order.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"ret_code", "err_msg"}, new Object[]{0, ""}, RspHead.class);
    }

    /**
     * The hint shown in a private chat, by the two users' relation.
     */
    public static final class GetPrivateMsgWordingRsp extends MessageMicro<GetPrivateMsgWordingRsp> {
        public static final int HEAD_FIELD_NUMBER = 1;
        public RspHead head = new RspHead();
        public static final int RELATION_FIELD_NUMBER = 2;
        public final PBUInt32Field relation = PBField.initUInt32(0);
        public static final int WORDING_FIELD_NUMBER = 3;
        public final PBStringField wording = PBField.initString("");
        /**
         * Tag 10 is the nested head (field 1, length-delimited), 16 is relation as a varint, and
         * 26 is wording.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26}, new String[]{"head", "relation", "wording"}, new Object[]{null, 0, ""}, GetPrivateMsgWordingRsp.class);
    }
}
