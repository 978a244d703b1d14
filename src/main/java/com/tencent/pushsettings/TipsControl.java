/*
 * Declares, as micro protobuf classes, the messages for reading and changing a user's notification
 * switches, and for asking whether one user turned off notifications from another. Each class
 * lists its fields in a static __fieldMap__ whose tag, name and default arrays line up by
 * position, and the *_FIELD_NUMBER constants give the field numbers those tags encode.
 * GetUserControlRsp and SetUserControlReq carry KeyValue lists, while GetUserControlReq names only
 * the keys it wants.
 */
package com.tencent.pushsettings;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the notification switches.
 */
public final class TipsControl {
    /**
     * The outer class only groups the message types and cannot be instantiated from outside.
     */
    private TipsControl() {
    }

    /**
     * A switch and its state.
     */
    public static final class KeyValue extends MessageMicro<KeyValue> {
        public static final int KEY_FIELD_NUMBER = 1;
        public final PBUInt32Field key = PBField.initUInt32(0);
        public static final int VALUE_FIELD_NUMBER = 2;
        public final PBUInt32Field value = PBField.initUInt32(0);
        /**
         * Tags are field number × 8 + wire type: 8 and 16 are fields 1 and 2 as varints, matching
         * KEY_FIELD_NUMBER and VALUE_FIELD_NUMBER.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"key", "value"}, new Object[]{0, 0}, KeyValue.class);
    }

    /**
     * Whether notifications from a user are off (non-zero).
     */
    public static final class ControlData extends MessageMicro<ControlData> {
        public static final int OFF_FLAG_FIELD_NUMBER = 1;
        public final PBUInt32Field off_flag = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"off_flag"}, new Object[]{0}, ControlData.class);
    }

    /**
     * Asks for the user's switches.
     */
    public static final class GetUserControlReq extends MessageMicro<GetUserControlReq> {
        public static final int UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public static final int KEYS_FIELD_NUMBER = 2;
        /**
         * Repeated uint32 keys use tag 16 (field 2, varint) and start empty; their default in the
         * field map is 0, the element default.
         */
        public final PBRepeatField<Integer> keys = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uin", "keys"}, new Object[]{0L, 0}, GetUserControlReq.class);
    }

    /**
     * The user's switches.
     */
    public static final class GetUserControlRsp extends MessageMicro<GetUserControlRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBInt32Field result = PBField.initInt32(0);
        public static final int INFOS_FIELD_NUMBER = 2;
        /**
         * Tag 18 is field 2 with wire type 2 (length-delimited), as message entries need; a
         * message field's default in the map is null.
         */
        public final PBRepeatMessageField<KeyValue> infos = PBField.initRepeatMessage(KeyValue.class);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "infos"}, new Object[]{0, null}, GetUserControlRsp.class);
    }

    /**
     * Changes the user's switches.
     */
    public static final class SetUserControlReq extends MessageMicro<SetUserControlReq> {
        public static final int UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public static final int INFOS_FIELD_NUMBER = 2;
        public final PBRepeatMessageField<KeyValue> infos = PBField.initRepeatMessage(KeyValue.class);
        /**
         * Same layout as GetUserControlRsp, with a uint64 uin in place of the int32 result; each
         * KeyValue holds the key and the value to set.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uin", "infos"}, new Object[]{0L, null}, SetUserControlReq.class);
    }

    /**
     * result 0 is success.
     */
    public static final class SetUserControlRsp extends MessageMicro<SetUserControlRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBInt32Field result = PBField.initInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, SetUserControlRsp.class);
    }

    /**
     * Asks whether the user turned off notifications from another.
     */
    public static final class GetOfflineFlagReq extends MessageMicro<GetOfflineFlagReq> {
        public static final int SRC_UID_FIELD_NUMBER = 1;
        public final PBUInt64Field src_uid = PBField.initUInt64(0L);
        public static final int DST_UID_FIELD_NUMBER = 2;
        public final PBUInt64Field dst_uid = PBField.initUInt64(0L);
        public static final int SUB_TYPE_FIELD_NUMBER = 3;
        public final PBUInt32Field sub_type = PBField.initUInt32(0);
        /**
         * Example: sub_type is field 3, so its tag is 3 × 8 + 0 = 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"src_uid", "dst_uid", "sub_type"}, new Object[]{0L, 0L, 0}, GetOfflineFlagReq.class);
    }

    /**
     * The switch; result 0 is success.
     */
    public static final class GetOfflineFlagRsp extends MessageMicro<GetOfflineFlagRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBInt32Field result = PBField.initInt32(0);
        public static final int INFO_FIELD_NUMBER = 2;
        /**
         * The nested ControlData is created up front, so info is non-null on a fresh response even
         * though its default in the field map is null.
         */
        public ControlData info = new ControlData();
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "info"}, new Object[]{0, null}, GetOfflineFlagRsp.class);
    }
}
