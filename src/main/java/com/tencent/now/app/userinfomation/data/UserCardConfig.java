package com.tencent.now.app.userinfomation.data;

/**
 * How a room shows a user's mini card: which room it is in, whether the user is the anchor or a
 * link-mic guest, whether the viewer may manage the user and whether the card offers the user's
 * page. The defaults are a plain card with the page button.
 */
public class UserCardConfig {
  public boolean isSpecialRoomType;
  public boolean isTargetAnchor;
  public boolean isLinkMicUser;
  public boolean canManage;
  public boolean isShowUserPageBtn = true;
  public String nickName;
  public int extra;
}
