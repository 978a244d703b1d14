package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

/**
 * The link-mic button of the room's operate bar.
 */
public class LinkMicExt implements IExtension {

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
    // One LinkMicButton is kept per ExtensionData under "impl". It is created on the first call, and
    // every command is forwarded to it.
    LinkMicButton linkMicButton = (LinkMicButton) data.get("impl");
    if (linkMicButton == null) {
      linkMicButton = new LinkMicButton();
      data.put("impl", linkMicButton);
    }
    linkMicButton.handleLinkMicCmd(context, data);
  }
}
