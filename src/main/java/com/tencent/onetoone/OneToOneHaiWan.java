package com.tencent.onetoone;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of one-to-one chat (haiwan): how a user was rated in one-to-one chats,
 * as an anchor and as a fan.
 */
public final class OneToOneHaiWan {
    private OneToOneHaiWan() {
    }

    /** The sum of the ratings given and how many there were. */
    public static final class EvaluateInfo extends MessageMicro<EvaluateInfo> {
        public final PBUInt32Field eval_points = PBField.initUInt32(0);
        public final PBUInt32Field eval_times = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
                new String[]{"eval_points", "eval_times"}, new Object[]{0, 0}, EvaluateInfo.class);
    }

    /** The user's ratings as an anchor and as a fan (kept in the user's detail info). */
    public static final class User1v1EvaluateInfo extends MessageMicro<User1v1EvaluateInfo> {
        public EvaluateInfo eval_anchor = new EvaluateInfo();
        public EvaluateInfo eval_fan = new EvaluateInfo();
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18},
                new String[]{"eval_anchor", "eval_fan"}, new Object[]{null, null}, User1v1EvaluateInfo.class);
    }
}
