package com.tencent.now.app.privatemessage.data;

/**
 * A notice of the notice session (favorite, comment, follow...): noticeType says which, the sender
 * is the user who caused it.
 */
public class PMNoticeSystemMessage extends PMChatMessage {
  private long senderUin = -1;
  private String senderAvatarUrl;
  private String nickName;
  private String coverUrl;
  private String description;
  private int noticeType;

  public long getSenderUin() {
    return senderUin;
  }

  public String getSenderAvatarUrl() {
    return senderAvatarUrl;
  }

  public String getNickName() {
    return nickName;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public String getDescription() {
    return description;
  }

  public int getNoticeType() {
    return noticeType;
  }
}
