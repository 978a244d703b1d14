package com.tencent.now.app.privatemessage.event;

/**
 * The outcome of sending a message to uid: result 0 is sent, errorMsg is shown when not empty.
 */
public class PMSendData {
  public long uid;
  public int result;
  public String errorMsg;
}
