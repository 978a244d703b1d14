package com.tencent.now.app.room.bizplugin.linkmicplugin.data;

/**
 * The user on the other end of a link mic: who it is, the link's id and fans room, when the anchor
 * allowed it (server time in seconds), the audience's media type and the link type (0 audio, 1 video).
 */
public class LinkUserInfo {
  public long uid;
  public long uin;
  public String nickName;
  public String headUrl;
  public String linkMicId;
  public long fansRoomId;
  public long allowLinkTime;
  public int audienceMediaType;
  public int linkType;
  /** The linked user's type; the on-mic time report marks type 1. */
  public int userType;
}
