/*
 * Defines the messages that describe what is shown when a user enters a room. Effect holds three
 * separate repeated lists. elements and label_elements both hold EffectElement, each a numeric
 * type plus a nested UserLabelTextElement, and cars holds CarElement entries that carry a car id
 * string. Every class also lists its fields in a static map of wire tags, names and defaults, kept
 * in the same order as the fields.
 */
package com.tencent.pbenterroom;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of the room-entry effect.
 */
public final class EnterRoomEffect {
    private EnterRoomEffect() {
    }

    /**
     * The text of a user label.
     */
    public static final class UserLabelTextElement extends MessageMicro<UserLabelTextElement> {
        public static final int TEXT_FIELD_NUMBER = 1;
        public final PBStringField text = PBField.initString("");
        /**
         * Tag 10 is field 1 with wire type 2 (length-delimited), the encoding protobuf uses for
         * strings.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"text"}, new Object[]{""}, UserLabelTextElement.class);
    }

    /**
     * One element of a room-entry effect; types 3 and 4 are user labels.
     */
    public static final class EffectElement extends MessageMicro<EffectElement> {
        public static final int TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field type = PBField.initUInt32(0);
        public static final int USER_LABEL_TEXT_ELEMENT_FIELD_NUMBER = 2;
        /**
         * A non-final nested message created empty, so reading it before it is set gives a message
         * whose text is "" rather than a null reference.
         */
        public UserLabelTextElement user_label_text_element = new UserLabelTextElement();
        /**
         * Tag 18 (field 2, wire type 2) is how the nested label message is encoded; its default is
         * null because messages have no scalar default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"type", "user_label_text_element"}, new Object[]{0, null}, EffectElement.class);
    }

    /**
     * The car shown when a noble enters the room.
     */
    public static final class CarElement extends MessageMicro<CarElement> {
        public static final int CAR_ID_FIELD_NUMBER = 1;
        public final PBStringField car_id = PBField.initString("");
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"car_id"}, new Object[]{""}, CarElement.class);
    }

    /**
     * What is shown when a user enters a room.
     */
    public static final class Effect extends MessageMicro<Effect> {
        public static final int ELEMENTS_FIELD_NUMBER = 1;
        public final PBRepeatMessageField<EffectElement> elements = PBField.initRepeatMessage(EffectElement.class);
        public static final int LABEL_ELEMENTS_FIELD_NUMBER = 2;
        /**
         * This list uses the same element type as elements but a separate field number, so the two
         * lists stay apart on the wire and in memory.
         */
        public final PBRepeatMessageField<EffectElement> label_elements = PBField.initRepeatMessage(EffectElement.class);
        public static final int CARS_FIELD_NUMBER = 3;
        public final PBRepeatMessageField<CarElement> cars = PBField.initRepeatMessage(CarElement.class);
        /**
         * Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited because each one is a
         * repeated message.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26}, new String[]{"elements", "label_elements", "cars"}, new Object[]{null, null, null}, Effect.class);
    }
}
