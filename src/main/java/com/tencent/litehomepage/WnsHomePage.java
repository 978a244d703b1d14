/*
 * Declares the micro protobuf messages of a paged home page of recommended cards. RecommendPageReq
 * sends a last-update time, an index, a list of UserMsgInfo entries, a channel and a column mode.
 * RecommendPageRsp returns a RetInfo, a new timestamp, an end flag, a next index, a column mode
 * and a list of RecommendItem cards. The response's uint32_new_timestamp and uint32_next_index
 * have the same types as the request's uint32_last_update and uint32_index, so one page's values
 * can be sent with the next request. Each RecommendItem carries a type plus one body object per
 * card kind, anchor, banner, topic-or-video list and public room, each built from the smaller
 * messages declared above it.
 */
package com.tencent.litehomepage;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the home page.
 */
public final class WnsHomePage {
    /**
     * A holder for the nested message classes only, hence the private constructor.
     */
    private WnsHomePage() {
    }

    /**
     * One thing the client tells about itself: 1 mode, 2 longitude, 3 latitude, 4 city.
     */
    public static final class UserMsgInfo extends MessageMicro<UserMsgInfo> {
        public static final int TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field type = PBField.initUInt32(0);
        public static final int DESC_FIELD_NUMBER = 2;
        /**
         * Every value, coordinates included, goes as a string, so the caller formats numbers
         * before setting desc.
         */
        public final PBStringField desc = PBField.initString("");
        /**
         * Tag 8 is type as a varint at field 1, and 18 is desc as a string at field 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"type", "desc"}, new Object[]{0, ""}, UserMsgInfo.class);
    }

    /**
     * Asks for a page of the home page.
     */
    public static final class RecommendPageReq extends MessageMicro<RecommendPageReq> {
        public static final int UINT32_LAST_UPDATE_FIELD_NUMBER = 1;
        /**
         * Same unsigned 32-bit type as the response's uint32_new_timestamp; a fresh request leaves
         * it at 0.
         */
        public final PBUInt32Field uint32_last_update = PBField.initUInt32(0);
        public static final int UINT32_INDEX_FIELD_NUMBER = 2;
        /**
         * Same type as the response's uint32_next_index; defaults to 0.
         */
        public final PBUInt32Field uint32_index = PBField.initUInt32(0);
        public static final int USER_MSG_INFO_FIELD_NUMBER = 3;
        /**
         * Repeated, so one request can carry several UserMsgInfo entries; tag 26 = 3*8+2.
         */
        public final PBRepeatMessageField<UserMsgInfo> user_msg_info = PBField.initRepeatMessage(UserMsgInfo.class);
        public static final int CHANNEL_FIELD_NUMBER = 4;
        public final PBStringField channel = PBField.initString("");
        public static final int RCMD_COL_MODE_FIELD_NUMBER = 5;
        /**
         * The response declares rcmd_col_mode too, at field 5 with tag 40 in both maps.
         */
        public final PBUInt32Field rcmd_col_mode = PBField.initUInt32(0);
        /**
         * Tags rise 8, 16, 26, 34, 40; user_msg_info's default slot is null, as for every
         * message-valued or repeated-message field in this file.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 40}, new String[]{"uint32_last_update", "uint32_index", "user_msg_info", "channel", "rcmd_col_mode"}, new Object[]{0, 0, null, "", 0}, RecommendPageReq.class);
    }

    /**
     * Result of a home page request.
     */
    public static final class RetInfo extends MessageMicro<RetInfo> {
        public static final int ERR_CODE_FIELD_NUMBER = 1;
        /**
         * Signed int32, unlike the unsigned uint32_err_code of the search RetInfo; a negative code
         * goes on the wire as a ten-byte varint.
         */
        public final PBInt32Field err_code = PBField.initInt32(0);
        public static final int ERR_INFO_FIELD_NUMBER = 2;
        public final PBStringField err_info = PBField.initString("");
        /**
         * Same tags as the search RetInfo, 8 and 18; only the code's type differs.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"err_code", "err_info"}, new Object[]{0, ""}, RetInfo.class);
    }

    /**
     * One element of an anchor's rich title; nothing reads its fields here.
     */
    public static final class RichTitleElement extends MessageMicro<RichTitleElement> {
        /**
         * All three arrays are empty, so the map declares no fields and the class exposes none to
         * set or read.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, RichTitleElement.class);
    }

    /**
     * The anchor's rich title.
     */
    public static final class RichTitle extends MessageMicro<RichTitle> {
        public static final int ELEMENTS_FIELD_NUMBER = 1;
        /**
         * A list of RichTitleElement, a message with no declared fields; tag 10 = 1*8+2.
         */
        public final PBRepeatMessageField<RichTitleElement> elements = PBField.initRepeatMessage(RichTitleElement.class);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"elements"}, new Object[]{null}, RichTitle.class);
    }

    /**
     * The props an anchor's card shows.
     */
    public static final class PropInfo extends MessageMicro<PropInfo> {
        public static final int PROP_TYPE_FIELD_NUMBER = 1;
        /**
         * A repeated string made with PBStringField's repeat helper rather than a message list;
         * each entry is one prop type string.
         */
        public final PBRepeatField<String> prop_type = PBField.initRepeat(PBStringField.__repeatHelper__);
        /**
         * The default slot is an empty string, the element default, where message-valued fields
         * here use null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"prop_type"}, new Object[]{""}, PropInfo.class);
    }

    /**
     * The tag on an anchor's card.
     */
    public static final class UserTag extends MessageMicro<UserTag> {
        public static final int TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field type = PBField.initUInt32(0);
        public static final int COLOR_FIELD_NUMBER = 2;
        public final PBUInt32Field color = PBField.initUInt32(0);
        public static final int CHANGE_COLOR_FIELD_NUMBER = 3;
        public final PBStringField change_color = PBField.initString("");
        public static final int PIC_URL_FIELD_NUMBER = 4;
        public final PBStringField pic_url = PBField.initString("");
        public static final int WORDING_FIELD_NUMBER = 5;
        public final PBStringField wording = PBField.initString("");
        /**
         * Two varints at tags 8 and 16, then three strings at 26, 34 and 42 for fields 3 to 5.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 42}, new String[]{"type", "color", "change_color", "pic_url", "wording"}, new Object[]{0, 0, "", "", ""}, UserTag.class);
    }

    /**
     * A recommended anchor's card.
     */
    public static final class RcmdAnchor extends MessageMicro<RcmdAnchor> {
        public static final int STRING_ID_FIELD_NUMBER = 1;
        public final PBStringField string_id = PBField.initString("");
        public static final int STRING_HEAD_IMG_URL_FIELD_NUMBER = 2;
        public final PBStringField string_head_img_url = PBField.initString("");
        public static final int STRING_ROOM_IMG_URL_FIELD_NUMBER = 3;
        public final PBStringField string_room_img_url = PBField.initString("");
        public static final int STRING_NAME_FIELD_NUMBER = 4;
        public final PBStringField string_name = PBField.initString("");
        public static final int UINT32_WATCH_COUNT_FIELD_NUMBER = 5;
        public final PBUInt32Field uint32_watch_count = PBField.initUInt32(0);
        public static final int STRING_LOCATION_FIELD_NUMBER = 6;
        public final PBStringField string_location = PBField.initString("");
        public static final int IMSDK_TINY_ID_FIELD_NUMBER = 7;
        /**
         * The only 64-bit field of the card, hence the 0L at index 6 of the defaults; tag 56 =
         * 7*8+0.
         */
        public final PBUInt64Field imsdk_tiny_id = PBField.initUInt64(0L);
        public static final int RTMP_URL_FIELD_NUMBER = 8;
        public final PBStringField rtmp_url = PBField.initString("");
        public static final int ALLOW_PLAY_FIELD_NUMBER = 9;
        public final PBUInt32Field allow_play = PBField.initUInt32(0);
        public static final int MICROPHONE_FLAG_FIELD_NUMBER = 10;
        public final PBUInt32Field microphone_flag = PBField.initUInt32(0);
        public static final int ICON_URL_FIELD_NUMBER = 11;
        public final PBStringField icon_url = PBField.initString("");
        public static final int RICH_TITLE_FIELD_NUMBER = 12;
        /**
         * rich_title, propInfo, extra_info and user_tag are built eagerly and not final, so a new
         * card never holds null for them; their map defaults are null.
         */
        public RichTitle rich_title = new RichTitle();
        public static final int AWARD_PENDANT_URL_FIELD_NUMBER = 13;
        public final PBStringField award_pendant_url = PBField.initString("");
        public static final int PROPINFO_FIELD_NUMBER = 14;
        public PropInfo propInfo = new PropInfo();
        public static final int EXTRA_INFO_FIELD_NUMBER = 15;
        /**
         * Same fully qualified extra-info type as UserInfo.extra_info in the search messages.
         */
        public com.tencent.ilive_user_basic_info.ilive_user_basic_info.UserExtraInfo extra_info = new com.tencent.ilive_user_basic_info.ilive_user_basic_info.UserExtraInfo();
        public static final int USER_TAG_FIELD_NUMBER = 16;
        public UserTag user_tag = new UserTag();
        public static final int STRING_JUMP_URL_FIELD_NUMBER = 17;
        public final PBStringField string_jump_url = PBField.initString("");
        public static final int ADVERTISING_SIGN_FIELD_NUMBER = 18;
        public final PBUInt32Field advertising_sign = PBField.initUInt32(0);
        /**
         * Tags of fields 16 to 18 reach 128 and above, so they take two varint bytes on the wire;
         * the map lists the plain values, e.g. string_jump_url 17*8+2 = 138 and advertising_sign
         * 18*8+0 = 144.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 40, 50, 56, 66, 72, 80, 90, 98, 106, 114, 122, 130, 138, 144}, new String[]{"string_id", "string_head_img_url", "string_room_img_url", "string_name", "uint32_watch_count", "string_location", "imsdk_tiny_id", "rtmp_url", "allow_play", "microphone_flag", "icon_url", "rich_title", "award_pendant_url", "propInfo", "extra_info", "user_tag", "string_jump_url", "advertising_sign"}, new Object[]{"", "", "", "", 0, "", 0L, "", 0, 0, "", null, "", null, null, null, "", 0}, RcmdAnchor.class);
    }

    /**
     * One picture of a banner.
     */
    public static final class BannerItem extends MessageMicro<BannerItem> {
        public static final int STRING_IMAGE_URL_FIELD_NUMBER = 1;
        public final PBStringField string_image_url = PBField.initString("");
        public static final int STRING_IMAGE_TITLE_FIELD_NUMBER = 2;
        public final PBStringField string_image_title = PBField.initString("");
        public static final int STRING_IMAGE_DESC_FIELD_NUMBER = 3;
        public final PBStringField string_image_desc = PBField.initString("");
        public static final int STRING_JUMP_URL_FIELD_NUMBER = 4;
        public final PBStringField string_jump_url = PBField.initString("");
        /**
         * Four strings at fields 1 to 4, so each tag carries wire type 2: 10, 18, 26, 34.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34}, new String[]{"string_image_url", "string_image_title", "string_image_desc", "string_jump_url"}, new Object[]{"", "", "", ""}, BannerItem.class);
    }

    /**
     * A banner of pictures.
     */
    public static final class Banner extends MessageMicro<Banner> {
        public static final int RPT_BANNER_ITEM_FIELD_NUMBER = 1;
        /**
         * The banner's pictures in list order; tag 10 and a null default, as for any message list.
         */
        public final PBRepeatMessageField<BannerItem> rpt_banner_item = PBField.initRepeatMessage(BannerItem.class);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"rpt_banner_item"}, new Object[]{null}, Banner.class);
    }

    /**
     * One topic or video of a topic card; nothing reads its fields here.
     */
    public static final class TopicItem extends MessageMicro<TopicItem> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, TopicItem.class);
    }

    /**
     * A card of topics or videos.
     */
    public static final class RcmdTopicOrVideoList extends MessageMicro<RcmdTopicOrVideoList> {
        public static final int TOPIC_LIST_FIELD_NUMBER = 1;
        /**
         * A list of TopicItem, which declares no fields, next to the more_url string at tag 18.
         */
        public final PBRepeatMessageField<TopicItem> topic_list = PBField.initRepeatMessage(TopicItem.class);
        public static final int MORE_URL_FIELD_NUMBER = 2;
        public final PBStringField more_url = PBField.initString("");
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"topic_list", "more_url"}, new Object[]{null, ""}, RcmdTopicOrVideoList.class);
    }

    /**
     * A public room.
     */
    public static final class PublicRoomItem extends MessageMicro<PublicRoomItem> {
        public static final int ROOM_ID_FIELD_NUMBER = 1;
        /**
         * Both ids here are 64-bit, so the map gives 0L for room_id and anchor_uid at tags 8 and
         * 16.
         */
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        public static final int ANCHOR_UID_FIELD_NUMBER = 2;
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public static final int ROOM_NAME_FIELD_NUMBER = 3;
        public final PBStringField room_name = PBField.initString("");
        public static final int ROOM_DESC_FIELD_NUMBER = 4;
        public final PBStringField room_desc = PBField.initString("");
        public static final int ROOM_IMG_URL_FIELD_NUMBER = 5;
        public final PBStringField room_img_url = PBField.initString("");
        public static final int ROOM_NAMEM_URL_FIELD_NUMBER = 6;
        public final PBStringField room_namem_url = PBField.initString("");
        public static final int WATCH_COUNT_FIELD_NUMBER = 7;
        public final PBUInt32Field watch_count = PBField.initUInt32(0);
        public static final int JUMP_URL_FIELD_NUMBER = 8;
        public final PBStringField jump_url = PBField.initString("");
        public static final int RTMP_URL_FIELD_NUMBER = 9;
        public final PBStringField rtmp_url = PBField.initString("");
        public static final int RTMP_ALLOW_PLAY_FIELD_NUMBER = 10;
        public final PBUInt32Field rtmp_allow_play = PBField.initUInt32(0);
        /**
         * Varints sit at tags 8, 16, 56 and 80 (fields 1, 2, 7, 10); the other six entries are
         * strings with wire type 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 42, 50, 56, 66, 74, 80}, new String[]{"room_id", "anchor_uid", "room_name", "room_desc", "room_img_url", "room_namem_url", "watch_count", "jump_url", "rtmp_url", "rtmp_allow_play"}, new Object[]{0L, 0L, "", "", "", "", 0, "", "", 0}, PublicRoomItem.class);
    }

    /**
     * A card of public rooms.
     */
    public static final class PublicRoom extends MessageMicro<PublicRoom> {
        public static final int ROOMITEMS_FIELD_NUMBER = 1;
        public final PBRepeatMessageField<PublicRoomItem> roomItems = PBField.initRepeatMessage(PublicRoomItem.class);
        public static final int READMOREURL_FIELD_NUMBER = 2;
        public final PBStringField readMoreUrl = PBField.initString("");
        public static final int READMOREICONURL_FIELD_NUMBER = 3;
        public final PBStringField readMoreIconUrl = PBField.initString("");
        /**
         * roomItems defaults to null as a message list; the two url strings default to empty.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26}, new String[]{"roomItems", "readMoreUrl", "readMoreIconUrl"}, new Object[]{null, "", ""}, PublicRoom.class);
    }

    /**
     * One card of the home page; uint32_type tells which part is set.
     */
    public static final class RecommendItem extends MessageMicro<RecommendItem> {
        public static final int STRING_KEY_FIELD_NUMBER = 1;
        public final PBStringField string_key = PBField.initString("");
        public static final int UINT32_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field uint32_type = PBField.initUInt32(0);
        public static final int MSG_ANCHOR_FIELD_NUMBER = 3;
        /**
         * All four bodies are allocated up front whatever uint32_type says, so msg_anchor,
         * msg_banner, msg_topicorvideo and public_room are never null on a new item.
         */
        public RcmdAnchor msg_anchor = new RcmdAnchor();
        public static final int MSG_BANNER_FIELD_NUMBER = 4;
        public Banner msg_banner = new Banner();
        public static final int MSG_TOPICORVIDEO_FIELD_NUMBER = 5;
        public RcmdTopicOrVideoList msg_topicorvideo = new RcmdTopicOrVideoList();
        public static final int PUBLIC_ROOM_FIELD_NUMBER = 6;
        public PublicRoom public_room = new PublicRoom();
        public static final int NEED_ROW_INSERT_FIELD_NUMBER = 7;
        /**
         * The only bool in this file, encoded as a varint at tag 56 with default false.
         */
        public final PBBoolField need_row_insert = PBField.initBool(false);
        public static final int ROW_INSERT_POSITION_FIELD_NUMBER = 8;
        /**
         * Defaults to 0 when unset, at tag 64 = 8*8+0.
         */
        public final PBUInt32Field row_insert_position = PBField.initUInt32(0);
        /**
         * Indexes 2 to 5 are the four card bodies at tags 26, 34, 42 and 50, each with a null
         * default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 34, 42, 50, 56, 64}, new String[]{"string_key", "uint32_type", "msg_anchor", "msg_banner", "msg_topicorvideo", "public_room", "need_row_insert", "row_insert_position"}, new Object[]{"", 0, null, null, null, null, false, 0}, RecommendItem.class);
    }

    /**
     * A page of the home page.
     */
    public static final class RecommendPageRsp extends MessageMicro<RecommendPageRsp> {
        public static final int RETINFO_FIELD_NUMBER = 1;
        /**
         * Built eagerly like the other nested messages, so retInfo.err_code is reachable on any
         * response object.
         */
        public RetInfo retInfo = new RetInfo();
        public static final int UINT32_NEW_TIMESTAMP_FIELD_NUMBER = 2;
        public final PBUInt32Field uint32_new_timestamp = PBField.initUInt32(0);
        public static final int UINT32_ENDFLAG_FIELD_NUMBER = 3;
        /**
         * A plain uint32 end marker at tag 24, where the search responses use isend or per-list
         * has-more fields.
         */
        public final PBUInt32Field uint32_endFlag = PBField.initUInt32(0);
        public static final int UINT32_NEXT_INDEX_FIELD_NUMBER = 4;
        /**
         * Varint at field 4; its value can go into the next request's uint32_index, which has the
         * same type.
         */
        public final PBUInt32Field uint32_next_index = PBField.initUInt32(0);
        public static final int RCMD_COL_MODE_FIELD_NUMBER = 5;
        public final PBUInt32Field rcmd_col_mode = PBField.initUInt32(0);
        public static final int RPT_MSG_RCMD_FIELD_NUMBER = 6;
        /**
         * Field 6, tag 50 = 6*8+2, the only repeated field of the response and the last entry of
         * its map.
         */
        public final PBRepeatMessageField<RecommendItem> rpt_msg_rcmd = PBField.initRepeatMessage(RecommendItem.class);
        /**
         * retInfo at tag 10 and the card list at tag 50 are the two length-delimited fields; the
         * four between are varints at 16, 24, 32 and 40.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 40, 50}, new String[]{"retInfo", "uint32_new_timestamp", "uint32_endFlag", "uint32_next_index", "rcmd_col_mode", "rpt_msg_rcmd"}, new Object[]{null, 0, 0, 0, 0, null}, RecommendPageRsp.class);
    }
}
