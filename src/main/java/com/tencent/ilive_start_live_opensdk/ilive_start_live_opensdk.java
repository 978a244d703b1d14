/*
 * Declares the messages for changing an anchor's live status through an SDK client as MessageMicro
 * subclasses. ChangeAnchorStatusReq nests an Extinfo, which in turn nests a Resolution. One
 * request therefore carries room and anchor ids, client and SDK types, a usersig string, device
 * and network details and the video size. The reply returns a single signed result code. Nested
 * messages are plain non-final fields created eagerly, unlike the final PBField objects beside
 * them.
 */
package com.tencent.ilive_start_live_opensdk;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of starting a live for the open sdk.
 */
public final class ilive_start_live_opensdk {
    /**
     * Private, because the class only groups the nested messages.
     */
    private ilive_start_live_opensdk() {
    }

    /**
     * The video size the anchor sends.
     */
    public static final class Resolution extends MessageMicro<Resolution> {
        public static final int WIDTH_FIELD_NUMBER = 1;
        public final PBUInt32Field width = PBField.initUInt32(0);
        public static final int HEIGHT_FIELD_NUMBER = 2;
        public final PBUInt32Field height = PBField.initUInt32(0);
        /**
         * Width and height are varint fields 1 and 2 under tags 8 and 16, both defaulting to 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"width", "height"}, new Object[]{0, 0}, Resolution.class);
    }

    /**
     * Device and stream details sent when a live starts.
     */
    public static final class Extinfo extends MessageMicro<Extinfo> {
        public static final int PHONE_TYPE_FIELD_NUMBER = 1;
        public final PBStringField phone_type = PBField.initString("");
        public static final int CLIENT_VERSION_FIELD_NUMBER = 2;
        public final PBStringField client_version = PBField.initString("");
        public static final int RESOLUTION_FIELD_NUMBER = 3;
        /**
         * Created together with the holder and not final, so a caller may fill it in place or
         * assign another Resolution. Its default entry in the map is null.
         */
        public Resolution resolution = new Resolution();
        public static final int CONTENT_TYPE_FIELD_NUMBER = 4;
        public final PBUInt32Field content_type = PBField.initUInt32(0);
        public static final int NET_TYPE_FIELD_NUMBER = 5;
        public final PBUInt32Field net_type = PBField.initUInt32(0);
        /**
         * Tags 10, 18 and 26 are length-delimited fields 1 to 3 (two strings and the nested
         * Resolution), while 32 and 40 are varints for fields 4 and 5.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 32, 40}, new String[]{"phone_type", "client_version", "resolution", "content_type", "net_type"}, new Object[]{"", "", null, 0, 0}, Extinfo.class);
    }

    /**
     * Starts or closes the anchor's live.
     */
    public static final class ChangeAnchorStatusReq extends MessageMicro<ChangeAnchorStatusReq> {
        public static final int ROOMID_FIELD_NUMBER = 1;
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public static final int MASTER_ANCHOR_FIELD_NUMBER = 2;
        public final PBUInt64Field master_anchor = PBField.initUInt64(0L);
        public static final int CLIENT_TYPE_FIELD_NUMBER = 3;
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        public static final int LIVE_TYPE_FIELD_NUMBER = 4;
        public final PBUInt32Field live_type = PBField.initUInt32(0);
        public static final int ROOM_GAME_TYPE_FIELD_NUMBER = 5;
        public final PBUInt32Field room_game_type = PBField.initUInt32(0);
        public static final int SDK_TYPE_FIELD_NUMBER = 6;
        public final PBUInt32Field sdk_type = PBField.initUInt32(0);
        public static final int USERSIG_FIELD_NUMBER = 7;
        public final PBStringField usersig = PBField.initString("");
        public static final int EXTINFO_FIELD_NUMBER = 8;
        /**
         * Eagerly built nested message holding the device and stream details. Like resolution, it
         * is a mutable reference rather than a final field.
         */
        public Extinfo extinfo = new Extinfo();
        public static final int AV_TYPE_FIELD_NUMBER = 9;
        public final PBUInt32Field av_type = PBField.initUInt32(0);
        /**
         * Nine parallel entries. Tag 58 is 7<<3|2 for usersig and 66 is 8<<3|2 for extinfo, whose
         * default is null. Every other field is a varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 58, 66, 72}, new String[]{"roomid", "master_anchor", "client_type", "live_type", "room_game_type", "sdk_type", "usersig", "extinfo", "av_type"}, new Object[]{0, 0L, 0, 0, 0, 0, "", null, 0}, ChangeAnchorStatusReq.class);
    }

    /**
     * result 0 is success.
     */
    public static final class ChangeAnchorStatusRsp extends MessageMicro<ChangeAnchorStatusRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBInt32Field result = PBField.initInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, ChangeAnchorStatusRsp.class);
    }
}
