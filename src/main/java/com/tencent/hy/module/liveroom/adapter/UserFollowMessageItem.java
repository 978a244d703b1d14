package com.tencent.hy.module.liveroom.adapter;

import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * A follow or fans-group join line of the chat list.
 */
public class UserFollowMessageItem extends MessageItem {
  public UserFollowMessageItem(RoomContext roomContext) {
    super(5, roomContext);
  }
}
