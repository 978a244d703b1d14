/*
 * Declares the messages for querying a room's button styles with the MessageMicro protobuf
 * runtime. A QueryRoomIconReq names the room by id, and the QueryRoomIconRsp carries a result code
 * and an IconStyle, which nests a GiftIcon holding a display mode and an icon address. Nested
 * messages are plain non-final fields that start as fresh empty instances, while scalar fields are
 * final PB field objects whose values are set in place.
 */
package com.tencent.pbroomextra;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of a room's extra settings.
 */
public final class PBRoomExtra {
    private PBRoomExtra() {
    }

    /**
     * How the gift button is drawn: display 1 or 2 with its icon.
     */
    public static final class GiftIcon extends MessageMicro<GiftIcon> {
        public static final int DISPLAY_FIELD_NUMBER = 1;
        public final PBUInt32Field display = PBField.initUInt32(0);
        public static final int ICON_URL_FIELD_NUMBER = 2;
        public final PBStringField icon_url = PBField.initString("");
        /**
         * Tag 8 is field 1 as a varint and tag 18 is field 2 as a length-delimited string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"display", "icon_url"}, new Object[]{0, ""}, GiftIcon.class);
    }

    /**
     * The styles of a room's buttons.
     */
    public static final class IconStyle extends MessageMicro<IconStyle> {
        public static final int GIFT_ICON_FIELD_NUMBER = 1;
        /**
         * Starts as an empty GiftIcon rather than null, so reading gift_icon fields of a fresh
         * IconStyle yields the defaults.
         */
        public GiftIcon gift_icon = new GiftIcon();
        /**
         * Tag 10 is field 1 with wire type 2, so the nested GiftIcon is written with a length
         * prefix; messages take null in the defaults array.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"gift_icon"}, new Object[]{null}, IconStyle.class);
    }

    /**
     * Asks for a room's button styles.
     */
    public static final class QueryRoomIconReq extends MessageMicro<QueryRoomIconReq> {
        public static final int ROOM_ID_FIELD_NUMBER = 1;
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"room_id"}, new Object[]{0L}, QueryRoomIconReq.class);
    }

    /**
     * A room's button styles; result 0 is success.
     */
    public static final class QueryRoomIconRsp extends MessageMicro<QueryRoomIconRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        /**
         * Signed int32, so a negative result is sent as a ten-byte sign-extended varint.
         */
        public final PBInt32Field result = PBField.initInt32(0);
        public static final int ICON_STYLE_FIELD_NUMBER = 2;
        public IconStyle icon_style = new IconStyle();
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "icon_style"}, new Object[]{0, null}, QueryRoomIconRsp.class);
    }
}
