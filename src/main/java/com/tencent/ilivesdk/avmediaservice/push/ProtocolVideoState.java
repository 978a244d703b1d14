package com.tencent.ilivesdk.avmediaservice.push;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf message of the room video state broadcast: which room and anchor, what happened
 * (OperType, with CloseType and its description when the live was closed), the live type, the
 * playing streams and the video channel.
 */
public final class ProtocolVideoState {
    private ProtocolVideoState() {
    }

    public static final class RoomVideoStateBroadcast extends MessageMicro<RoomVideoStateBroadcast> {
        public final PBUInt32Field RoomID = PBField.initUInt32(0);
        public final PBUInt64Field Uin = PBField.initUInt64(0L);
        public final PBUInt32Field OperType = PBField.initUInt32(0);
        public final PBUInt32Field LiveType = PBField.initUInt32(0);
        public final PBBytesField PlayingInfos = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field VideoChanel = PBField.initUInt32(0);
        public final PBUInt32Field CloseType = PBField.initUInt32(0);
        public final PBBytesField CloseDescription = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field av_type_change = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 32, 42, 48, 56, 66, 72},
                new String[]{"RoomID", "Uin", "OperType", "LiveType", "PlayingInfos", "VideoChanel", "CloseType", "CloseDescription", "av_type_change"},
                new Object[]{0, 0L, 0, 0, ByteStringMicro.EMPTY, 0, 0, ByteStringMicro.EMPTY, 0}, RoomVideoStateBroadcast.class);
    }
}
