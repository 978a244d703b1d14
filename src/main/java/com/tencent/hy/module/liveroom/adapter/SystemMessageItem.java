package com.tencent.hy.module.liveroom.adapter;

import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * A system tip line of the chat list.
 */
public class SystemMessageItem extends MessageItem {
  public SystemMessageItem(RoomContext roomContext) {
    super(1, roomContext);
  }

  @Override
  protected boolean showSender() {
    return false;
  }
}
