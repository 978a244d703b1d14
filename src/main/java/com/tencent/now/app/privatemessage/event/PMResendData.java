package com.tencent.now.app.privatemessage.event;

import com.tencent.now.app.privatemessage.data.PMChatMessage;

/**
 * The user asked to send a failed message to uid again.
 */
public class PMResendData {
  public long uid;
  public PMChatMessage message;
}
