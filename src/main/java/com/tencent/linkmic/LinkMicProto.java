/*
 * Declares the link-mic micro protobuf messages. LinkUserInfo, ModelInfo and BusinessInfo are
 * flat. LinkConfig nests ModelInfo and BusinessInfo, AnchorAllowMic nests a LinkConfig, and
 * PushClient carries an AnchorAllowMic and a FansOffMic as its two fields. Each field map lists
 * wire tags, names and defaults in field order, and every nested message has a null default.
 */
package com.tencent.linkmic;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Link-mic messages of a room: the link setup and the pushes for an anchor accepting a fan and a
 * fan leaving the mic.
 */
public final class LinkMicProto {
    /**
     * The private constructor means the class only groups the message types.
     */
    private LinkMicProto() {
    }

    public static final class LinkUserInfo extends MessageMicro<LinkUserInfo> {
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField nick_name = PBField.initString("");
        public final PBStringField logo_url = PBField.initString("");
        public final PBUInt32Field nobility_id = PBField.initUInt32(0);
        public final PBUInt32Field nobility_level = PBField.initUInt32(0);

        /**
         * Tag 8 is field 1 as a varint (uid), 18 and 26 are fields 2 and 3 as length-delimited
         * strings, and 32 and 40 are fields 4 and 5 as varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 40}, new String[]{"uid", "nick_name", "logo_url", "nobility_id", "nobility_level"}, new Object[]{0L, "", "", 0, 0}, LinkUserInfo.class);
    }

    public static final class ModelInfo extends MessageMicro<ModelInfo> {
        public final PBUInt32Field model_type = PBField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"model_type"}, new Object[]{0}, ModelInfo.class);
    }

    public static final class BusinessInfo extends MessageMicro<BusinessInfo> {
        public final PBUInt32Field business_id = PBField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"business_id"}, new Object[]{0}, BusinessInfo.class);
    }

    /**
     * How a link runs: the media type, the model and business it belongs to, and the seconds a
     * fan has to join after being accepted.
     */
    public static final class LinkConfig extends MessageMicro<LinkConfig> {
        public final PBUInt32Field delay = PBField.initUInt32(0);
        public final PBUInt32Field media_type = PBField.initUInt32(0);
        /**
         * Nested messages are non-final fields, each created with its own instance, unlike the
         * final PB fields; their field-map default is null.
         */
        public ModelInfo model = new ModelInfo();
        public BusinessInfo business = new BusinessInfo();

        /**
         * delay and media_type are varints (8, 16), and model and business are length-delimited
         * fields 3 and 4 (26, 34).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34}, new String[]{"delay", "media_type", "model", "business"}, new Object[]{0, 0, null, null}, LinkConfig.class);
    }

    public static final class AnchorAllowMic extends MessageMicro<AnchorAllowMic> {
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField nick_name = PBField.initString("");
        public final PBStringField logo_url = PBField.initString("");
        public final PBStringField link_mic_id = PBField.initString("");
        public final PBUInt32Field fans_roomid = PBField.initUInt32(0);
        public final PBUInt32Field allow_link_time = PBField.initUInt32(0);
        public final PBUInt32Field audience_media_type = PBField.initUInt32(0);
        public LinkConfig link_config = new LinkConfig();

        /**
         * uid and the three strings take tags 8, 18, 26 and 34. fans_roomid, allow_link_time and
         * audience_media_type are varints at 40, 48 and 56. link_config is length-delimited field
         * 8 (66).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 40, 48, 56, 66}, new String[]{"uid", "nick_name", "logo_url", "link_mic_id", "fans_roomid", "allow_link_time", "audience_media_type", "link_config"}, new Object[]{0L, "", "", "", 0, 0, 0, null}, AnchorAllowMic.class);
    }

    public static final class FansOffMic extends MessageMicro<FansOffMic> {
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt64Field op_uid = PBField.initUInt64(0L);

        /**
         * Both ids are 64-bit varints, fields 1 and 2 (tags 8 and 16).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uid", "op_uid"}, new Object[]{0L, 0L}, FansOffMic.class);
    }

    public static final class PushClient extends MessageMicro<PushClient> {
        public AnchorAllowMic anchor_allow_mic = new AnchorAllowMic();
        public FansOffMic fans_off_mic = new FansOffMic();

        /**
         * Both pushes are length-delimited sub-messages: field 1 (10) and field 2 (18).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"anchor_allow_mic", "fans_off_mic"}, new Object[]{null, null}, PushClient.class);
    }
}
