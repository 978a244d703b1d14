package com.tencent.now.app.privatemessage.event;

import com.tencent.now.app.privatemessage.data.PMChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The loaded window of a chat with uid, oldest message first.
 */
public class PMChatData {
  public long uid;
  public List<PMChatMessage> messages = new ArrayList<>();
}
