/*
 * Declares the room chat's wire messages. A NewPublicChatReq carries two ids and a MsgContent,
 * NewPublicChatRsp returns a result code, an error text and effect bytes, and BroadCastMsg pushes
 * the speaker's UserInfo with the same MsgContent. A MsgContent nests repeated MsgElement entries,
 * each able to hold a TextElement, and repeated ExtData pairs. Every message keeps its values in
 * PBField members and describes them again in a static field map whose tag, name and default
 * arrays are matched by position.
 */
package com.tencent.ilive_word;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the room chat.
 */
public final class PublishChat {
    /**
     * Never instantiated; the outer class only groups the nested messages.
     */
    private PublishChat() {
    }

    /**
     * The speaker of a chat message.
     */
    public static final class UserInfo extends MessageMicro<UserInfo> {
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public static final int NICK_NAME_FIELD_NUMBER = 2;
        public final PBStringField nick_name = PBField.initString("");
        /**
         * Tag 8 is field 1 as a varint and 18 is field 2 as length-delimited; the defaults 0L and
         * "" match the member initializers.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uid", "nick_name"}, new Object[]{0L, ""}, UserInfo.class);
    }

    /**
     * Chat text, UTF-16LE as the clients send it.
     */
    public static final class TextElement extends MessageMicro<TextElement> {
        public static final int TEXT_FIELD_NUMBER = 1;
        /**
         * Held as raw bytes, so no charset decoding happens on read; whoever reads the text
         * converts the bytes itself.
         */
        public final PBBytesField text = PBField.initBytes(ByteStringMicro.EMPTY);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"text"}, new Object[]{ByteStringMicro.EMPTY}, TextElement.class);
    }

    /**
     * One element of a chat message; elem_type 1 is text.
     */
    public static final class MsgElement extends MessageMicro<MsgElement> {
        public static final int ELEM_TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field elem_type = PBField.initUInt32(0);
        public static final int TEXT_ELEM_FIELD_NUMBER = 2;
        /**
         * A nested message rather than a PBField, which is why its default in the field map below
         * is null.
         */
        public TextElement text_elem = new TextElement();
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"elem_type", "text_elem"}, new Object[]{0, null}, MsgElement.class);
    }

    /**
     * An id/value pair carried beside a chat message, such as medals.
     */
    public static final class ExtData extends MessageMicro<ExtData> {
        public static final int ID_FIELD_NUMBER = 1;
        public final PBUInt32Field id = PBField.initUInt32(0);
        public static final int VALUE_FIELD_NUMBER = 2;
        public final PBBytesField value = PBField.initBytes(ByteStringMicro.EMPTY);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"id", "value"}, new Object[]{0, ByteStringMicro.EMPTY}, ExtData.class);
    }

    /**
     * The elements and ext data of a chat message.
     */
    public static final class MsgContent extends MessageMicro<MsgContent> {
        public static final int MSG_ELEMENTS_FIELD_NUMBER = 1;
        /**
         * Each element read from the wire is added to this list, so the list keeps wire order.
         */
        public final PBRepeatMessageField<MsgElement> msg_elements = PBField.initRepeatMessage(MsgElement.class);
        public static final int EXT_DATA_FIELD_NUMBER = 2;
        public final PBRepeatMessageField<ExtData> ext_data = PBField.initRepeatMessage(ExtData.class);
        /**
         * Both tags are length-delimited because every entry of either list is an embedded
         * message.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"msg_elements", "ext_data"}, new Object[]{null, null}, MsgContent.class);
    }

    /**
     * Push: a room chat message.
     */
    public static final class BroadCastMsg extends MessageMicro<BroadCastMsg> {
        public static final int FROM_USER_FIELD_NUMBER = 1;
        public UserInfo from_user = new UserInfo();
        public static final int MSG_CONTENT_FIELD_NUMBER = 2;
        public MsgContent msg_content = new MsgContent();
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"from_user", "msg_content"}, new Object[]{null, null}, BroadCastMsg.class);
    }

    /**
     * Sends a public chat message to a room.
     */
    public static final class NewPublicChatReq extends MessageMicro<NewPublicChatReq> {
        public static final int ROOTID_FIELD_NUMBER = 1;
        /**
         * Unsigned 32-bit on the wire, written as a varint under tag 8.
         */
        public final PBUInt32Field rootid = PBField.initUInt32(0);
        public static final int ROOMID_FIELD_NUMBER = 2;
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public static final int MSG_CONTENT_FIELD_NUMBER = 3;
        public MsgContent msg_content = new MsgContent();
        /**
         * 16 is field 2 as a varint and 26 is field 3 as an embedded message.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"rootid", "roomid", "msg_content"}, new Object[]{0, 0, null}, NewPublicChatReq.class);
    }

    /**
     * resp_code 0 is sent; special_effects holds the sender's serialized chat Effect.
     */
    public static final class NewPublicChatRsp extends MessageMicro<NewPublicChatRsp> {
        public static final int RESP_CODE_FIELD_NUMBER = 1;
        /**
         * Signed, so a negative code encodes as a ten-byte varint.
         */
        public final PBInt32Field resp_code = PBField.initInt32(0);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public final PBStringField err_msg = PBField.initString("");
        public static final int SPECIAL_EFFECTS_FIELD_NUMBER = 3;
        /**
         * Opaque bytes here; nothing in this class parses them.
         */
        public final PBBytesField special_effects = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * 18 and 26 carry the error string and the effect bytes, both length-delimited.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"resp_code", "err_msg", "special_effects"}, new Object[]{0, "", ByteStringMicro.EMPTY}, NewPublicChatRsp.class);
    }
}
