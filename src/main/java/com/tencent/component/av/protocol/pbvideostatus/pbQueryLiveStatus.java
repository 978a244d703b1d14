/*
 * Declares the live state query messages for the micro protobuf library. The request lists room
 * ids and a query type, and the response repeats one VideoChangeStatus per room with its root room
 * id and stat. Each __fieldMap__ pairs wire keys, names and defaults in declaration order.
 */
package com.tencent.component.av.protocol.pbvideostatus;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of the live state query (command 24577, sub 1): the rooms asked about,
 * and each room's state (stat 1 live, 2 over, 3 anchor away).
 */
public final class pbQueryLiveStatus {

    public static final class QueryLiveStatusReq extends MessageMicro<QueryLiveStatusReq> {
        /**
         * This is a repeated uint32 at key 8 (field 1, varint), so one request can ask about
         * several rooms at once.
         */
        public final PBRepeatField<Integer> room_id = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
        public final PBUInt32Field query_type = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"room_id", "query_type"}, new Object[]{0, 0}, QueryLiveStatusReq.class);
    }

    public static final class VideoChangeStatus extends MessageMicro<VideoChangeStatus> {
        public final PBUInt32Field root_room_id = PBField.initUInt32(0);
        public final PBUInt32Field stat = PBField.initUInt32(0);
        /**
         * root_room_id and stat are varint fields 1 and 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"root_room_id", "stat"}, new Object[]{0, 0}, VideoChangeStatus.class);
    }

    public static final class QueryLiveStatusRsp extends MessageMicro<QueryLiveStatusRsp> {
        /**
         * Key 10 is field 1 length-delimited, with each element an embedded VideoChangeStatus.
         * Like any message field, its map default is null.
         */
        public final PBRepeatMessageField<VideoChangeStatus> video_status = PBField.initRepeatMessage(VideoChangeStatus.class);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"video_status"}, new Object[]{null}, QueryLiveStatusRsp.class);
    }
}
