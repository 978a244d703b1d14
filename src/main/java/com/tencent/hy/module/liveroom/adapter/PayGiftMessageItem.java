package com.tencent.hy.module.liveroom.adapter;

import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * A paid gift line of the chat list.
 */
public class PayGiftMessageItem extends MessageItem {
  public PayGiftMessageItem(RoomContext roomContext) {
    super(3, roomContext);
  }
}
