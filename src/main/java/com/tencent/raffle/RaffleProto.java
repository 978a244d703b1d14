/*
 * Declares the raffle service's wire messages as micro protobuf classes grouped in one holder.
 * GetRaffleStatReq or QueryRaffleResultReq is answered with a RaffleStat, whose RaffleInfo lists
 * RaffleAward and RaffleRule entries. The ext bytes of RaffleStat and RaffleRule hold further
 * encoded messages that callers must parse a second time. Every message pairs public field objects
 * with a static __fieldMap__ whose tag, name and default arrays must line up, index by index, with
 * those fields.
 */
package com.tencent.raffle;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the room raffle service.
 */
public final class RaffleProto {
    /**
     * Private constructor: the class only groups the nested message types and cannot be
     * instantiated from outside.
     */
    private RaffleProto() {
    }

    /**
     * A raffle participant.
     */
    public static final class UserInfo extends MessageMicro<UserInfo> {
        /**
         * Each *_FIELD_NUMBER constant is the protobuf field number and must agree with the tag at
         * the same position in __fieldMap__; for example, uid's number 1 becomes tag 8.
         */
        public static final int UID_FIELD_NUMBER = 1;
        /**
         * uid is an unsigned 64-bit varint defaulting to 0L, so a payload without it reads back as
         * 0.
         */
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public static final int NICKNAME_FIELD_NUMBER = 2;
        /**
         * nickname and logo_url are raw bytes rather than strings, so callers pick the text
         * decoding when they display them.
         */
        public final PBBytesField nickname = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int LOGO_URL_FIELD_NUMBER = 3;
        public final PBBytesField logo_url = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * A tag is (field number << 3) | wire type: 8 = 1<<3|0 for the varint uid, and 18 = 2<<3|2
         * and 26 = 3<<3|2 for the length-delimited byte fields. Names and defaults follow the same
         * order, so reordering one array without the others breaks the mapping.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"uid", "nickname", "logo_url"}, new Object[]{0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, UserInfo.class);
    }

    /**
     * The gift a raffle rule asks for, or an award gives.
     */
    public static final class GiftInfo extends MessageMicro<GiftInfo> {
        public static final int GIFT_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field gift_id = PBField.initUInt32(0);
        public static final int GIFT_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field gift_type = PBField.initUInt32(0);
        public static final int PRICE_FIELD_NUMBER = 3;
        /**
         * price is an unsigned 32-bit varint; this code gives it no unit.
         */
        public final PBUInt32Field price = PBField.initUInt32(0);
        public static final int LOGO_URL_FIELD_NUMBER = 4;
        public final PBBytesField logo_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int TIMESTAMP_FIELD_NUMBER = 5;
        public final PBUInt32Field timestamp = PBField.initUInt32(0);
        /**
         * Tag 34 = 4<<3|2 marks logo_url as length-delimited, while 8, 16, 24 and 40 are the
         * varint tags of fields 1, 2, 3 and 5.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40}, new String[]{"gift_id", "gift_type", "price", "logo_url", "timestamp"}, new Object[]{0, 0, 0, ByteStringMicro.EMPTY, 0}, GiftInfo.class);
    }

    /**
     * One award of a raffle.
     */
    public static final class RaffleAward extends MessageMicro<RaffleAward> {
        public static final int TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field type = PBField.initUInt32(0);
        public static final int AWARD_DESC_FIELD_NUMBER = 2;
        public final PBBytesField award_desc = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int GIFT_NUM_FIELD_NUMBER = 3;
        public final PBUInt32Field gift_num = PBField.initUInt32(0);
        public static final int GIFT_INFO_FIELD_NUMBER = 4;
        /**
         * gift_info is a nested message held as a plain, non-final object; it starts as an empty
         * GiftInfo, so reads see default fields rather than null.
         */
        public GiftInfo gift_info = new GiftInfo();
        /**
         * The nested message's default in the map is null, while field 4 keeps tag 34 = 4<<3|2,
         * the length-delimited wire type used for embedded messages.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 34}, new String[]{"type", "award_desc", "gift_num", "gift_info"}, new Object[]{0, ByteStringMicro.EMPTY, 0, null}, RaffleAward.class);
    }

    /**
     * One condition to join a raffle; ext holds the rule's own data (a GiftInfo for gift rules).
     */
    public static final class RaffleRule extends MessageMicro<RaffleRule> {
        public static final int TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field type = PBField.initUInt32(0);
        public static final int DESC_FIELD_NUMBER = 2;
        public final PBBytesField desc = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int TOTAL_NUM_FIELD_NUMBER = 3;
        /**
         * type and total_num are uint32 varints that read as 0 when the payload leaves them out.
         */
        public final PBUInt32Field total_num = PBField.initUInt32(0);
        public static final int EXT_FIELD_NUMBER = 4;
        /**
         * ext is opaque bytes here; for gift rules a caller must parse them as a GiftInfo before
         * any gift field can be read.
         */
        public final PBBytesField ext = PBField.initBytes(ByteStringMicro.EMPTY);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 34}, new String[]{"type", "desc", "total_num", "ext"}, new Object[]{0, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY}, RaffleRule.class);
    }

    /**
     * How far the viewer got with one rule.
     */
    public static final class RaffleRuleProgress extends MessageMicro<RaffleRuleProgress> {
        public static final int RULE_FIELD_NUMBER = 1;
        /**
         * Each progress entry carries its own RaffleRule instance rather than an index into
         * RaffleInfo.rule.
         */
        public RaffleRule rule = new RaffleRule();
        public static final int COMPLETED_NUM_FIELD_NUMBER = 2;
        public final PBUInt32Field completed_num = PBField.initUInt32(0);
        /**
         * Tag 10 = 1<<3|2 is the embedded rule; tag 16 = 2<<3|0 is the varint completed_num.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"rule", "completed_num"}, new Object[]{null, 0}, RaffleRuleProgress.class);
    }

    /**
     * What a raffle gives and asks.
     */
    public static final class RaffleInfo extends MessageMicro<RaffleInfo> {
        public static final int AWARD_FIELD_NUMBER = 1;
        /**
         * Repeated fields start empty; when decoding, PBRepeatMessageField builds RaffleAward
         * elements from the class given here.
         */
        public final PBRepeatMessageField<RaffleAward> award = PBField.initRepeatMessage(RaffleAward.class);
        public static final int RULE_FIELD_NUMBER = 2;
        public final PBRepeatMessageField<RaffleRule> rule = PBField.initRepeatMessage(RaffleRule.class);
        /**
         * Both repeated message fields use wire type 2 (tags 10 and 18) and have null defaults.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"award", "rule"}, new Object[]{null, null}, RaffleInfo.class);
    }

    /**
     * A raffle's state; ext holds an ExtRaffleStat while it runs (status 1) and an ExtRaffleResult once drawn (status 2).
     */
    public static final class RaffleStat extends MessageMicro<RaffleStat> {
        public static final int UNIQ_ID_FIELD_NUMBER = 1;
        /**
         * uniq_id is the raffle's id as bytes, the same form QueryRaffleResultReq.uniq_id takes,
         * so the value can be passed back unchanged.
         */
        public final PBBytesField uniq_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int STATUS_FIELD_NUMBER = 2;
        public final PBUInt32Field status = PBField.initUInt32(0);
        public static final int INFO_FIELD_NUMBER = 3;
        /**
         * info is a nested message instance and stays an empty RaffleInfo when the payload does
         * not carry it.
         */
        public RaffleInfo info = new RaffleInfo();
        public static final int USER_NUM_FIELD_NUMBER = 4;
        public final PBUInt32Field user_num = PBField.initUInt32(0);
        public static final int MSG_NUM_FIELD_NUMBER = 5;
        public final PBUInt32Field msg_num = PBField.initUInt32(0);
        public static final int EXT_FIELD_NUMBER = 6;
        /**
         * What ext holds depends on status, so read status first to choose ExtRaffleStat or
         * ExtRaffleResult as the parse target.
         */
        public final PBBytesField ext = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Six fields in order: uniq_id 10, status 16, info 26, user_num 32, msg_num 40 and ext 50;
         * for example, 50 = 6<<3|2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32, 40, 50}, new String[]{"uniq_id", "status", "info", "user_num", "msg_num", "ext"}, new Object[]{ByteStringMicro.EMPTY, 0, null, 0, 0, ByteStringMicro.EMPTY}, RaffleStat.class);
    }

    /**
     * The viewer's progress on the rules of a running raffle.
     */
    public static final class ExtRaffleStat extends MessageMicro<ExtRaffleStat> {
        public static final int RULE_PROGRESS_FIELD_NUMBER = 1;
        /**
         * Each entry carries its own rule together with the viewer's completed count.
         */
        public final PBRepeatMessageField<RaffleRuleProgress> rule_progress = PBField.initRepeatMessage(RaffleRuleProgress.class);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"rule_progress"}, new Object[]{null}, ExtRaffleStat.class);
    }

    /**
     * The draw: winners and the others.
     */
    public static final class ExtRaffleResult extends MessageMicro<ExtRaffleResult> {
        public static final int WINNER_FIELD_NUMBER = 1;
        /**
         * Both lists reuse UserInfo, so a participant decodes the same way whether listed as
         * winner or loser.
         */
        public final PBRepeatMessageField<UserInfo> winner = PBField.initRepeatMessage(UserInfo.class);
        public static final int LOSER_FIELD_NUMBER = 2;
        public final PBRepeatMessageField<UserInfo> loser = PBField.initRepeatMessage(UserInfo.class);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"winner", "loser"}, new Object[]{null, null}, ExtRaffleResult.class);
    }

    /**
     * Asks the room's current raffle.
     */
    public static final class GetRaffleStatReq extends MessageMicro<GetRaffleStatReq> {
        public static final int ANCHORUID_FIELD_NUMBER = 1;
        /**
         * anchoruid is a uint64, while rootid and subroomid are uint32.
         */
        public final PBUInt64Field anchoruid = PBField.initUInt64(0L);
        public static final int ROOTID_FIELD_NUMBER = 2;
        public final PBUInt32Field rootid = PBField.initUInt32(0);
        public static final int SUBROOMID_FIELD_NUMBER = 3;
        public final PBUInt32Field subroomid = PBField.initUInt32(0);
        public static final int STAT_FIELD_NUMBER = 4;
        /**
         * stat is a plain uint32 whose meaning this code does not define.
         */
        public final PBUInt32Field stat = PBField.initUInt32(0);
        /**
         * All four fields are varints: tags 8, 16, 24 and 32 for field numbers 1 to 4.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"anchoruid", "rootid", "subroomid", "stat"}, new Object[]{0L, 0, 0, 0}, GetRaffleStatReq.class);
    }

    /**
     * result 0 on success.
     */
    public static final class GetRaffleStatRsp extends MessageMicro<GetRaffleStatRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        /**
         * Check result before using stat, since stat stays an empty RaffleStat when the server
         * leaves it out.
         */
        public final PBUInt32Field result = PBField.initUInt32(0);
        public static final int ERRMSG_FIELD_NUMBER = 2;
        /**
         * errmsg is raw bytes, so the caller decodes it to text.
         */
        public final PBBytesField errmsg = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int STAT_FIELD_NUMBER = 3;
        public RaffleStat stat = new RaffleStat();
        /**
         * Tags 8 (varint result), 18 (bytes errmsg) and 26 (embedded stat) follow (number << 3) |
         * wire type.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"result", "errmsg", "stat"}, new Object[]{0, ByteStringMicro.EMPTY, null}, GetRaffleStatRsp.class);
    }

    /**
     * Asks one raffle by its id.
     */
    public static final class QueryRaffleResultReq extends MessageMicro<QueryRaffleResultReq> {
        public static final int UNIQ_ID_FIELD_NUMBER = 1;
        /**
         * uniq_id takes the bytes from an earlier RaffleStat.uniq_id.
         */
        public final PBBytesField uniq_id = PBField.initBytes(ByteStringMicro.EMPTY);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"uniq_id"}, new Object[]{ByteStringMicro.EMPTY}, QueryRaffleResultReq.class);
    }

    /**
     * result 0 on success.
     */
    public static final class QueryRaffleResultRsp extends MessageMicro<QueryRaffleResultRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBUInt32Field result = PBField.initUInt32(0);
        public static final int ERRMSG_FIELD_NUMBER = 2;
        public final PBBytesField errmsg = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int STAT_FIELD_NUMBER = 3;
        /**
         * The same layout as GetRaffleStatRsp, field for field: same numbers, types and tags.
         */
        public RaffleStat stat = new RaffleStat();
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"result", "errmsg", "stat"}, new Object[]{0, ByteStringMicro.EMPTY, null}, QueryRaffleResultRsp.class);
    }

    /**
     * Asks whether the anchor's more-panel offers the raffle button in this room.
     */
    public static final class QueryShowButtonReq extends MessageMicro<QueryShowButtonReq> {
        public static final int ROOTID_FIELD_NUMBER = 1;
        public final PBUInt32Field rootid = PBField.initUInt32(0);
        public static final int SUBROOM_FIELD_NUMBER = 2;
        /**
         * This field is named subroom, while GetRaffleStatReq names it subroomid; both are uint32.
         */
        public final PBUInt32Field subroom = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"rootid", "subroom"}, new Object[]{0, 0}, QueryShowButtonReq.class);
    }

    /**
     * result 0 on success; show_button 1 shows the button.
     */
    public static final class QueryShowButtonRsp extends MessageMicro<QueryShowButtonRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBUInt32Field result = PBField.initUInt32(0);
        public static final int ERRMSG_FIELD_NUMBER = 2;
        public final PBBytesField errmsg = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int SHOW_BUTTON_FIELD_NUMBER = 3;
        public final PBUInt32Field show_button = PBField.initUInt32(0);
        /**
         * Tags 8, 18 and 24: varint result, bytes errmsg and varint show_button.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"result", "errmsg", "show_button"}, new Object[]{0, ByteStringMicro.EMPTY, 0}, QueryShowButtonRsp.class);
    }
}
