package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

/**
 * The chat button of the room's operate bar.
 */
public class ChatExt implements IExtension {

  Context context;

  @Override
  public void onCreate(Context c) {
    context = c;
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void process(ExtensionData data) {
    // One ChatButton is kept per ExtensionData under "impl". It is created on the first call, and
    // every command is forwarded to it.
    ChatButton chatButton = (ChatButton) data.get("impl");
    if (chatButton == null) {
      chatButton = new ChatButton();
      data.put("impl", chatButton);
    }
    chatButton.handleCommand(context, data);
  }
}
