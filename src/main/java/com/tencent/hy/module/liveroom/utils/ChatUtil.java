package com.tencent.hy.module.liveroom.utils;

import android.widget.Toast;

import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * Checks on a chat message before it goes out to the room.
 */
public class ChatUtil {

  /**
   * A message can go out only inside a room whose chat is not blocked; a blocked chat tells the
   * user so.
   */
  public static boolean checkSendable(RoomContext roomContext, String text) {
    if (roomContext == null) {
      return false;
    }
    if (roomContext.chatBlocked) {
      UIUtil.showToast("当前房间已禁止发言", true, Toast.LENGTH_SHORT);
      return false;
    }
    return true;
  }
}
