/*
 * Declares the request and reply messages of the user medal query in the MessageMicro protobuf
 * style; the reply's entries are ilive_user_basic_info.MedalInfo messages, which MedalInfoMgr
 * copies into MedalItem objects.
 */
package com.tencent.now.app.medal.data;

import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The query of one user's medals. The tree carries no definition of it; the medals themselves are
 * the ilive_user_basic_info.MedalInfo messages the room already reads.
 */
public final class MedalProto
{

    /**
     * Only a holder of the nested message classes, so it has no instances.
     */
    private MedalProto()
    {
    }

    public static final class GetUserMedalInfoReq extends MessageMicro<GetUserMedalInfoReq>
    {

        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt32Field mask = PBField.initUInt32(0);
        /**
         * Each wire tag is field number times 8 plus wire type: 8 is uid as field 1 varint, 16 is
         * mask as field 2 varint; names and defaults follow in the same order.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 16}, new String[] {"uid", "mask"}, new Object[] {Long.valueOf(0L), Integer.valueOf(0)}, MedalProto.GetUserMedalInfoReq.class);
    }

    public static final class GetUserMedalInfoRsp extends MessageMicro<GetUserMedalInfoRsp>
    {

        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBRepeatMessageField<ilive_user_basic_info.MedalInfo> medal_info_list = PBField.initRepeatMessage(ilive_user_basic_info.MedalInfo.class);
        /**
         * 26 is field 3 with wire type 2, a length-delimited message repeated once per medal; its
         * default is null, as a repeated message has no scalar default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 16, 26}, new String[] {"result", "uid", "medal_info_list"}, new Object[] {Integer.valueOf(0), Long.valueOf(0L), null}, MedalProto.GetUserMedalInfoRsp.class);
    }
}
