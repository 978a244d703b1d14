package com.tencent.hy.module.liveroom.adapter;

import com.tencent.ilive.hummer.HummerElement;
import com.tencent.ilive.hummer.ImageElement;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * A multimedia line of the chat list: the sender's name, then the message's text and faces; its
 * images are not drawn in the line.
 */
public class FlexibleChatItem extends MessageItem {

  /** The parts of a multimedia message as the chat message keeps them. */
  public static class Items {
  }

  public FlexibleChatItem(RoomContext roomContext) {
    super(6, roomContext);
  }

  @Override
  protected String getContent() {
    if (message.getHummerMessage() == null) {
      return super.getContent();
    }
    StringBuilder sb = new StringBuilder();
    for (HummerElement element : message.getHummerMessage().getElements()) {
      if (!(element instanceof ImageElement)) {
        sb.append(element.toString());
      }
    }
    return sb.toString();
  }
}
