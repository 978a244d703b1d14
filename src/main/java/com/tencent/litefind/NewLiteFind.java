/*
 * Declares the micro protobuf messages of a keyword search over users, rooms and feeds. FindReq
 * sends the keyword and a highlight flag, and FindRsp answers with a RetInfo, a UserInfo, RoomInfo
 * and FeedsInfo list, and one has-more varint per list. LoadMoreReq then asks by keyword, list
 * type, page id and page size. LoadMoreRsp returns a RetInfo, the list type, the three lists, an
 * end flag and search_end_time, a field both LoadMore messages share. Every message class pairs
 * its PB fields with a static __fieldMap__ whose tag, name and default arrays stay aligned by
 * index.
 */
package com.tencent.litefind;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the search.
 */
public final class NewLiteFind {
    private NewLiteFind() {
    }

    /**
     * Result of a search request.
     */
    public static final class RetInfo extends MessageMicro<RetInfo> {
        /**
         * Each *_FIELD_NUMBER constant is the protobuf field number; the tag in __fieldMap__ is
         * that number times eight plus the wire type.
         */
        public static final int UINT32_ERR_CODE_FIELD_NUMBER = 1;
        public final PBUInt32Field uint32_err_code = PBField.initUInt32(0);
        public static final int STRING_ERR_INFO_FIELD_NUMBER = 2;
        public final PBStringField string_err_info = PBField.initString("");
        /**
         * Tag 8 = 1*8+0 is the varint error code and 18 = 2*8+2 the length-delimited text; the
         * defaults 0 and "" repeat the values the fields start with.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_err_code", "string_err_info"}, new Object[]{0, ""}, RetInfo.class);
    }

    /**
     * A tag shown beside a user found.
     */
    public static final class UserTag extends MessageMicro<UserTag> {
        public static final int SHOW_TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field show_type = PBField.initUInt32(0);
        public static final int TAG_FIELD_NUMBER = 2;
        public final PBStringField tag = PBField.initString("");
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"show_type", "tag"}, new Object[]{0, ""}, UserTag.class);
    }

    /**
     * A user found.
     */
    public static final class UserInfo extends MessageMicro<UserInfo> {
        public static final int STRING_ID_FIELD_NUMBER = 1;
        public final PBStringField string_id = PBField.initString("");
        public static final int EXPLICIT_UID_FIELD_NUMBER = 2;
        public final PBUInt64Field explicit_uid = PBField.initUInt64(0L);
        public static final int STRING_NICKNAME_FIELD_NUMBER = 3;
        public final PBStringField string_nickname = PBField.initString("");
        public static final int STRING_HEAD_IMG_URL_FIELD_NUMBER = 4;
        public final PBStringField string_head_img_url = PBField.initString("");
        public static final int STRING_QIANMING_FIELD_NUMBER = 5;
        public final PBStringField string_qianming = PBField.initString("");
        public static final int UINT32_GENDER_FIELD_NUMBER = 6;
        public final PBUInt32Field uint32_gender = PBField.initUInt32(0);
        public static final int UINT32_FOLLOW_FIELD_NUMBER = 7;
        public final PBUInt32Field uint32_follow = PBField.initUInt32(0);
        public static final int UINT32_LIVING_FIELD_NUMBER = 8;
        public final PBUInt32Field uint32_living = PBField.initUInt32(0);
        public static final int EXTRA_INFO_FIELD_NUMBER = 9;
        /**
         * A message from another package; it is built eagerly and not final, so it is never null
         * on a new UserInfo, but a caller can assign another instance.
         */
        public com.tencent.ilive_user_basic_info.ilive_user_basic_info.UserExtraInfo extra_info = new com.tencent.ilive_user_basic_info.ilive_user_basic_info.UserExtraInfo();
        public static final int USERTAGS_FIELD_NUMBER = 10;
        /**
         * Field 10 holds a list of UserTag, so its tag is 10*8+2 = 82 and its default slot in the
         * map is null, as for every message-valued field in these classes.
         */
        public final PBRepeatMessageField<UserTag> userTags = PBField.initRepeatMessage(UserTag.class);
        /**
         * Ten entries aligned by index, e.g. index 1 pairs tag 16 (field 2, varint) with
         * explicit_uid and default 0L, a long because the field is 64-bit.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 34, 42, 48, 56, 64, 74, 82}, new String[]{"string_id", "explicit_uid", "string_nickname", "string_head_img_url", "string_qianming", "uint32_gender", "uint32_follow", "uint32_living", "extra_info", "userTags"}, new Object[]{"", 0L, "", "", "", 0, 0, 0, null, null}, UserInfo.class);
    }

    /**
     * A room found.
     */
    public static final class RoomInfo extends MessageMicro<RoomInfo> {
        public static final int STRING_ID_FIELD_NUMBER = 1;
        public final PBStringField string_id = PBField.initString("");
        public static final int STRING_NAME_FIELD_NUMBER = 2;
        public final PBStringField string_name = PBField.initString("");
        public static final int STRING_IMG_URL_FIELD_NUMBER = 3;
        public final PBStringField string_img_url = PBField.initString("");
        public static final int STRING_LOCATION_FIELD_NUMBER = 4;
        public final PBStringField string_location = PBField.initString("");
        public static final int UINT32_WATCH_COUNT_FIELD_NUMBER = 5;
        public final PBUInt32Field uint32_watch_count = PBField.initUInt32(0);
        public static final int STRING_USER_NICKNAME_FIELD_NUMBER = 6;
        public final PBStringField string_user_nickname = PBField.initString("");
        /**
         * uint32_watch_count at index 4 is the only varint here, tag 40 = 5*8+0; the other five
         * entries are strings with wire type 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 40, 50}, new String[]{"string_id", "string_name", "string_img_url", "string_location", "uint32_watch_count", "string_user_nickname"}, new Object[]{"", "", "", "", 0, ""}, RoomInfo.class);
    }

    /**
     * A feed found.
     */
    public static final class FeedsInfo extends MessageMicro<FeedsInfo> {
        public static final int FEEDS_FIELD_NUMBER = 1;
        /**
         * The simple name FeedsInfo also names the enclosing class, so the wrapped type from
         * another package has to be written in full.
         */
        public com.tencent.ilive_feeds.ilive_feeds_read.FeedsInfo feeds = new com.tencent.ilive_feeds.ilive_feeds_read.FeedsInfo();
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"feeds"}, new Object[]{null}, FeedsInfo.class);
    }

    /**
     * Searches users, rooms and feeds by keyword.
     */
    public static final class FindReq extends MessageMicro<FindReq> {
        public static final int STRING_KEYWORD_FIELD_NUMBER = 1;
        public final PBStringField string_keyword = PBField.initString("");
        public static final int NEED_HIGHLIGHT_TAGS_FIELD_NUMBER = 2;
        public final PBUInt32Field need_highlight_tags = PBField.initUInt32(0);
        /**
         * Tag 10 is the keyword string at field 1 and 16 the varint need_highlight_tags at field
         * 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"string_keyword", "need_highlight_tags"}, new Object[]{"", 0}, FindReq.class);
    }

    /**
     * The first results of each kind, and whether more exist.
     */
    public static final class FindRsp extends MessageMicro<FindRsp> {
        public static final int MSG_RETINFO_FIELD_NUMBER = 1;
        /**
         * Starts as an empty RetInfo, not null, so msg_retinfo can be dereferenced before any
         * response data is merged in.
         */
        public RetInfo msg_retinfo = new RetInfo();
        public static final int RPT_USERS_FIELD_NUMBER = 2;
        /**
         * Each list is followed by its has-more varint at the next field number: users 2 and 3,
         * rooms 4 and 5, feeds 6 and 7.
         */
        public final PBRepeatMessageField<UserInfo> rpt_users = PBField.initRepeatMessage(UserInfo.class);
        public static final int UINT32_USER_HAS_MORE_FIELD_NUMBER = 3;
        public final PBUInt32Field uint32_user_has_more = PBField.initUInt32(0);
        public static final int RPT_ROOMS_FIELD_NUMBER = 4;
        public final PBRepeatMessageField<RoomInfo> rpt_rooms = PBField.initRepeatMessage(RoomInfo.class);
        public static final int UINT32_ROOM_HAS_MORE_FIELD_NUMBER = 5;
        public final PBUInt32Field uint32_room_has_more = PBField.initUInt32(0);
        public static final int RPT_FEEDS_FIELD_NUMBER = 6;
        public final PBRepeatMessageField<FeedsInfo> rpt_feeds = PBField.initRepeatMessage(FeedsInfo.class);
        public static final int UINT32_FEEDS_HAS_MORE_FIELD_NUMBER = 7;
        public final PBUInt32Field uint32_feeds_has_more = PBField.initUInt32(0);
        /**
         * Tags mix length-delimited fields (10, 18, 34, 50) with varints (24, 40, 56); e.g. 24 =
         * 3*8+0 is uint32_user_has_more.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 34, 40, 50, 56}, new String[]{"msg_retinfo", "rpt_users", "uint32_user_has_more", "rpt_rooms", "uint32_room_has_more", "rpt_feeds", "uint32_feeds_has_more"}, new Object[]{null, null, 0, null, 0, null, 0}, FindRsp.class);
    }

    /**
     * Asks for another page of one kind of result.
     */
    public static final class LoadMoreReq extends MessageMicro<LoadMoreReq> {
        public static final int STRING_KEYWORD_FIELD_NUMBER = 1;
        public final PBStringField string_keyword = PBField.initString("");
        public static final int UINT32_LIST_TYPE_FIELD_NUMBER = 2;
        /**
         * Names one list for the page; LoadMoreRsp has a field of the same name at field 2, so a
         * response can be matched to its request.
         */
        public final PBUInt32Field uint32_list_type = PBField.initUInt32(0);
        public static final int UINT32_PAGE_ID_FIELD_NUMBER = 3;
        /**
         * Page position and size are separate varints at fields 3 and 4; when unset, both stay 0.
         */
        public final PBUInt32Field uint32_page_id = PBField.initUInt32(0);
        public static final int UINT32_NUM_PER_PAGE_FIELD_NUMBER = 4;
        public final PBUInt32Field uint32_num_per_page = PBField.initUInt32(0);
        public static final int NEED_HIGHLIGHT_TAGS_FIELD_NUMBER = 5;
        public final PBUInt32Field need_highlight_tags = PBField.initUInt32(0);
        public static final int SEARCH_END_TIME_FIELD_NUMBER = 6;
        /**
         * LoadMoreRsp declares search_end_time too, at field 7, so a value read from one response
         * can be set here on the next request.
         */
        public final PBUInt32Field search_end_time = PBField.initUInt32(0);
        /**
         * After the keyword string at tag 10, fields 2 to 6 are all varints: 16, 24, 32, 40, 48.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 40, 48}, new String[]{"string_keyword", "uint32_list_type", "uint32_page_id", "uint32_num_per_page", "need_highlight_tags", "search_end_time"}, new Object[]{"", 0, 0, 0, 0, 0}, LoadMoreReq.class);
    }

    /**
     * Another page of results; isend 1 marks the last.
     */
    public static final class LoadMoreRsp extends MessageMicro<LoadMoreRsp> {
        public static final int MSG_RETINFO_FIELD_NUMBER = 1;
        /**
         * Same RetInfo type at field 1 as in FindRsp, so both responses report errors the same
         * way.
         */
        public RetInfo msg_retinfo = new RetInfo();
        public static final int UINT32_LIST_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field uint32_list_type = PBField.initUInt32(0);
        public static final int RPT_USERS_FIELD_NUMBER = 3;
        public final PBRepeatMessageField<UserInfo> rpt_users = PBField.initRepeatMessage(UserInfo.class);
        public static final int RPT_ROOMS_FIELD_NUMBER = 4;
        public final PBRepeatMessageField<RoomInfo> rpt_rooms = PBField.initRepeatMessage(RoomInfo.class);
        public static final int RPT_FEEDS_FIELD_NUMBER = 5;
        public final PBRepeatMessageField<FeedsInfo> rpt_feeds = PBField.initRepeatMessage(FeedsInfo.class);
        public static final int ISEND_FIELD_NUMBER = 6;
        /**
         * One end flag covers the whole page, where FindRsp keeps a separate has-more value per
         * list.
         */
        public final PBUInt32Field isend = PBField.initUInt32(0);
        public static final int SEARCH_END_TIME_FIELD_NUMBER = 7;
        public final PBUInt32Field search_end_time = PBField.initUInt32(0);
        /**
         * The three lists sit at tags 26, 34 and 42 (fields 3 to 5), between the varint list type
         * at 16 and the varints isend and search_end_time at 48 and 56.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 34, 42, 48, 56}, new String[]{"msg_retinfo", "uint32_list_type", "rpt_users", "rpt_rooms", "rpt_feeds", "isend", "search_end_time"}, new Object[]{null, 0, null, null, null, 0, 0}, LoadMoreRsp.class);
    }
}
