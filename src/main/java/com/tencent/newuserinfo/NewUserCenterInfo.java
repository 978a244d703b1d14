/*
 * Declares the request and response for reading one user's personal information, the request and
 * response for changing their details, and the nested blocks a response carries.
 * GetPersonalInfoRsp gathers basic info, details, follow counts, the owned and joined fan groups,
 * gift totals, levels, medals and money, each as its own nested message. ChangePersonalInfoReq
 * carries only a UserDetailInfo. Every class pairs its field objects with a static field map whose
 * tag, name and default arrays line up by index, each tag being (field number << 3) | wire type.
 */
package com.tencent.newuserinfo;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Micro protobuf messages of the user centre: a user's personal information as the user page
 * reads it. The basic info, fan group and follow relation keep the field numbers of the nano
 * messages in newuserinfo.nano.
 */
public final class NewUserCenterInfo {
    private NewUserCenterInfo() {
    }

    /**
     * Field numbers run 1 to 9 and 11 to 14, and 10 is skipped. That is why has_dynamics has tag
     * 88 (11 << 3) right after authentication's 72 (9 << 3). Adding a field here means extending
     * the tag, name and default arrays at the same position.
     */
    public static final class UserBasicInfo extends MessageMicro<UserBasicInfo> {
        public final PBUInt64Field user_id = PBField.initUInt64(0L);
        public final PBStringField user_nick = PBField.initString("");
        public final PBUInt32Field user_gender = PBField.initUInt32(0);
        /**
         * The logo URLs, signature, decoration URL and verify info are bytes fields, not strings,
         * so readers must turn them into text themselves.
         */
        public final PBBytesField user_logo_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField user_logo_url_hd = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field explicit_uid = PBField.initUInt32(0);
        public final PBBytesField signature = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * fan_qun is a uint64 at field 8 with tag 64, while explicit_uid is only a uint32.
         */
        public final PBUInt64Field fan_qun = PBField.initUInt64(0L);
        public final PBUInt32Field authentication = PBField.initUInt32(0);
        public final PBUInt32Field has_dynamics = PBField.initUInt32(0);
        public final PBBytesField decorate_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field vip_user = PBField.initUInt32(0);
        public final PBBytesField v_verify_info = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Tag 18 makes user_nick length-delimited (2 << 3 | 2), and 24 makes user_gender a varint
         * (3 << 3). Each ByteStringMicro.EMPTY default sits at the same index as its bytes field.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 24, 34, 42, 48, 58, 64, 72, 88, 98, 104, 114},
                new String[]{"user_id", "user_nick", "user_gender", "user_logo_url", "user_logo_url_hd",
                        "explicit_uid", "signature", "fan_qun", "authentication", "has_dynamics",
                        "decorate_url", "vip_user", "v_verify_info"},
                new Object[]{0L, "", 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0,
                        ByteStringMicro.EMPTY, 0L, 0, 0, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY},
                UserBasicInfo.class);
    }

    /** An interest kind and the user's values of it. */
    public static final class InterestTag extends MessageMicro<InterestTag> {
        public final PBUInt32Field type = PBField.initUInt32(0);
        /**
         * A repeated string at field 2, hence the length-delimited tag 18. Its map default is the
         * empty string, as for a single string field.
         */
        public final PBRepeatField<String> tag_values = PBField.initRepeat(PBStringField.__repeatHelper__);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18},
                new String[]{"type", "tag_values"}, new Object[]{0, ""}, InterestTag.class);
    }

    /**
     * Field numbers 1 to 13 in order. age travels as a string, not a number, while constellation,
     * mood, career and now_status are uint32 varints.
     */
    public static final class UserDetailInfo extends MessageMicro<UserDetailInfo> {
        public final PBStringField age = PBField.initString("");
        public final PBUInt32Field constellation = PBField.initUInt32(0);
        public final PBUInt32Field make_friend_mood = PBField.initUInt32(0);
        public final PBUInt32Field make_friend_career = PBField.initUInt32(0);
        public final PBStringField hometown = PBField.initString("");
        public final PBStringField qq_home_town = PBField.initString("");
        public final PBStringField school = PBField.initString("");
        public final PBStringField company = PBField.initString("");
        /**
         * personal_tags and pic_urls are repeated strings, and interest_tags is a list of
         * InterestTag messages whose map default is null.
         */
        public final PBRepeatField<String> personal_tags = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBRepeatMessageField<InterestTag> interest_tags = PBField.initRepeatMessage(InterestTag.class);
        public final PBRepeatField<String> pic_urls = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBUInt32Field now_status = PBField.initUInt32(0);
        /**
         * personal_tags_1v1 is a single bytes field, unlike the repeated string list
         * personal_tags.
         */
        public final PBBytesField personal_tags_1v1 = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Tags run from 10 (1 << 3 | 2) for age to 106 (13 << 3 | 2) for personal_tags_1v1. The
         * varints are 16, 24, 32 and 96, and the repeated fields are 74, 82 and 90.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 24, 32, 42, 50, 58, 66, 74, 82, 90, 96, 106},
                new String[]{"age", "constellation", "make_friend_mood", "make_friend_career", "hometown",
                        "qq_home_town", "school", "company", "personal_tags", "interest_tags", "pic_urls",
                        "now_status", "personal_tags_1v1"},
                new Object[]{"", 0, 0, 0, "", "", "", "", "", null, "", 0, ByteStringMicro.EMPTY},
                UserDetailInfo.class);
    }

    /**
     * Fields 1 to 3, all uint32 varints (tags 8, 16, 24). is_followed is carried as an integer,
     * not a bool.
     */
    public static final class FollowRelation extends MessageMicro<FollowRelation> {
        public final PBUInt32Field total_follows = PBField.initUInt32(0);
        public final PBUInt32Field total_fans = PBField.initUInt32(0);
        public final PBUInt32Field is_followed = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24},
                new String[]{"total_follows", "total_fans", "is_followed"}, new Object[]{0, 0, 0},
                FollowRelation.class);
    }

    /**
     * fan_group_name is bytes here, while group_name in FanGroupInfo is a string. bg and frame are
     * uint32, and the uid is a uint64 at field 4 (tag 32).
     */
    public static final class FanGroupLogo extends MessageMicro<FanGroupLogo> {
        public final PBBytesField fan_group_name = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field fan_group_bg = PBField.initUInt32(0);
        public final PBUInt32Field fan_group_frame = PBField.initUInt32(0);
        public final PBUInt64Field fan_group_uid = PBField.initUInt64(0L);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32},
                new String[]{"fan_group_name", "fan_group_bg", "fan_group_frame", "fan_group_uid"},
                new Object[]{ByteStringMicro.EMPTY, 0, 0, 0L}, FanGroupLogo.class);
    }

    /**
     * uid is a uint64 varint at tag 8, and avatar is a string at 2 << 3 | 2 = 18.
     */
    public static final class GroupMember extends MessageMicro<GroupMember> {
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField avatar = PBField.initString("");
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18},
                new String[]{"uid", "avatar"}, new Object[]{0L, ""}, GroupMember.class);
    }

    /** The fan group a user owns. */
    public static final class FanGroupInfo extends MessageMicro<FanGroupInfo> {
        public final PBStringField group_name = PBField.initString("");
        /**
         * The logo is a nested message at field 2 (tag 18). member_count at field 4 (tag 32) is
         * its own field and is not computed from members.
         */
        public FanGroupLogo group_logo = new FanGroupLogo();
        public final PBRepeatMessageField<GroupMember> members = PBField.initRepeatMessage(GroupMember.class);
        public final PBUInt32Field member_count = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 32},
                new String[]{"group_name", "group_logo", "members", "member_count"},
                new Object[]{"", null, null, 0}, FanGroupInfo.class);
    }

    /** A fan group the user has joined, with the user's level in it. */
    public static final class JoinedFansGroup extends MessageMicro<JoinedFansGroup> {
        public final PBUInt32Field fan_group_level = PBField.initUInt32(0);
        /**
         * A nested FanGroupLogo at field 2 (tag 18), created empty and with a null map default.
         */
        public FanGroupLogo fan_group_logo = new FanGroupLogo();
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18},
                new String[]{"fan_group_level", "fan_group_logo"}, new Object[]{0, null},
                JoinedFansGroup.class);
    }

    /**
     * charm and gift_total are uint32 varints at fields 1 and 2.
     */
    public static final class GiftCharmInfo extends MessageMicro<GiftCharmInfo> {
        public final PBUInt32Field charm = PBField.initUInt32(0);
        public final PBUInt32Field gift_total = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
                new String[]{"charm", "gift_total"}, new Object[]{0, 0}, GiftCharmInfo.class);
    }

    /**
     * Identifies a medal by id and version and carries its name and level. GetPersonalInfoRsp uses
     * it directly for the nobility medal, and ActivityMedalInfo uses it as a list.
     */
    public static final class MedalInfo extends MessageMicro<MedalInfo> {
        public final PBUInt32Field medal_id = PBField.initUInt32(0);
        public final PBUInt32Field medal_version = PBField.initUInt32(0);
        public final PBStringField medal_name = PBField.initString("");
        public final PBUInt32Field medal_level = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32},
                new String[]{"medal_id", "medal_version", "medal_name", "medal_level"},
                new Object[]{0, 0, "", 0}, MedalInfo.class);
    }

    /**
     * medal_num at tag 8 is sent separately from the medal_info list at tag 18.
     */
    public static final class ActivityMedalInfo extends MessageMicro<ActivityMedalInfo> {
        public final PBUInt32Field medal_num = PBField.initUInt32(0);
        public final PBRepeatMessageField<MedalInfo> medal_info = PBField.initRepeatMessage(MedalInfo.class);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18},
                new String[]{"medal_num", "medal_info"}, new Object[]{0, null}, ActivityMedalInfo.class);
    }

    /** A level: the user's level, or the nobility level. */
    public static final class LevelInfo extends MessageMicro<LevelInfo> {
        /**
         * GetPersonalInfoRsp uses this type twice, as user_level and nobel_level.
         */
        public final PBUInt32Field level = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                new String[]{"level"}, new Object[]{0}, LevelInfo.class);
    }

    /** The user's money: income that can be drawn, in cents, and the coin balance. */
    public static final class TreasureInfo extends MessageMicro<TreasureInfo> {
        /**
         * usable_income is a uint64 and balance a uint32, both varints at tags 8 and 16.
         */
        public final PBUInt64Field usable_income = PBField.initUInt64(0L);
        public final PBUInt32Field balance = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
                new String[]{"usable_income", "balance"}, new Object[]{0L, 0}, TreasureInfo.class);
    }

    /** Asks for one user's personal information; mask selects the blocks, source the caller. */
    public static final class GetPersonalInfoReq extends MessageMicro<GetPersonalInfoReq> {
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        /**
         * mask and source are plain uint32 varints at fields 2 and 3 (tags 16 and 24).
         */
        public final PBUInt32Field mask = PBField.initUInt32(0);
        public final PBUInt32Field source = PBField.initUInt32(0);
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24},
                new String[]{"uid", "mask", "source"}, new Object[]{0L, 0, 0}, GetPersonalInfoReq.class);
    }

    /**
     * err_code is an int32, so a negative code is encoded as a 10-byte varint, as protobuf does
     * for any negative int32.
     */
    public static final class GetPersonalInfoRsp extends MessageMicro<GetPersonalInfoRsp> {
        public final PBInt32Field err_code = PBField.initInt32(0);
        /**
         * The nested blocks are non-final fields created empty, so on a fresh response each one
         * reads as its defaults instead of null.
         */
        public UserBasicInfo user_basic_info = new UserBasicInfo();
        public UserDetailInfo user_detail_info = new UserDetailInfo();
        public FollowRelation follow_relation = new FollowRelation();
        public FanGroupInfo fan_group_info = new FanGroupInfo();
        public final PBRepeatMessageField<JoinedFansGroup> joined_fan_group = PBField.initRepeatMessage(JoinedFansGroup.class);
        public GiftCharmInfo gift_charm = new GiftCharmInfo();
        public LevelInfo user_level = new LevelInfo();
        public MedalInfo nobility_medal_info = new MedalInfo();
        public ActivityMedalInfo activity_medal_info = new ActivityMedalInfo();
        public TreasureInfo treasure = new TreasureInfo();
        public LevelInfo nobel_level = new LevelInfo();
        /**
         * Field 1 is a varint (tag 8), and fields 2 to 12 are all length-delimited, from 18 for
         * user_basic_info up to 98 (12 << 3 | 2) for nobel_level. joined_fan_group at 50 is the
         * only repeated block, and every block has a null map default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 26, 34, 42, 50, 58, 66, 74, 82, 90, 98},
                new String[]{"err_code", "user_basic_info", "user_detail_info", "follow_relation",
                        "fan_group_info", "joined_fan_group", "gift_charm", "user_level",
                        "nobility_medal_info", "activity_medal_info", "treasure", "nobel_level"},
                new Object[]{0, null, null, null, null, null, null, null, null, null, null, null},
                GetPersonalInfoRsp.class);
    }

    /** Changes the signed-in user's details; only the fields set are changed. */
    public static final class ChangePersonalInfoReq extends MessageMicro<ChangePersonalInfoReq> {
        /**
         * Only field 2 is declared (2 << 3 | 2 = 18), so this message has no field 1.
         */
        public UserDetailInfo user_detail_info = new UserDetailInfo();
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{18},
                new String[]{"user_detail_info"}, new Object[]{null}, ChangePersonalInfoReq.class);
    }

    public static final class ChangePersonalInfoRsp extends MessageMicro<ChangePersonalInfoRsp> {
        /**
         * result_code is an int32 at tag 8 and error_msg a string at tag 18.
         */
        public final PBInt32Field result_code = PBField.initInt32(0);
        public final PBStringField error_msg = PBField.initString("");
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18},
                new String[]{"result_code", "error_msg"}, new Object[]{0, ""}, ChangePersonalInfoRsp.class);
    }
}
