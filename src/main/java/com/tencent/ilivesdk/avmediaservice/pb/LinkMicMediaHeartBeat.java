package com.tencent.ilivesdk.avmediaservice.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the media heartbeat (command 20482, sub command 1) an anchor sends
 * while pushing: the room, client and sdk, with the encoded MediaInfo of the upload in vinfo; the
 * reply may set a new heartbeat interval in seconds.
 */
public final class LinkMicMediaHeartBeat {
    private LinkMicMediaHeartBeat() {
    }

    /**
     * The upload's quality: audio capture rate and send rate, video capture and send frame rates,
     * the network interface, the send loss rate and the process and device cpu rates.
     */
    public static final class MediaInfo extends MessageMicro<MediaInfo> {
        public final PBUInt32Field audio_cap_fps = PBField.initUInt32(0);
        public final PBUInt32Field audio_send_fps = PBField.initUInt32(0);
        public final PBUInt32Field video_cap_fps = PBField.initUInt32(0);
        public final PBUInt32Field video_send_fps = PBField.initUInt32(0);
        public final PBStringField interface_ip = PBField.initString("");
        public final PBUInt32Field lost_rate = PBField.initUInt32(0);
        public final PBUInt32Field cpu_rate = PBField.initUInt32(0);
        public final PBUInt32Field cpu_rate_device = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 32, 42, 48, 56, 64},
                new String[]{"audio_cap_fps", "audio_send_fps", "video_cap_fps", "video_send_fps", "interface_ip", "lost_rate", "cpu_rate", "cpu_rate_device"},
                new Object[]{0, 0, 0, 0, "", 0, 0, 0}, MediaInfo.class);
    }

    public static final class SendHeartBeatReq extends MessageMicro<SendHeartBeatReq> {
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        public final PBUInt32Field live_type = PBField.initUInt32(0);
        public final PBUInt32Field sdk_type = PBField.initUInt32(0);
        public final PBBytesField vinfo = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field master_uin = PBField.initUInt64(0L);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 32, 42, 48},
                new String[]{"roomid", "client_type", "live_type", "sdk_type", "vinfo", "master_uin"},
                new Object[]{0, 0, 0, 0, ByteStringMicro.EMPTY, 0L}, SendHeartBeatReq.class);
    }

    public static final class SendHeartBeatRsp extends MessageMicro<SendHeartBeatRsp> {
        public final PBUInt32Field hb_interval = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8}, new String[]{"hb_interval"}, new Object[]{0}, SendHeartBeatRsp.class);
    }
}
