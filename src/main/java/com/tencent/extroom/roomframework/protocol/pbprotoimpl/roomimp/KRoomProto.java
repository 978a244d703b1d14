/*
 * Defines the room service's wire messages on the mobileqq micro protobuf runtime. Each class
 * declares its fields with their defaults. A static field map ties tags, field names and default
 * values together by position, and the runtime reads and writes the message through it. The enter
 * request, the enter response and the exit request carry fixed fields. RoomOpReq carries a room id
 * and a repeated list of Param key/value pairs shared by the other operations.
 */
package com.tencent.extroom.roomframework.protocol.pbprotoimpl.roomimp;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The room service's messages: entering and leaving a room, and the room operations (create,
 * set info, destroy, get info) that carry their parameters as key/values.
 */
public final class KRoomProto {
    /**
     * Only a holder of the nested message classes, never instantiated.
     */
    private KRoomProto() {
    }

    public static final class EnterRoomReq extends MessageMicro<EnterRoomReq> {
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field enter_mode = PBField.initUInt32(0);
        public final PBUInt32Field room_type = PBField.initUInt32(0);
        public final PBStringField private_key = PBField.initString("");
        public final PBStringField referer_id = PBField.initString("");
        public final PBUInt64Field timestamp = PBField.initUInt64(0L);
        public final PBBytesField free_flow_sig = PBField.initBytes(ByteStringMicro.EMPTY);

        /**
         * Each tag is the field number times 8 plus the wire type. 8 is field 1 as a varint
         * (1*8+0), and 34 is field 4, length-delimited (4*8+2), which is private_key. The three
         * arrays must stay in the same order as each other.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 42, 48, 58}, new String[]{"room_id", "enter_mode", "room_type", "private_key", "referer_id", "timestamp", "free_flow_sig"}, new Object[]{0, 0, 0, "", "", 0L, ByteStringMicro.EMPTY}, EnterRoomReq.class);
    }

    /**
     * Read by toRoomContext from the first entry of EnterRoomRsp.anchor.
     */
    public static final class AnchorInfo extends MessageMicro<AnchorInfo> {
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBStringField nickname = PBField.initString("");
        public final PBStringField avatar_url = PBField.initString("");
        public final PBUInt32Field level = PBField.initUInt32(0);
        public final PBUInt32Field follow_state = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);

        /**
         * nickname and avatar_url use wire type 2 (18 = 2*8+2, 26 = 3*8+2); the numeric fields use
         * wire type 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 40, 48}, new String[]{"uin", "nickname", "avatar_url", "level", "follow_state", "type"}, new Object[]{0L, "", "", 0, 0, 0}, AnchorInfo.class);
    }

    public static final class EnterRoomRsp extends MessageMicro<EnterRoomRsp> {
        /**
         * ret is the result code handed to the enter listener, and it is 0 when the reply lacks
         * it.
         */
        public final PBUInt32Field ret = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
        public final PBUInt32Field room_type = PBField.initUInt32(0);
        public final PBUInt64Field main_room_id = PBField.initUInt64(0L);
        public final PBUInt64Field sub_room_id = PBField.initUInt64(0L);
        public final PBStringField room_name = PBField.initString("");
        public final PBUInt32Field room_mode = PBField.initUInt32(0);
        public final PBUInt32Field live_mode = PBField.initUInt32(0);
        public final PBUInt32Field room_state = PBField.initUInt32(0);
        public final PBStringField video_id = PBField.initString("");
        /**
         * The field is repeated, so its default in the field map is null rather than a value.
         */
        public final PBRepeatMessageField<AnchorInfo> anchor = PBField.initRepeatMessage(AnchorInfo.class);
        public final PBBytesField room_sig = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field sig_time = PBField.initUInt64(0L);
        public final PBBytesField business_data = PBField.initBytes(ByteStringMicro.EMPTY);
        // The anchor's streams on the CDN: the video (FLV) and the voice.
        public final PBStringField video_cdn_url = PBField.initString("");
        public final PBStringField voice_url = PBField.initString("");

        /**
         * Field numbers run from 1 to 16 in order. voice_url is 130 = 16*8+2, a tag above 127, so
         * it takes two bytes on the wire.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 40, 50, 56, 64, 72, 82, 90, 98, 104, 114, 122, 130}, new String[]{"ret", "err_msg", "room_type", "main_room_id", "sub_room_id", "room_name", "room_mode", "live_mode", "room_state", "video_id", "anchor", "room_sig", "sig_time", "business_data", "video_cdn_url", "voice_url"}, new Object[]{0, "", 0, 0L, 0L, "", 0, 0, 0, "", null, ByteStringMicro.EMPTY, 0L, ByteStringMicro.EMPTY, "", ""}, EnterRoomRsp.class);
    }

    public static final class ExitRoomReq extends MessageMicro<ExitRoomReq> {
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field exit_type = PBField.initUInt32(0);

        /**
         * room_id is uint32 here, unlike the uint64 room_id of RoomOpReq.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"room_id", "exit_type"}, new Object[]{0, 0}, ExitRoomReq.class);
    }

    public static final class Param extends MessageMicro<Param> {
        public final PBStringField key = PBField.initString("");
        public final PBStringField value = PBField.initString("");

        /**
         * value stays "" for the keys that getRoomInfo sends without a value.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"key", "value"}, new Object[]{"", ""}, Param.class);
    }

    public static final class RoomOpReq extends MessageMicro<RoomOpReq> {
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        /**
         * Holds one Param per bundle entry or extra key, as sendRoomOp builds them.
         */
        public final PBRepeatMessageField<Param> params = PBField.initRepeatMessage(Param.class);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"room_id", "params"}, new Object[]{0L, null}, RoomOpReq.class);
    }
}
