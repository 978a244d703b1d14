/*
 * Each message class holds its fields as public PB field objects and a static __fieldMap__ built
 * from parallel arrays. Entry i of the tag, name and default arrays describes the i-th declared
 * field. A tag is the field number times 8 plus the wire type: 0 for varints, and 2 for strings,
 * bytes, nested messages and each element of the repeated fields here. The request carries only a
 * uid. The response nests AnchorDetail (with FeedsInfo and two OrderConfigs) and MixCoupons
 * (UserCoupon, Coupon, CouponBasic), while EvaluateInfo pairs sit inside User1v1EvaluateInfo.
 */
package com.tencent.onetoone;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of one-to-one chat (haiwan): how a user was rated in one-to-one chats,
 * as an anchor and as a fan, and an anchor's chat card (GetAnchorDetailReq/Rsp, sent as 30290/5).
 * The tree holds no .proto for the anchor card: its field numbers are numbered in the order the
 * readers use the fields.
 */
public final class OneToOneHaiWan {
    /**
     * Only a holder of the message classes; never instantiated.
     */
    private OneToOneHaiWan() {
    }

    /** The sum of the ratings given and how many there were. */
    public static final class EvaluateInfo extends MessageMicro<EvaluateInfo> {
        public final PBUInt32Field eval_points = PBField.initUInt32(0);
        public final PBUInt32Field eval_times = PBField.initUInt32(0);
        /**
         * 8 and 16 are fields 1 and 2 as varints. A mean rating is eval_points / eval_times, e.g.
         * 45 over 10 gives 4.5. An eval_times of 0, the default, leaves nothing to divide.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
                new String[]{"eval_points", "eval_times"}, new Object[]{0, 0}, EvaluateInfo.class);
    }

    /** The user's ratings as an anchor and as a fan (kept in the user's detail info). */
    public static final class User1v1EvaluateInfo extends MessageMicro<User1v1EvaluateInfo> {
        public EvaluateInfo eval_anchor = new EvaluateInfo();
        public EvaluateInfo eval_fan = new EvaluateInfo();
        /**
         * 10 and 18 are fields 1 and 2, wire type 2. Message fields take a null default and are
         * not final, so they can be replaced; each starts as an empty EvaluateInfo.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18},
                new String[]{"eval_anchor", "eval_fan"}, new Object[]{null, null}, User1v1EvaluateInfo.class);
    }

    /** Asks for the chat card of anchor uid. */
    public static final class GetAnchorDetailReq extends MessageMicro<GetAnchorDetailReq> {
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        /**
         * Tag 8 is field 1 as a varint; an unset uid reads as the 0L default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                new String[]{"uid"}, new Object[]{0L}, GetAnchorDetailReq.class);
    }

    /** The anchor's video feed: cover, video and its size, doodle picture. */
    public static final class FeedInfo extends MessageMicro<FeedInfo> {
        public final PBBytesField pic_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField video_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field video_width = PBField.initUInt32(0);
        public final PBUInt32Field video_hight = PBField.initUInt32(0);
        public final PBBytesField doodle_pic_url = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Tags 10, 18 and 42 are bytes fields 1, 2 and 5, so the three urls arrive as raw bytes,
         * not strings. Tags 24 and 32 are the varint width and height, fields 3 and 4.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 32, 42},
                new String[]{"pic_url", "video_url", "video_width", "video_hight", "doodle_pic_url"},
                new Object[]{ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, 0, ByteStringMicro.EMPTY}, FeedInfo.class);
    }

    public static final class PicItem extends MessageMicro<PicItem> {
        public final PBBytesField url = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * One bytes url as field 1 (tag 10).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"url"}, new Object[]{ByteStringMicro.EMPTY}, PicItem.class);
    }

    /** The anchor's pictures (shown for voice chats). */
    public static final class PicInfo extends MessageMicro<PicInfo> {
        public final PBRepeatMessageField<PicItem> infos = PBField.initRepeatMessage(PicItem.class);
        /**
         * Every PicItem goes out as its own record under tag 10 (field 1, wire type 2), in list
         * order.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"infos"}, new Object[]{null}, PicInfo.class);
    }

    public static final class FeedsInfo extends MessageMicro<FeedsInfo> {
        public FeedInfo feed_info = new FeedInfo();
        public PicInfo pic_info = new PicInfo();
        /**
         * Two nested messages: the video feed as field 1 and the pictures as field 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18},
                new String[]{"feed_info", "pic_info"}, new Object[]{null, null}, FeedsInfo.class);
    }

    /** What one chat costs: the gift to send, its price and the minutes it buys. */
    public static final class OrderConfig extends MessageMicro<OrderConfig> {
        public final PBUInt64Field gift_id = PBField.initUInt64(0L);
        public final PBUInt64Field price = PBField.initUInt64(0L);
        public final PBUInt64Field time = PBField.initUInt64(0L);
        /**
         * Fields 1 to 3, all unsigned 64-bit varints (tags 8, 16, 24). Video and audio chats each
         * get their own OrderConfig in AnchorDetail.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24},
                new String[]{"gift_id", "price", "time"}, new Object[]{0L, 0L, 0L}, OrderConfig.class);
    }

    public static final class AnchorDetail extends MessageMicro<AnchorDetail> {
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField nick = PBField.initString("");
        public final PBStringField avatar = PBField.initString("");
        public final PBStringField city = PBField.initString("");
        public final PBStringField signature = PBField.initString("");
        public final PBStringField score = PBField.initString("");
        public final PBStringField accept = PBField.initString("");
        public final PBUInt32Field user_state = PBField.initUInt32(0);
        public final PBRepeatField<String> personal_tags = PBField.initRepeat(PBStringField.__repeatHelper__);
        public FeedsInfo feeds_info = new FeedsInfo();
        public OrderConfig video_order_config = new OrderConfig();
        public OrderConfig audio_order_config = new OrderConfig();
        /**
         * Tags follow field numbers 1 to 12 in order. uid (8) and user_state (64 = 8 times 8) are
         * varints. The six strings (18 to 58), personal_tags (74) and the three messages (82, 90,
         * 98) use wire type 2. Each of the personal_tags is its own record under 74.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 26, 34, 42, 50, 58, 64, 74, 82, 90, 98},
                new String[]{"uid", "nick", "avatar", "city", "signature", "score", "accept", "user_state",
                        "personal_tags", "feeds_info", "video_order_config", "audio_order_config"},
                new Object[]{0L, "", "", "", "", "", "", 0, "", null, null, null}, AnchorDetail.class);
    }

    public static final class CouponBasic extends MessageMicro<CouponBasic> {
        public final PBUInt64Field create_time = PBField.initUInt64(0L);
        public final PBStringField desc = PBField.initString("");
        public final PBUInt64Field end_time = PBField.initUInt64(0L);
        public final PBUInt64Field price = PBField.initUInt64(0L);
        public final PBStringField title = PBField.initString("");
        public final PBUInt64Field use_time = PBField.initUInt64(0L);
        /**
         * Tags 8, 24, 32 and 48 are the varint fields 1, 3, 4 and 6; 18 and 42 are the strings
         * desc and title, fields 2 and 5.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 42, 48},
                new String[]{"create_time", "desc", "end_time", "price", "title", "use_time"},
                new Object[]{0L, "", 0L, 0L, "", 0L}, CouponBasic.class);
    }

    public static final class Coupon extends MessageMicro<Coupon> {
        public final PBStringField coupon_id = PBField.initString("");
        public final PBUInt32Field coupon_type = PBField.initUInt32(0);
        public final PBUInt32Field use_state = PBField.initUInt32(0);
        public CouponBasic coupon_basic = new CouponBasic();
        /**
         * coupon_id is a string (tag 10, field 1), and coupon_type and use_state are varints 2 and
         * 3. coupon_basic is nested message 4 (34 = 4 times 8 plus 2).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34},
                new String[]{"coupon_id", "coupon_type", "use_state", "coupon_basic"},
                new Object[]{"", 0, 0, null}, Coupon.class);
    }

    public static final class UserCoupon extends MessageMicro<UserCoupon> {
        public Coupon coupon = new Coupon();
        /**
         * Wraps one Coupon as field 1.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"coupon"}, new Object[]{null}, UserCoupon.class);
    }

    /** The coupons the asking user holds for this anchor, and which one to use first. */
    public static final class MixCoupons extends MessageMicro<MixCoupons> {
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField short_tip = PBField.initString("");
        public final PBStringField long_tip = PBField.initString("");
        public final PBRepeatMessageField<UserCoupon> coupons = PBField.initRepeatMessage(UserCoupon.class);
        public final PBUInt32Field use_index = PBField.initUInt32(0);
        /**
         * use_index points into coupons and is 0 by default, so an unset index picks the first
         * coupon. Check it against the list size, since an empty list has no index 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 40},
                new String[]{"uid", "short_tip", "long_tip", "coupons", "use_index"},
                new Object[]{0L, "", "", null, 0}, MixCoupons.class);
    }

    /** ret_code 0 is success. */
    public static final class GetAnchorDetailRsp extends MessageMicro<GetAnchorDetailRsp> {
        public final PBUInt32Field ret_code = PBField.initUInt32(0);
        public AnchorDetail user_info = new AnchorDetail();
        public MixCoupons coupons = new MixCoupons();
        /**
         * ret_code is field 1 (tag 8); user_info and coupons are nested messages 2 and 3 (tags 18
         * and 26).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26},
                new String[]{"ret_code", "user_info", "coupons"}, new Object[]{0, null, null}, GetAnchorDetailRsp.class);
    }
}
