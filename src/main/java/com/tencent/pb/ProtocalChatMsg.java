/*
 * A public chat push is parsed twice: first the outer PublicChatMsgBroadcast, then its Msg bytes
 * as a MsgInfo. From there the text is NewMsgBody.Text, whose str holds the words and whose Head
 * says how to draw them. Every tag in the field maps is FIELD_NUMBER times 8 plus the wire type.
 */
package com.tencent.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the old room chat broadcast.
 */
public final class ProtocalChatMsg {
    private ProtocalChatMsg() {
    }

    /**
     * How a chat text is drawn.
     */
    public static final class TextHead extends MessageMicro<TextHead> {
        public static final int COLOR_FIELD_NUMBER = 1;
        public final PBUInt32Field color = PBField.initUInt32(0);
        public static final int SIZE_FIELD_NUMBER = 2;
        public final PBUInt32Field size = PBField.initUInt32(0);
        public static final int FONT_NAME_FIELD_NUMBER = 3;
        public final PBStringField font_name = PBField.initString("");
        public static final int CHAR_SET_FIELD_NUMBER = 4;
        public final PBUInt32Field char_set = PBField.initUInt32(0);
        public static final int EFFECT_FIELD_NUMBER = 5;
        public final PBUInt32Field effect = PBField.initUInt32(0);
        /**
         * color, size, char_set and effect are varint fields 1, 2, 4 and 5 (tags 8, 16, 32, 40).
         * font_name is string field 3, tag 26 = 3 times 8 plus 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40}, new String[]{"color", "size", "font_name", "char_set", "effect"}, new Object[]{0, 0, "", 0, 0}, TextHead.class);
    }

    /**
     * A chat text.
     */
    public static final class MsgText extends MessageMicro<MsgText> {
        public static final int HEAD_FIELD_NUMBER = 1;
        public TextHead Head = new TextHead();
        public static final int UFLAGS_FIELD_NUMBER = 2;
        public final PBUInt32Field uFlags = PBField.initUInt32(0);
        public static final int STR_FIELD_NUMBER = 3;
        public final PBBytesField str = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Head is nested message 1 (tag 10), uFlags varint 2 (tag 16) and str bytes field 3 (tag
         * 26). str is raw bytes, so its charset is up to the reader.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26}, new String[]{"Head", "uFlags", "str"}, new Object[]{null, 0, ByteStringMicro.EMPTY}, MsgText.class);
    }

    /**
     * The head of a chat message; nothing reads its fields.
     */
    public static final class MsgHead extends MessageMicro<MsgHead> {
        /**
         * Empty arrays: the map declares no fields at all.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, MsgHead.class);
    }

    /**
     * The body of a chat message.
     */
    public static final class MsgBody extends MessageMicro<MsgBody> {
        public static final int TEXT_FIELD_NUMBER = 1;
        public MsgText Text = new MsgText();
        /**
         * Text is nested message 1, tag 10.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"Text"}, new Object[]{null}, MsgBody.class);
    }

    /**
     * A chat message.
     */
    public static final class MsgInfo extends MessageMicro<MsgInfo> {
        public static final int HEAD_FIELD_NUMBER = 1;
        public MsgHead Head = new MsgHead();
        public static final int NEWMSGBODY_FIELD_NUMBER = 2;
        public MsgBody NewMsgBody = new MsgBody();
        /**
         * Head and NewMsgBody are nested messages 1 and 2 (tags 10 and 18); NewMsgBody is where
         * the text lives.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"Head", "NewMsgBody"}, new Object[]{null, null}, MsgInfo.class);
    }

    /**
     * Push: a public chat message; Msg holds a serialized MsgInfo.
     */
    public static final class PublicChatMsgBroadcast extends MessageMicro<PublicChatMsgBroadcast> {
        public static final int UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field Uin = PBField.initUInt64(0L);
        public static final int NICK_NAME_FIELD_NUMBER = 2;
        public final PBBytesField Nick_Name = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int USERTYPE_FIELD_NUMBER = 3;
        public final PBUInt32Field UserType = PBField.initUInt32(0);
        public static final int MSG_FIELD_NUMBER = 4;
        public final PBBytesField Msg = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Uin is an unsigned 64-bit varint (tag 8) and UserType a varint (tag 24). Nick_Name and
         * Msg are bytes fields 2 and 4 (tags 18 and 34), so the nick, like the message, arrives
         * undecoded.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 34}, new String[]{"Uin", "Nick_Name", "UserType", "Msg"}, new Object[]{0L, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY}, PublicChatMsgBroadcast.class);
    }
}
