/*
 * Declares chat-effect request and reply messages as MessageMicro subclasses, each with one typed
 * field object per protobuf field and a static tag map. An Effect is a repeated list of
 * EffectElement entries, each carrying a type and two colour values. Both reply types return their
 * effect as an opaque bytes field, which the caller has to parse separately into the matching
 * message. The outer class has no state and only groups these types.
 */
package com.tencent.ilive_special_chat_effects_svr;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the special chat effects server.
 */
public final class ilive_special_chat_effects_svr {
    /**
     * Private, because the class only groups the nested messages.
     */
    private ilive_special_chat_effects_svr() {
    }

    /**
     * One element of a chat effect: type and colours.
     */
    public static final class EffectElement extends MessageMicro<EffectElement> {
        public static final int EL_TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field el_type = PBField.initUInt32(0);
        public static final int EL_FG_COLOR_FIELD_NUMBER = 2;
        public final PBUInt32Field el_fg_color = PBField.initUInt32(0);
        public static final int EL_BG_COLOR_FIELD_NUMBER = 3;
        public final PBUInt32Field el_bg_color = PBField.initUInt32(0);
        /**
         * All three fields are varints under tags 8, 16 and 24 for fields 1 to 3, each defaulting
         * to 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"el_type", "el_fg_color", "el_bg_color"}, new Object[]{0, 0, 0}, EffectElement.class);
    }

    /**
     * The effect drawn on a user's chat messages.
     */
    public static final class Effect extends MessageMicro<Effect> {
        public static final int ELEMENTS_FIELD_NUMBER = 1;
        /**
         * Elements keep their wire order, and this repeated field's default entry in the map is
         * null.
         */
        public final PBRepeatMessageField<EffectElement> elements = PBField.initRepeatMessage(EffectElement.class);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"elements"}, new Object[]{null}, Effect.class);
    }

    /**
     * Asks for the user's chat effect in a room.
     */
    public static final class GetPublicChatEffectsReq extends MessageMicro<GetPublicChatEffectsReq> {
        public static final int ROOMID_FIELD_NUMBER = 1;
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        /**
         * roomid is a 32-bit unsigned varint under tag 8, field 1.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"roomid"}, new Object[]{0}, GetPublicChatEffectsReq.class);
    }

    /**
     * The serialized Effect.
     */
    public static final class GetPublicChatEffectsRsp extends MessageMicro<GetPublicChatEffectsRsp> {
        public static final int SPECIAL_EFFECTS_FIELD_NUMBER = 1;
        /**
         * Holds encoded message bytes and stays ByteStringMicro.EMPTY when the reply has none. Tag
         * 10 marks it as length-delimited field 1.
         */
        public final PBBytesField special_effects = PBField.initBytes(ByteStringMicro.EMPTY);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"special_effects"}, new Object[]{ByteStringMicro.EMPTY}, GetPublicChatEffectsRsp.class);
    }

    /**
     * Asks for the user's room-entry effect.
     */
    public static final class GetEnterRoomUserEffectReq extends MessageMicro<GetEnterRoomUserEffectReq> {
        public static final int ANCHOR_UID_FIELD_NUMBER = 1;
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public static final int SUBROOM_ID_FIELD_NUMBER = 2;
        public final PBUInt32Field subroom_id = PBField.initUInt32(0);
        public static final int NICK_FIELD_NUMBER = 3;
        public final PBStringField nick = PBField.initString("");
        public static final int DISABLE_FREQ_LIMIT_FIELD_NUMBER = 4;
        public final PBUInt32Field disable_freq_limit = PBField.initUInt32(0);
        /**
         * Tag 26 is 3<<3|2 for the nick string. The other three fields are varints, with
         * anchor_uid as uint64 and subroom_id and disable_freq_limit as uint32.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32}, new String[]{"anchor_uid", "subroom_id", "nick", "disable_freq_limit"}, new Object[]{0L, 0, "", 0}, GetEnterRoomUserEffectReq.class);
    }

    /**
     * The serialized EnterRoomEffect.Effect.
     */
    public static final class GetEnterRoomUserEffectRsp extends MessageMicro<GetEnterRoomUserEffectRsp> {
        public static final int SPECIAL_EFFECTS_FIELD_NUMBER = 1;
        /**
         * Same layout as the public chat reply: one bytes field under tag 10 carrying an encoded
         * message for the caller to decode.
         */
        public final PBBytesField special_effects = PBField.initBytes(ByteStringMicro.EMPTY);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"special_effects"}, new Object[]{ByteStringMicro.EMPTY}, GetEnterRoomUserEffectRsp.class);
    }
}
