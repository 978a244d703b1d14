package com.tencent.now.app.privatemessage.data;

/**
 * A warning the server puts into a chat. Type 7 is shown to the user as a text message.
 */
public class PMWarnMessage extends PMChatMessage {
  private int warnType;
  private String warnText;

  public int getWarnType() {
    return warnType;
  }

  public String getWarnText() {
    return warnText;
  }
}
