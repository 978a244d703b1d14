package com.tencent.hy.module.liveroom.adapter;

import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * A chat-effect hint line of the chat list.
 */
public class HintChatEffectItem extends MessageItem {
  public HintChatEffectItem(RoomContext roomContext) {
    super(7, roomContext);
  }

  @Override
  protected boolean showSender() {
    return false;
  }
}
