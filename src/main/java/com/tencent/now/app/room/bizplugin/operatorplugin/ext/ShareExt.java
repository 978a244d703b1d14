/*
 * Forwards each ExtensionData command to a ShareButton cached in the data under "impl", creating
 * it on first use and passing the context saved in onCreate.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

/**
 * 分享
 */
public class ShareExt implements IExtension {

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
    ShareButton shareButton = (ShareButton) data.get("impl");
    if (shareButton == null) {
      shareButton = new ShareButton();
      data.put("impl", shareButton);
    }
    shareButton.handleShareCmd(context, data);
  }
}
