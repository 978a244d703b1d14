package com.tencent.hy.module.liveroom.adapter;

import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * A free gift line of the chat list.
 */
public class FreeGiftMessageItem extends MessageItem {
  public FreeGiftMessageItem(RoomContext roomContext) {
    super(2, roomContext);
  }
}
