package com.tencent.hy.module.liveroom.adapter;

import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * A game judge line of the chat list.
 */
public class JudgeMessageItem extends MessageItem {
  public JudgeMessageItem(RoomContext roomContext) {
    super(8, roomContext);
  }

  @Override
  protected boolean showSender() {
    return false;
  }
}
