/*
 * Protocol-buffer message classes built on MessageMicro, for live-room player lists and offline
 * singing sessions. Each message has a static __fieldMap__ that pairs wire tags with field names
 * and defaults, plus one PB field object per field. A tag is the field number shifted left by 3,
 * ORed with the wire type, so 8 is field 1 as a varint and 18 is field 2 as length-delimited.
 * PLAYLIST describes a single player and appears inside GetLivePlayersRsp, OfflineKSongMsg and
 * PushLivePlayerMsg, while OfflineKSongRecord wraps a list of OfflineKSongMsg.
 */
package com.tencent.offlinesong;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * A holder class only; the private constructor keeps it from being instantiated.
 */
public final class ilive_live_competition
{
  private ilive_live_competition() {}

  public static final class CheckLivePermissionReq
    extends MessageMicro<CheckLivePermissionReq>
  {
    /**
     * The empty arrays mean this request carries no fields at all.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], CheckLivePermissionReq.class);
  }
  
  public static final class CheckLivePermissionRsp
    extends MessageMicro<CheckLivePermissionRsp>
  {
    public static final int ERRMSG_FIELD_NUMBER = 2;
    public static final int RET_FIELD_NUMBER = 1;
    /**
     * Tag 8 is field 1 (ret) as a varint and tag 18 is field 2 (errmsg) as a string, with defaults
     * 0 and "".
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "ret", "errmsg" }, new Object[] { Integer.valueOf(0), "" }, CheckLivePermissionRsp.class);
    public final PBUInt32Field ret = PBField.initUInt32(0);
    public final PBStringField errmsg = PBField.initString("");
  }
  
  public static final class GetLivePlayersReq
    extends MessageMicro<GetLivePlayersReq>
  {
    public static final int ROOMID_FIELD_NUMBER = 1;
    /**
     * The default is a Long because roomid is a uint64 field.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "roomid" }, new Object[] { Long.valueOf(0L) }, GetLivePlayersReq.class);
    public final PBUInt64Field roomid = PBField.initUInt64(0L);
  }
  
  public static final class GetLivePlayersRsp
    extends MessageMicro<GetLivePlayersRsp>
  {
    public static final int ERRMSG_FIELD_NUMBER = 2;
    public static final int LIVE_ID_FIELD_NUMBER = 4;
    public static final int PLAYERS_FIELD_NUMBER = 3;
    public static final int RET_FIELD_NUMBER = 1;
    /**
     * The default for the repeated field players is null. Position in the arrays, not declaration
     * order, links each tag to its name: 26 is 3<<3|2 for players and 32 is 4<<3|0 for live_id.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32 }, new String[] { "ret", "errmsg", "players", "live_id" }, new Object[] { Integer.valueOf(0), "", null, Integer.valueOf(0) }, GetLivePlayersRsp.class);
    public final PBStringField errmsg = PBField.initString("");
    public final PBUInt32Field live_id = PBField.initUInt32(0);
    public final PBRepeatMessageField<ilive_live_competition.PLAYLIST> players = PBField.initRepeatMessage(ilive_live_competition.PLAYLIST.class);
    public final PBUInt32Field ret = PBField.initUInt32(0);
  }
  
  public static final class OfflineKSongMsg
    extends MessageMicro<OfflineKSongMsg>
  {
    public static final int ACTIVE_SINGER_FIELD_NUMBER = 8;
    public static final int ANCHOR_UID_FIELD_NUMBER = 4;
    public static final int DAY_FIELD_NUMBER = 2;
    public static final int END_TIME_FIELD_NUMBER = 6;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int NAME_FIELD_NUMBER = 3;
    public static final int ROOM_ID_FIELD_NUMBER = 9;
    public static final int SINGER_UIDS_FIELD_NUMBER = 7;
    public static final int START_TIME_FIELD_NUMBER = 5;
    /**
     * The nine tags run through fields 1 to 9 in order. For example, 58 is 7<<3|2 for singer_uids
     * and 72 is 9<<3|0 for room_id. The default type follows each field, so day gets a Long as a
     * uint64 and start_time gets an Integer as a uint32.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32, 40, 48, 58, 66, 72 }, new String[] { "id", "day", "name", "anchor_uid", "start_time", "end_time", "singer_uids", "active_singer", "room_id" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), "", Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), null, null, Integer.valueOf(0) }, OfflineKSongMsg.class);
    /**
     * Field 8 is held as a plain nested PLAYLIST instance rather than a PB field wrapper, and it
     * is not final.
     */
    public ilive_live_competition.PLAYLIST active_singer = new ilive_live_competition.PLAYLIST();
    public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    public final PBUInt64Field day = PBField.initUInt64(0L);
    public final PBUInt32Field end_time = PBField.initUInt32(0);
    public final PBUInt32Field id = PBField.initUInt32(0);
    public final PBStringField name = PBField.initString("");
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    /**
     * Elements are full PLAYLIST messages carrying uid, nick and logo, not bare numbers.
     */
    public final PBRepeatMessageField<ilive_live_competition.PLAYLIST> singer_uids = PBField.initRepeatMessage(ilive_live_competition.PLAYLIST.class);
    public final PBUInt32Field start_time = PBField.initUInt32(0);
  }
  
  public static final class OfflineKSongRecord
    extends MessageMicro<OfflineKSongRecord>
  {
    public static final int MSG_FIELD_NUMBER = 1;
    /**
     * Tag 10 is 1<<3|2, a length-delimited repeated OfflineKSongMsg.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "msg" }, new Object[] { null }, OfflineKSongRecord.class);
    public final PBRepeatMessageField<ilive_live_competition.OfflineKSongMsg> msg = PBField.initRepeatMessage(ilive_live_competition.OfflineKSongMsg.class);
  }
  
  public static final class PLAYLIST
    extends MessageMicro<PLAYLIST>
  {
    public static final int IS_ON_STAGE_FIELD_NUMBER = 2;
    public static final int LOGO_FIELD_NUMBER = 4;
    public static final int NICK_FIELD_NUMBER = 3;
    public static final int UID_FIELD_NUMBER = 1;
    /**
     * Tag 34 is 4<<3|2, making logo a string field, while tags 8 and 16 are the varints uid and
     * is_on_stage.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34 }, new String[] { "uid", "is_on_stage", "nick", "logo" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), "", "" }, PLAYLIST.class);
    public final PBUInt32Field is_on_stage = PBField.initUInt32(0);
    public final PBStringField logo = PBField.initString("");
    public final PBStringField nick = PBField.initString("");
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }
  
  public static final class PushLivePlayerMsg
    extends MessageMicro<PushLivePlayerMsg>
  {
    public static final int PLAYERS_FIELD_NUMBER = 1;
    /**
     * Tag 10 is field 1, a repeated PLAYLIST list.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "players" }, new Object[] { null }, PushLivePlayerMsg.class);
    public final PBRepeatMessageField<ilive_live_competition.PLAYLIST> players = PBField.initRepeatMessage(ilive_live_competition.PLAYLIST.class);
  }
}
