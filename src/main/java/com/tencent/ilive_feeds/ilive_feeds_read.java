/*
 * Declares the micro protobuf messages for reading the follow feeds page. ReadFollowFeedsReq asks
 * for a page, and ReadFollowFeedsRsp returns a result, an error message, an end flag and a list of
 * FeedsInfo. A FeedsInfo carries the publisher's uin and PublishInfo, a create time, like and
 * comment data, and one sub message per content kind: FeedInfo for short video, PicInfo with its
 * PicItems, ChangInfo with its Chang list and Replay, and LiveInfo with its KInfo. It also borrows
 * types from the user basic info, feeds protocol and short video comment packages. Every message
 * keeps a static field map of tags, names and defaults in field number order.
 */
package com.tencent.ilive_feeds;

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
 * Micro protobuf messages of reading feeds.
 */
public final class ilive_feeds_read {
    private ilive_feeds_read() {
    }

    /**
     * A user of a feed.
     */
    public static final class FeedUserInfo extends MessageMicro<FeedUserInfo> {
        public static final int UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        /**
         * Tag 8 is field 1 << 3 with wire type 0; uin is an unsigned 64-bit varint defaulting to
         * 0L.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uin"}, new Object[]{0L}, FeedUserInfo.class);
    }

    /**
     * Who published a feed: nick, head url and medals.
     */
    public static final class PublishInfo extends MessageMicro<PublishInfo> {
        public static final int NICK_FIELD_NUMBER = 1;
        public final PBStringField nick = PBField.initString("");
        public static final int URL_FIELD_NUMBER = 2;
        public final PBBytesField url = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int MEDAL_INFOS_FIELD_NUMBER = 3;
        /**
         * A repeated field starts empty, and its default in the field map below is null rather
         * than a value.
         */
        public final PBRepeatMessageField<com.tencent.ilive_user_basic_info.ilive_user_basic_info.MedalInfo> medal_infos = PBField.initRepeatMessage(com.tencent.ilive_user_basic_info.ilive_user_basic_info.MedalInfo.class);
        /**
         * Tags 10, 18 and 26 are fields 1, 2 and 3, each with wire type 2: nick as a string, url
         * as raw bytes, and each medal as an embedded message.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26}, new String[]{"nick", "url", "medal_infos"}, new Object[]{"", ByteStringMicro.EMPTY, null}, PublishInfo.class);
    }

    /**
     * How many liked a feed.
     */
    public static final class LikeInfo extends MessageMicro<LikeInfo> {
        public static final int LIKE_NUMBER_FIELD_NUMBER = 1;
        public final PBUInt32Field like_number = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"like_number"}, new Object[]{0}, LikeInfo.class);
    }

    /**
     * A short video feed.
     */
    public static final class FeedInfo extends MessageMicro<FeedInfo> {
        public static final int VIDEO_URL_FIELD_NUMBER = 1;
        /**
         * The urls and desc in this message are bytes fields, so their text is held as
         * ByteStringMicro rather than String.
         */
        public final PBBytesField video_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int VIDEO_WIDTH_FIELD_NUMBER = 2;
        public final PBUInt32Field video_width = PBField.initUInt32(0);
        public static final int VIDEO_HIGHT_FIELD_NUMBER = 3;
        public final PBUInt32Field video_hight = PBField.initUInt32(0);
        public static final int PIC_URL_FIELD_NUMBER = 4;
        public final PBBytesField pic_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int DOODLE_PIC_URL_FIELD_NUMBER = 5;
        public final PBBytesField doodle_pic_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int DESC_FIELD_NUMBER = 6;
        public final PBBytesField desc = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Tags 10, 34, 42 and 50 are length-delimited bytes for fields 1, 4, 5 and 6, while 16 and
         * 24 are varints for the width and height at fields 2 and 3.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34, 42, 50}, new String[]{"video_url", "video_width", "video_hight", "pic_url", "doodle_pic_url", "desc"}, new Object[]{ByteStringMicro.EMPTY, 0, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, FeedInfo.class);
    }

    /**
     * One picture of a picture feed.
     */
    public static final class PicItem extends MessageMicro<PicItem> {
        public static final int URL_FIELD_NUMBER = 1;
        public final PBBytesField url = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int WIDTH_FIELD_NUMBER = 2;
        public final PBUInt32Field width = PBField.initUInt32(0);
        public static final int HIGHT_FIELD_NUMBER = 3;
        public final PBUInt32Field hight = PBField.initUInt32(0);
        /**
         * Same layout as FeedInfo's first three fields: a bytes url at tag 10, then width and
         * hight as varints at 16 and 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24}, new String[]{"url", "width", "hight"}, new Object[]{ByteStringMicro.EMPTY, 0, 0}, PicItem.class);
    }

    /**
     * A picture feed.
     */
    public static final class PicInfo extends MessageMicro<PicInfo> {
        public static final int INFOS_FIELD_NUMBER = 1;
        /**
         * Each picture is a PicItem, and a repeated field keeps the order the elements had on the
         * wire.
         */
        public final PBRepeatMessageField<PicItem> infos = PBField.initRepeatMessage(PicItem.class);
        public static final int DESC_FIELD_NUMBER = 2;
        public final PBBytesField desc = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * The repeated infos takes null as its field map default, and desc takes the empty byte
         * string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"infos", "desc"}, new Object[]{null, ByteStringMicro.EMPTY}, PicInfo.class);
    }

    /**
     * The replay of a show.
     */
    public static final class Replay extends MessageMicro<Replay> {
        public static final int ID_FIELD_NUMBER = 1;
        public final PBBytesField id = PBField.initBytes(ByteStringMicro.EMPTY);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"id"}, new Object[]{ByteStringMicro.EMPTY}, Replay.class);
    }

    /**
     * A show feed.
     */
    public static final class ChangInfo extends MessageMicro<ChangInfo> {
        public static final int CHANG_FIELD_NUMBER = 1;
        /**
         * Repeated Chang messages from ilive_feeds_tmem, each carrying only a bytes id.
         */
        public final PBRepeatMessageField<com.tencent.ilive_feeds.ilive_feeds_tmem.Chang> chang = PBField.initRepeatMessage(com.tencent.ilive_feeds.ilive_feeds_tmem.Chang.class);
        public static final int VIDEO_URL_FIELD_NUMBER = 2;
        public final PBBytesField video_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int WIDTH_FIELD_NUMBER = 3;
        public final PBUInt32Field width = PBField.initUInt32(0);
        public static final int HIGHT_FIELD_NUMBER = 4;
        public final PBUInt32Field hight = PBField.initUInt32(0);
        public static final int PIC_URL_FIELD_NUMBER = 5;
        public final PBBytesField pic_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int DOODLE_PIC_URL_FIELD_NUMBER = 6;
        public final PBBytesField doodle_pic_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int DESC_FIELD_NUMBER = 7;
        public final PBBytesField desc = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int SHORT_VIDEO_NUM_FIELD_NUMBER = 8;
        public final PBUInt32Field short_video_num = PBField.initUInt32(0);
        public static final int VIEW_NUM_FIELD_NUMBER = 9;
        public final PBUInt32Field view_num = PBField.initUInt32(0);
        public static final int REPLAY_FIELD_NUMBER = 10;
        /**
         * Unlike the final PB fields, replay is a plain mutable reference to an embedded message,
         * created empty, so reading it before any decode yields an empty Replay rather than null.
         */
        public Replay replay = new Replay();
        /**
         * Ten entries: replay at field 10 gets 10 << 3 | 2 = 82, and it and the repeated chang are
         * the two entries with null as their default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 32, 42, 50, 58, 64, 72, 82}, new String[]{"chang", "video_url", "width", "hight", "pic_url", "doodle_pic_url", "desc", "short_video_num", "view_num", "replay"}, new Object[]{null, ByteStringMicro.EMPTY, 0, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, 0, null}, ChangInfo.class);
    }

    /**
     * The song of a karaoke live.
     */
    public static final class KInfo extends MessageMicro<KInfo> {
        public static final int SONG_NAME_FIELD_NUMBER = 1;
        public final PBBytesField song_name = PBField.initBytes(ByteStringMicro.EMPTY);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"song_name"}, new Object[]{ByteStringMicro.EMPTY}, KInfo.class);
    }

    /**
     * A live feed.
     */
    public static final class LiveInfo extends MessageMicro<LiveInfo> {
        public static final int ROOMID_FIELD_NUMBER = 1;
        /**
         * roomid is an unsigned 32-bit varint at tag 8.
         */
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public static final int PIC_URL_FIELD_NUMBER = 2;
        public final PBBytesField pic_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int DESC_FIELD_NUMBER = 3;
        public final PBBytesField desc = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int K_INFO_FIELD_NUMBER = 4;
        /**
         * k_info is created empty and is non-final, like ChangInfo.replay; its field map tag is
         * 34, which is field 4 with wire type 2.
         */
        public KInfo k_info = new KInfo();
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34}, new String[]{"roomid", "pic_url", "desc", "k_info"}, new Object[]{0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, null}, LiveInfo.class);
    }

    /**
     * A feed of the follow page; type 1 is a recommendation.
     */
    public static final class FeedsInfo extends MessageMicro<FeedsInfo> {
        public static final int FEEDS_ID_FIELD_NUMBER = 1;
        public final PBBytesField feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int TYPE_FIELD_NUMBER = 2;
        /**
         * type and feed_type are separate varints at tags 16 and 24, and only type's value 1 has a
         * meaning given above.
         */
        public final PBUInt32Field type = PBField.initUInt32(0);
        public static final int FEED_TYPE_FIELD_NUMBER = 3;
        public final PBUInt32Field feed_type = PBField.initUInt32(0);
        public static final int PUBLISH_UIN_FIELD_NUMBER = 4;
        /**
         * publish_uin is an unsigned 64-bit varint at tag 32, kept beside publish_info, which
         * holds the publisher's nick, url and medals.
         */
        public final PBUInt64Field publish_uin = PBField.initUInt64(0L);
        public static final int PUBLISH_INFO_FIELD_NUMBER = 5;
        public PublishInfo publish_info = new PublishInfo();
        public static final int CREATE_TIME_FIELD_NUMBER = 6;
        /**
         * create_time is an unsigned 32-bit value at tag 48, which is field 6 with wire type 0.
         */
        public final PBUInt32Field create_time = PBField.initUInt32(0);
        public static final int FEED_INFO_FIELD_NUMBER = 7;
        /**
         * The four content sub messages (feed_info, pic_info, chang_info and live_info) all start
         * as empty instances, so every feed holds a slot for each kind.
         */
        public FeedInfo feed_info = new FeedInfo();
        public static final int PIC_INFO_FIELD_NUMBER = 8;
        public PicInfo pic_info = new PicInfo();
        public static final int CHANG_INFO_FIELD_NUMBER = 9;
        public ChangInfo chang_info = new ChangInfo();
        public static final int LIVE_INFO_FIELD_NUMBER = 10;
        public LiveInfo live_info = new LiveInfo();
        public static final int LBS_INFO_FIELD_NUMBER = 11;
        /**
         * LbsInfo comes from the feeds protocol package rather than from this file.
         */
        public com.tencent.ilivefeeds.FeedsProtocol.LbsInfo lbs_info = new com.tencent.ilivefeeds.FeedsProtocol.LbsInfo();
        public static final int LIKE_FIELD_NUMBER = 12;
        /**
         * like is a varint of its own at tag 96 (12 << 3), separate from like_info's like_number.
         */
        public final PBUInt32Field like = PBField.initUInt32(0);
        public static final int LIKE_INFO_FIELD_NUMBER = 13;
        public LikeInfo like_info = new LikeInfo();
        public static final int COMMENT_NUM_FIELD_NUMBER = 14;
        public final PBUInt32Field comment_num = PBField.initUInt32(0);
        public static final int COMMENTS_FIELD_NUMBER = 15;
        /**
         * The repeated comments are short video Comment messages at tag 122 (15 << 3 | 2).
         */
        public final PBRepeatMessageField<com.tencent.shortvideo.ProtocolShortVideoComments.Comment> comments = PBField.initRepeatMessage(com.tencent.shortvideo.ProtocolShortVideoComments.Comment.class);
        public static final int JUMP_URL_FIELD_NUMBER = 16;
        public final PBBytesField jump_url = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Sixteen entries; jump_url at field 16 gets tag 16 << 3 | 2 = 130, the only tag above
         * 127, so on the wire it takes two varint bytes, 0x82 0x01.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 42, 48, 58, 66, 74, 82, 90, 96, 106, 112, 122, 130}, new String[]{"feeds_id", "type", "feed_type", "publish_uin", "publish_info", "create_time", "feed_info", "pic_info", "chang_info", "live_info", "lbs_info", "like", "like_info", "comment_num", "comments", "jump_url"}, new Object[]{ByteStringMicro.EMPTY, 0, 0, 0L, null, 0, null, null, null, null, null, 0, null, 0, null, ByteStringMicro.EMPTY}, FeedsInfo.class);
    }

    /**
     * Asks for feeds older than start_time (0 for the newest).
     */
    public static final class ReadFollowFeedsReq extends MessageMicro<ReadFollowFeedsReq> {
        public static final int START_TIME_FIELD_NUMBER = 1;
        /**
         * start_time is an unsigned 64-bit varint at tag 8, and num and load_num follow as 32-bit
         * varints at tags 16 and 24.
         */
        public final PBUInt64Field start_time = PBField.initUInt64(0L);
        public static final int NUM_FIELD_NUMBER = 2;
        public final PBUInt32Field num = PBField.initUInt32(0);
        public static final int LOAD_NUM_FIELD_NUMBER = 3;
        public final PBUInt32Field load_num = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"start_time", "num", "load_num"}, new Object[]{0L, 0, 0}, ReadFollowFeedsReq.class);
    }

    /**
     * A page of feeds; end_flag 1 marks the last.
     */
    public static final class ReadFollowFeedsRsp extends MessageMicro<ReadFollowFeedsRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        /**
         * result is a signed int32, unlike this file's unsigned counters; under protobuf's int32
         * encoding a negative value goes out as a ten-byte varint.
         */
        public final PBInt32Field result = PBField.initInt32(0);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        /**
         * err_msg is a string at tag 18, which is field 2 with wire type 2.
         */
        public final PBStringField err_msg = PBField.initString("");
        public static final int END_FLAG_FIELD_NUMBER = 3;
        /**
         * end_flag is an unsigned varint at tag 24.
         */
        public final PBUInt32Field end_flag = PBField.initUInt32(0);
        public static final int INFOS_FIELD_NUMBER = 4;
        /**
         * Repeated FeedsInfo at tag 34, kept in the order the reply carries them.
         */
        public final PBRepeatMessageField<FeedsInfo> infos = PBField.initRepeatMessage(FeedsInfo.class);
        /**
         * The defaults line up by position: 0, the empty string, 0, and null for the repeated
         * infos.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 34}, new String[]{"result", "err_msg", "end_flag", "infos"}, new Object[]{0, "", 0, null}, ReadFollowFeedsRsp.class);
    }
}
