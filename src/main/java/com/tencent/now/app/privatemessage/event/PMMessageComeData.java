package com.tencent.now.app.privatemessage.event;

/**
 * A new message from uid has arrived.
 */
public class PMMessageComeData {
  public long uid;
}
