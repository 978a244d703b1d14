package com.tencent.now.app.privatemessage.data;

/**
 * A structured message from a system account, with its own push type, title, page and push text.
 */
public class PMSystemStructMessage extends PMChatMessage {
  private int pushType;
  private String title;
  private String jumpUrl;
  private String pushContent;

  public int getPushType() {
    return pushType;
  }

  public String getTitle() {
    return title;
  }

  public String getJumpUrl() {
    return jumpUrl;
  }

  public String getPushContent() {
    return pushContent;
  }
}
