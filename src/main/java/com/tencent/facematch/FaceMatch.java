/*
 * Declares protobuf message classes built on MessageMicro, as request and response pairs for a
 * paged user list, marking a uid, a face check, adding to a list, and an unread-like count. Each
 * class pairs a static FieldMap, made of three parallel arrays of wire tags, field names and
 * defaults, with public PB field objects of the same names in the same order; callers read and set
 * those objects. ReadPageListRsp nests a repeated list of Userinfo, and each Userinfo nests
 * repeated InterestTag entries.
 */
package com.tencent.facematch;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBFloatField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class FaceMatch {
  public static final class ReadPageListRsp extends MessageMicro<ReadPageListRsp> {
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int APPEARANCE_LIST_FIELD_NUMBER = 3;
    public static final int NEXT_START_POS_FIELD_NUMBER = 4;
    public static final int IS_END_FIELD_NUMBER = 5;
    /**
     * Each tag is the field number shifted left three bits, ORed with the wire type. Here 8 is
     * field 1 as a varint, 18 and 26 are fields 2 and 3 as length-delimited, and 32 and 40 are
     * fields 4 and 5 as varints. The defaults line up with the tags, with null for the repeated
     * message field.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
			new int[] { 8, 18, 26, 32, 40 }, new String[] { "result", "err_msg", "appearance_list", 
			"next_start_pos", "is_end" }, new Object[] { Integer.valueOf(0), 
				"", null, Integer.valueOf(0), Integer.valueOf(0) }, ReadPageListRsp.class);
    /**
     * result is a signed int32, so a negative value is written as a ten-byte varint, unlike the
     * unsigned fields that follow.
     */
    public final PBInt32Field result = PBField.initInt32(0);
    public final PBStringField err_msg = PBField.initString("");
    /**
     * Starts empty. Each element is a complete Userinfo message encoded under tag 26.
     */
    public final PBRepeatMessageField<Userinfo> appearance_list = PBField.initRepeatMessage(Userinfo.class);
    public final PBUInt32Field next_start_pos = PBField.initUInt32(0);
    public final PBUInt32Field is_end = PBField.initUInt32(0);
  }

  /**
   * One user entry in a list page. Its twelve fields are numbered 1 to 12 in declaration order.
   */
  public static final class Userinfo extends MessageMicro<Userinfo> {
    public static final int UID_FIELD_NUMBER = 1;
    public static final int NICK_FIELD_NUMBER = 2;
    public static final int HEAD_URL_FIELD_NUMBER = 3;
    public static final int ALBUM_FIELD_NUMBER = 4;
    public static final int INTEREST_FIELD_NUMBER = 5;
    public static final int DISTANCE_FIELD_NUMBER = 6;
    public static final int LIKE_FLAG_FIELD_NUMBER = 7;
    public static final int GENDER_FIELD_NUMBER = 8;
    public static final int LEVEL_FIELD_NUMBER = 9;
    public static final int AGE_FIELD_NUMBER = 10;
    public static final int CAREER_FIELD_NUMBER = 11;
    public static final int SIGNATURE_FIELD_NUMBER = 12;
    /**
     * interest uses tag 42, field 5 length-delimited, and gets a null default because it is a
     * repeated message. The other length-delimited tags, 18, 26, 90 and 98, are the four string
     * fields. All remaining tags are varints.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 
			32, 42, 48, 56, 64, 72, 80, 90, 98 }, new String[] { "uid", "nick", "head_url", "album", 
				"interest", "distance", "like_flag", "gender", "level", "age", "career", "signature" }, 
				new Object[] { Long.valueOf(0L), "", "", Integer.valueOf(0), null, Integer.valueOf(0), 
					Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", "" }, 
					Userinfo.class);
    /**
     * uid is an unsigned 64-bit field, so its default is the Long 0L, while the uint32 fields use
     * Integer defaults.
     */
    public final PBUInt64Field uid = PBField.initUInt64(0L);
    public final PBStringField nick = PBField.initString("");
    public final PBStringField head_url = PBField.initString("");
    public final PBUInt32Field album = PBField.initUInt32(0);
    public final PBRepeatMessageField<FaceMatch.InterestTag> interest = PBField.initRepeatMessage(InterestTag.class);
    public final PBUInt32Field distance = PBField.initUInt32(0);
    public final PBUInt32Field like_flag = PBField.initUInt32(0);
    public final PBUInt32Field gender = PBField.initUInt32(0);
    public final PBUInt32Field level = PBField.initUInt32(0);
    public final PBUInt32Field age = PBField.initUInt32(0);
    public final PBStringField career = PBField.initString("");
    public final PBStringField signature = PBField.initString("");
  }

  public static final class InterestTag extends MessageMicro<InterestTag> {
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int TAG_VALUES_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, 
			new String[] { "type", "tag_values" }, new Object[] { Integer.valueOf(0), "" }, 
			InterestTag.class);
    public final PBUInt32Field type = PBField.initUInt32(0);
    /**
     * Repeated strings are held through PBStringField's repeat helper. The FieldMap still lists ""
     * as the default for tag 18.
     */
    public final PBRepeatField<String> tag_values = PBField.initRepeat(PBStringField.__repeatHelper__);
  }

  public static final class ReadPageListReq extends MessageMicro<ReadPageListReq> {
    public static final int LONGITUDE_FIELD_NUMBER = 1;
    public static final int LATITUDE_FIELD_NUMBER = 2;
    public static final int GENDER_FIELD_NUMBER = 3;
    public static final int START_INDEX_FIELD_NUMBER = 4;
    public static final int LIST_SIZE_FIELD_NUMBER = 5;
    public static final int LIST_TYPE_FIELD_NUMBER = 6;
    /**
     * Here longitude and latitude are strings under tags 10 and 18, fields 1 and 2
     * length-delimited. SetMarkReq and AddListReq send them as floats instead.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32, 40, 48 }, 
			new String[] { "longitude", "latitude", "gender", "start_index", "list_size", "list_type" }, 
			new Object[] { "", "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, 
			ReadPageListReq.class);
    public final PBStringField longitude = PBField.initString("");
    public final PBStringField latitude = PBField.initString("");
    public final PBUInt32Field gender = PBField.initUInt32(0);
    public final PBUInt32Field start_index = PBField.initUInt32(0);
    public final PBUInt32Field list_size = PBField.initUInt32(0);
    public final PBUInt32Field list_type = PBField.initUInt32(0);
  }

  public static final class SetMarkReq extends MessageMicro<SetMarkReq> {
    public static final int UID_FIELD_NUMBER = 1;
    public static final int TYPE_FIELD_NUMBER = 2;
    public static final int SOURCE_FIELD_NUMBER = 3;
    public static final int LONGITUDE_FIELD_NUMBER = 4;
    public static final int LATITUDE_FIELD_NUMBER = 5;
    public static final int LBS_TYPE_FIELD_NUMBER = 6;
    /**
     * Tags 37 and 45 are fields 4 and 5 with wire type 5, a fixed 32-bit value, to match the float
     * longitude and latitude. type is a uint64 like uid, with the default 0L.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 37, 45, 48 }, 
			new String[] { "uid", "type", "source", "longitude", "latitude", "lbs_type" }, 
			new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Float.valueOf(0.0F), 
				Float.valueOf(0.0F), Integer.valueOf(0) }, SetMarkReq.class);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
    public final PBUInt64Field type = PBField.initUInt64(0L);
    public final PBUInt32Field source = PBField.initUInt32(0);
    public final PBFloatField longitude = PBField.initFloat(0.0F);
    public final PBFloatField latitude = PBField.initFloat(0.0F);
    public final PBUInt32Field lbs_type = PBField.initUInt32(0);
  }

  public static final class SetMarkRsp extends MessageMicro<SetMarkRsp> {
    public static final int RET_CODE_FIELD_NUMBER = 1;
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, 
			new String[] { "ret_code", "err_msg" }, new Object[] { Integer.valueOf(0), "" }, 
			SetMarkRsp.class);
    /**
     * ret_code is unsigned here, while GetUnReadLikeNumRsp declares it as a signed int32.
     */
    public final PBUInt32Field ret_code = PBField.initUInt32(0);
    public final PBStringField err_msg = PBField.initString("");
  }

  public static final class CheckFaceReq extends MessageMicro<CheckFaceReq> {
    /**
     * All three arrays are empty, so this request carries no fields on the wire.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], 
			new Object[0], CheckFaceReq.class);
  }

  public static final class CheckFaceRsp extends MessageMicro<CheckFaceRsp> {
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int FACE_FLAG_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, 
			new String[] { "result", "face_flag" }, new Object[] { Integer.valueOf(0), 
				Integer.valueOf(0) }, CheckFaceRsp.class);
    public final PBUInt32Field result = PBField.initUInt32(0);
    public final PBUInt32Field face_flag = PBField.initUInt32(0);
  }

  public static final class AddListReq extends MessageMicro<AddListReq> {
    public static final int LONGITUDE_FIELD_NUMBER = 1;
    public static final int LATITUDE_FIELD_NUMBER = 2;
    public static final int SOURCE_FIELD_NUMBER = 3;
    public static final int GENDER_FIELD_NUMBER = 4;
    public static final int LBS_TYPE_FIELD_NUMBER = 5;
    /**
     * Tags 13 and 21 are fields 1 and 2 with wire type 5, so the float coordinates come first
     * here. SetMarkReq puts them at fields 4 and 5 instead.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 13, 21, 24, 32, 40 }, 
			new String[] { "longitude", "latitude", "source", "gender", "lbs_type" }, 
			new Object[] { Float.valueOf(0.0F), Float.valueOf(0.0F), Integer.valueOf(0), Integer.valueOf(0), 
				Integer.valueOf(0) }, AddListReq.class);
    public final PBFloatField longitude = PBField.initFloat(0.0F);
    public final PBFloatField latitude = PBField.initFloat(0.0F);
    public final PBUInt32Field source = PBField.initUInt32(0);
    public final PBUInt32Field gender = PBField.initUInt32(0);
    public final PBUInt32Field lbs_type = PBField.initUInt32(0);
  }

  public static final class AddListRsp extends MessageMicro<AddListRsp> {
    public static final int RET_CODE_FIELD_NUMBER = 1;
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int OP_LIMIT_FIELD_NUMBER = 3;
    /**
     * op_limit is field 3, a varint under tag 24, following the length-delimited err_msg at tag
     * 18.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 }, 
			new String[] { "ret_code", "err_msg", "op_limit" }, new Object[] { Integer.valueOf(0), "", 
				Integer.valueOf(0) }, AddListRsp.class);
    public final PBUInt32Field ret_code = PBField.initUInt32(0);
    public final PBStringField err_msg = PBField.initString("");
    public final PBUInt32Field op_limit = PBField.initUInt32(0);
  }

  public static final class GetUnReadLikeNumReq extends MessageMicro<GetUnReadLikeNumReq> {
    public static final int SOURCE_FIELD_NUMBER = 1;
    /**
     * A single varint field under tag 8, with the default 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, 
			new String[] { "source" }, new Object[] { Integer.valueOf(0) }, 
			GetUnReadLikeNumReq.class);
		
    public final PBUInt32Field source = PBField.initUInt32(0);
  }

  public static final class GetUnReadLikeNumRsp extends MessageMicro<GetUnReadLikeNumRsp> {
    public static final int RET_CODE_FIELD_NUMBER = 1;
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int UNREAD_LIKE_NUM_FIELD_NUMBER = 3;
    public static final int TOTAL_FIELD_NUMBER = 4;
    /**
     * Tags 8, 18, 24 and 32 are fields 1 to 4. unread_like_num and total are unsigned, while
     * ret_code is signed.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32 }, 
			new String[] { "ret_code", "err_msg", "unread_like_num", "total" }, 
			new Object[] { Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0) }, 
			GetUnReadLikeNumRsp.class);
    public final PBInt32Field ret_code = PBField.initInt32(0);
    public final PBStringField err_msg = PBField.initString("");
    public final PBUInt32Field unread_like_num = PBField.initUInt32(0);
    public final PBUInt32Field total = PBField.initUInt32(0);
  }
	
	
  /**
   * The constructor is private, so FaceMatch cannot be instantiated and only groups its nested
   * message classes.
   */
  private FaceMatch() {
  }
}
