/*
 * Holds the fields shared by the text, warning, notice, one-to-one and system message types that
 * extend it. A message starts in STATE_SENT unless setState changes it.
 */
package com.tencent.now.app.privatemessage.data;

import com.tencent.hy.kernel.account.VipInfo;

/**
 * One message of a private chat. Times are in seconds. showLeft and showTime are set by the adapter
 * for the row that draws the message.
 */
public class PMChatMessage {
  /**
   * A new object counts as sent, since state starts at STATE_SENT, so a message still on its way
   * has to be given STATE_SENDING explicitly.
   */
  public static final int STATE_SENT = 0;
  public static final int STATE_SENDING = 1;
  public static final int STATE_FAILED = 2;

  public boolean showLeft;
  public boolean showTime;

  /**
   * The other party of the chat; self tells whether this user wrote the message. The recent-chat
   * list keys names and unread counts by this uin, including for the user's own last message.
   */
  private long friendUin;
  private boolean self;
  private long time;
  private long msgSeq;
  private int state = STATE_SENT;
  private String content;
  private String avatarUrl;
  private String iconUrl;
  private VipInfo vipInfo;

  public long getFriendUin() {
    return friendUin;
  }

  public void setFriendUin(long friendUin) {
    this.friendUin = friendUin;
  }

  public boolean isSelf() {
    return self;
  }

  public void setSelf(boolean self) {
    this.self = self;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public long getMsgSeq() {
    return msgSeq;
  }

  public void setMsgSeq(long msgSeq) {
    this.msgSeq = msgSeq;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public VipInfo getVipInfo() {
    return vipInfo;
  }

  public void setVipInfo(VipInfo vipInfo) {
    this.vipInfo = vipInfo;
  }
}
