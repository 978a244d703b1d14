package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

/**
 * The gift button of the room's operate bar.
 */
public class GiftExt implements IExtension {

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
    // One GiftButton is kept per ExtensionData under "impl". It is created on the first call, and
    // every command is forwarded to it.
    GiftButton giftButton = (GiftButton) data.get("impl");
    if (giftButton == null) {
      giftButton = new GiftButton();
      data.put("impl", giftButton);
    }
    giftButton.handleGiftCmd(context, data);
  }
}
