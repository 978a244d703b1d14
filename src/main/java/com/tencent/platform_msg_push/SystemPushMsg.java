/*
 * Models a system notification as protobuf messages on MessageMicro. A notification has an id, a
 * jump URL and a repeated list of elements. Each element carries a type code, a nested text part
 * and a nested picture part. The text part holds a string and three color values, and the picture
 * part holds a url and a downgrade string. Every static field map pairs wire tags with field names
 * and defaults in declaration order, which the runtime uses to serialize and parse.
 */
package com.tencent.platform_msg_push;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class SystemPushMsg {
    private SystemPushMsg() {
    }

    public static final class PicElement extends MessageMicro<PicElement> {
        public static final int URL_FIELD_NUMBER = 1;
        public final PBStringField url = PBField.initString("");
        public static final int DOWNGRADE_FIELD_NUMBER = 2;
        public final PBStringField downgrade = PBField.initString("");

        /**
         * Both fields are strings and so use wire type 2: url is 1<<3|2 = 10 and downgrade is
         * 2<<3|2 = 18.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"url", "downgrade"}, new Object[]{"", ""}, PicElement.class);
    }

    public static final class TextElement extends MessageMicro<TextElement> {
        public static final int TEXT_FIELD_NUMBER = 1;
        public final PBStringField text = PBField.initString("");
        public static final int FGCOLOR_FIELD_NUMBER = 2;
        public final PBUInt32Field fgcolor = PBField.initUInt32(0);
        public static final int BGCOLOR_FIELD_NUMBER = 3;
        public final PBUInt32Field bgcolor = PBField.initUInt32(0);
        public static final int COLOR_FIELD_NUMBER = 4;
        public final PBUInt32Field color = PBField.initUInt32(0);

        /**
         * The text field is length-delimited at tag 10, and the three color values are varints at
         * 16, 24 and 32.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32}, new String[]{"text", "fgcolor", "bgcolor", "color"}, new Object[]{"", 0, 0, 0}, TextElement.class);
    }

    public static final class Element extends MessageMicro<Element> {
        public static final int TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field type = PBField.initUInt32(0);
        public static final int EL_TEXT_FIELD_NUMBER = 2;
        /**
         * Nested message fields are non-final references that start as empty instances, whereas
         * the scalar fields are final field objects.
         */
        public TextElement el_text = new TextElement();
        public static final int EL_PIC_FIELD_NUMBER = 3;
        public PicElement el_pic = new PicElement();

        /**
         * Both nested messages are length-delimited (tags 18 and 26), and their map default is
         * null rather than an instance.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"type", "el_text", "el_pic"}, new Object[]{0, null, null}, Element.class);
    }

    public static final class SystemNotification extends MessageMicro<SystemNotification> {
        public static final int ID_FIELD_NUMBER = 1;
        public final PBUInt32Field id = PBField.initUInt32(0);
        public static final int ELMENTS_FIELD_NUMBER = 2;
        /**
         * Each Element in this repeated field is written as its own length-delimited entry under
         * tag 18.
         */
        public final PBRepeatMessageField<Element> elments = PBField.initRepeatMessage(Element.class);
        public static final int JUMPURL_FIELD_NUMBER = 3;
        public final PBStringField jumpurl = PBField.initString("");

        /**
         * The repeated list has a null default in the map, while id and jumpurl use 0 and an empty
         * string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"id", "elments", "jumpurl"}, new Object[]{0, null, ""}, SystemNotification.class);
    }
}
