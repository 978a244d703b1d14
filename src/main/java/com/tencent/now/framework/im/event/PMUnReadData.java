package com.tencent.now.framework.im.event;

/**
 * Posted on the NotificationCenter with the number of unread private messages.
 */
public class PMUnReadData {

  public long unreadCount;
  /** Unread messages from accounts not followed, and the rest, kept apart from unreadCount. */
  public long unfocusUnreadCount;
  public long otherUnreadCount;
}
